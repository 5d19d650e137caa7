/*
 * First step of password recovery: the user enters a phone number, asks the server to text a
 * verification code, then types that code and moves on. The send button calls the
 * SendVertifyCodeByGetPass interface through HttpUtils. On status "0" it stores the returned
 * shopid in Preferences, shows a confirmation dialog and starts a 60-second MyCount countdown that
 * relabels the button. The next button checks only that a code was typed, saves it to Preferences
 * next to the shopid, and opens SetNewPassword.
 */
package com.alvatix.dpstopswetp;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.alvatix.moom.Custom;
import com.alvatix.util.CustomDialog;
import com.alvatix.util.Preferences;
import com.alvatix.util.http.HttpUtils;
import com.alvatix.util.http.ICallBackHttp;
import com.alvatix.util.tools.Logs;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 忘记密码的第一步
 */

public class FindPassword extends Activity {

	private ImageView imageview;
	Button button, send;
	private Handler handlerDialogTimeout = new Handler();
	private CustomDialog mCustomDialog;
	EditText et_phone;
	EditText et_code;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.find_password);
		imageview = (ImageView) findViewById(R.id.fanhui);
		button = (Button) findViewById(R.id.next1);
		et_phone = (EditText) findViewById(R.id.et_phone);
		send = (Button) findViewById(R.id.send);
		et_code=(EditText) findViewById(R.id.et_code);
		imageview.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				FindPassword.this.finish();

			}
		});
		button.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Only an empty field is rejected here. Whitespace or a wrong code passes and is
				// judged later by the server.
				if ("".equals(et_code.getText().toString())) {
					Toast.makeText(getApplicationContext(), "请输入验证码",
							Toast.LENGTH_SHORT).show();
				} else {
					// 验证码随修改密码的请求交给服务器校验
					Preferences.getInstance(getApplicationContext())
							.setVerifycode(et_code.getText().toString());
					Intent intent = new Intent(getApplicationContext(),
							SetNewPassword.class);
					startActivity(intent);
				}
			}
		});
		send.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				if ("".equals(et_phone.getText().toString())) {
					Toast.makeText(getApplicationContext(), "请输入手机号",
							Toast.LENGTH_SHORT).show();

				} else {
					// The button label doubles as the countdown state. While MyCount runs, the
					// label reads something like "42s", so this test fails and taps send nothing
					// until onFinish restores the label.
					if (send.getText().toString().equals("发送验证码")) {
						SendVertifyCodeByGetPass();
					}
				}
			}
		});
	}

	/**
	 * 发送找回密码的验证码
	 */

	void SendVertifyCodeByGetPass() {
		String method = "SendVertifyCodeByGetPass";
		StringBuffer paramBuf = new StringBuffer();
		// The parameter string always begins with "&", giving "&phone=" followed by the typed
		// text.
		paramBuf.append("&").append("phone=" + et_phone.getText().toString());
		String param = paramBuf.toString();
		HttpUtils.accessInterface(method, param, getApplicationContext(),
				new ICallBackHttp() {

					@Override
					public void run(Object obj) {
						// A non-JSON body or a missing "status" key throws and ends in the catch
						// below, which shows the generic network-failure toast.
						try {
							JSONObject jsonObject = new JSONObject(
									obj.toString());
							String status = jsonObject.getString("status");
							if ("-10".equals(status)) {
								Toast.makeText(getApplicationContext(),
										"必填信息不能为空", Toast.LENGTH_SHORT)
										.show();
							}
							if ("-2".equals(status)) {
								Toast.makeText(getApplicationContext(),
										"手机号不存在", Toast.LENGTH_SHORT)
										.show();

							}
							if ("-9".equals(status)) {
								Toast.makeText(getApplicationContext(),
										"发送失败", Toast.LENGTH_SHORT)
										.show();

							}
							if ("0".equals(status)) {
								// "result" holds a JSON object encoded as a string, so it is
								// parsed a second time to reach shopid.
								String result = jsonObject.getString("result");
								JSONObject resultObj = new JSONObject(result);
								String shopid = resultObj.getString("shopid");
								Preferences.getInstance(getApplicationContext())
										.setShopid(shopid);
								Custom.Builder builder = new Custom.Builder(
										FindPassword.this);
								builder.setMessage("短信已发送,请注意查收!");

								builder.setPositiveButton("确定",
										new DialogInterface.OnClickListener() {

											@Override
											public void onClick(
													DialogInterface dialog,
													int which) {
												dialog.dismiss();
											}
										});

								// Runs 60000 ms with a tick every 1000 ms. The button is disabled
								// and relabelled roughly once a second until onFinish.
								MyCount myCount = new MyCount(60 * 1000, 1000);
								myCount.start();

								builder.create().show();

							}
						} catch (Exception e) {
							Logs.p(e);
							Toast.makeText(getApplicationContext(), "网络请求失败",
									Toast.LENGTH_SHORT).show();
						}
					}
				});
	}

	/* 定义一个倒计时的内部类 */
	public class MyCount extends CountDownTimer {
		/**
		 * This is an inner class so its callbacks can reach the enclosing activity's send button.
		 */
		public MyCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {// 计时完毕时触发
			send.setText("发送验证码");
			send.setClickable(true);
		}

		@Override
		public void onTick(long millisUntilFinished) {// 计时过程显示
			// Integer division truncates, so 59999 ms left is shown as "59s".
			send.setText(millisUntilFinished / 1000 + "s");
			// Repeating this on every tick keeps the button unclickable for the whole countdown.
			// Only onFinish makes it clickable again.
			send.setClickable(false);

		}
	}

	private String createNumber() {
		int count = 0;
		List<Integer> list = new ArrayList<Integer>();
		while (true) {

			int result = (int) (Math.random() * 10); // 计算0~9的整数随机
			if (count == 0) {
				if (result != 0) {
					list.add(result);
					count++;
					continue;
				}
				continue;
			} else if (count == 4) {
				int i = list.get(0) * 1000 + list.get(1) * 100 + list.get(2)
						* 10;
				return String.valueOf(i + list.get(3));
			}
			if (!list.contains(result)) {
				list.add(result);
				count++;
			}

		}

	}

	/**
	 * 请求dialog消失
	 */
	public void dismissProgressDialog() {
		// The null check lets this run even if showProgressDialog never created the dialog.
		if (mCustomDialog != null) {
			mCustomDialog.onStop();
		}
	}

	/**
	 * 显示dialog
	 */

	public void showProgressDialog() {
		// Creates a single CustomDialog lazily and reuses it on every later call.
		if (null == mCustomDialog) {
			mCustomDialog = new CustomDialog(this);
		}
		mCustomDialog.onStart();
	}

}
