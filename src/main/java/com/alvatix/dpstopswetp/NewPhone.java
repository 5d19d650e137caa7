/*
 * Changes the shop's phone number in two server calls that share one progress dialog.
 * SendVerifyCode sends a code to the new number. On status "0" it keeps the send button disabled
 * and runs a 60-second countdown that re-enables it. EditShopPhone then submits the shop id, the
 * new number, the code just received and a code kept in Preferences. Results are shown as toasts
 * by status code, and on success the account screen is opened.
 */
package com.alvatix.dpstopswetp;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alvatix.moom.Custom;
import com.alvatix.my.AccountInfor;
import com.alvatix.util.CustomDialog;
import com.alvatix.util.Preferences;
import com.alvatix.util.http.HttpUtils;
import com.alvatix.util.http.ICallBackHttp;
import com.alvatix.util.tools.Logs;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class NewPhone extends Activity {

	ImageView imageview;
	Button send, ture;
	TextView text;
	EditText et_phone, et_code;
	private Handler handlerDialogTimeout = new Handler();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.newphone);
		imageview = (ImageView) findViewById(R.id.fanhui);
		send = (Button) findViewById(R.id.send1);
		ture = (Button) findViewById(R.id.ture1);
		text = (TextView) findViewById(R.id.tv_phone1);
		et_phone = (EditText) findViewById(R.id.et_phone1);
		et_code = (EditText) findViewById(R.id.et_code1);

		imageview.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				finish();
			}
		});
		// Disabling the button at once blocks duplicate requests. The response callback re-enables
		// it unless the send succeeded.
		send.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if ("".equals(et_phone.getText().toString())) {
					Toast.makeText(getApplicationContext(), "请输入手机号", Toast.LENGTH_SHORT)
							.show();
				} else {
					SendVerifyCode();
					send.setClickable(false);
				}
			}
		});
		// Only the code field is checked for emptiness; the phone field is read again as it stands
		// when the request is built.
		ture.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if ("".equals(et_code.getText().toString())) {
					Toast.makeText(getApplicationContext(), "请输入验证码",
							Toast.LENGTH_SHORT).show();
				} else {
					// 两个验证码随修改的请求交给服务器校验
					EditShopPhone();
				}
			}
		});

	}

	// 计时器类
	public class MyCount extends CountDownTimer {
		/**
		 * Created with 60000 and 1000. Each tick shows the remaining whole seconds by integer
		 * division, so 59400 ms shows "59s". onFinish restores the button.
		 */
		public MyCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {
			// Also hides the "发送至手机" line set on a successful send.
			text.setVisibility(View.GONE);
			send.setText("发送验证码");
			send.setClickable(true);
		}

		@Override
		public void onTick(long millisUntilFinished) {
			send.setText(millisUntilFinished / 1000 + "s");
		}
	}

	/**
	 * Builds "&shopid=…&phone=…&verifycode=…&oldcode=…" and shows the progress dialog first. Each
	 * handled status dismisses the dialog on its own branch, and any exception dismisses it in the
	 * catch.
	 */
	void EditShopPhone() {
		showProgressDialog();
		String method = "EditShopPhone";
		StringBuffer paramBuf = new StringBuffer();
		paramBuf.append("&").append("shopid=" + Preferences.getInstance(getApplicationContext()).getShopid());
		paramBuf.append("&").append(
				"phone=" + et_phone.getText().toString());
		// 新手机收到的验证码和原手机收到的验证码（在上一步输入）
		paramBuf.append("&").append("verifycode=" + et_code.getText().toString());
		// Read from Preferences, so it must have been stored by an earlier step before this
		// request is sent.
		paramBuf.append("&").append("oldcode=" + Preferences.getInstance(getApplicationContext()).getVerifycode());

		String param = paramBuf.toString();

		HttpUtils.accessInterface(method, param, getApplicationContext(), new ICallBackHttp() {
			@Override
			public void run(Object obj) {
				try {
					System.out.println(">>" + obj.toString());
					JSONObject jsonObject = new JSONObject(obj.toString());
					String status = jsonObject.getString("status");
					// 验证码错误
					if ("-4".equals(status)) {
						dismissProgressDialog();
						Toast.makeText(getApplicationContext(), "验证码错误",
								Toast.LENGTH_SHORT).show();
					}
					// 必填信息为空
					if ("-10".equals(status)) {
						dismissProgressDialog();
						Toast.makeText(getApplicationContext(), "必填信息不能为空",
								Toast.LENGTH_SHORT).show();
					}

					// 账号已存在
					if ("-2".equals(status)) {
						dismissProgressDialog();
						Toast.makeText(getApplicationContext(), "手机号已存在",
								Toast.LENGTH_SHORT).show();

					}
					if ("-9".equals(status)) {
						dismissProgressDialog();
						Toast.makeText(getApplicationContext(), "发送失败",
								Toast.LENGTH_SHORT).show();
					}
					// 成功
					if ("0".equals(status)) {
						dismissProgressDialog();
						Toast.makeText(getApplicationContext(), "修改成功",
								Toast.LENGTH_SHORT).show();
						Intent intent = new Intent(getApplicationContext(),AccountInfor.class);
						
						startActivity(intent);
						
					}

				} catch (Exception e) {
					Logs.p(e);
					dismissProgressDialog();
					Toast.makeText(getApplicationContext(), "网络请求失败",
							Toast.LENGTH_SHORT).show();
				}
			}
		});
	}

	/**
	 * Only the phone number is sent; the countdown starts only when the server answers "0".
	 */
	void SendVerifyCode() {
		showProgressDialog();
		String method = "SendVerifyCode";
		StringBuffer paramBuf = new StringBuffer();

		paramBuf.append("&").append(
				"phone=" + et_phone.getText().toString());

		String param = paramBuf.toString();

		HttpUtils.accessInterface(method, param, getApplicationContext(), new ICallBackHttp() {
			@Override
			public void run(Object obj) {
				try {
					System.out.println(">>" + obj.toString());
					JSONObject jsonObject = new JSONObject(obj.toString());

					String status = jsonObject.getString("status");
					// 没有发出时可以重发
					send.setClickable(!"0".equals(status));
					// 电话号不存在
					if ("-1".equals(status)) {
						dismissProgressDialog();
						Toast.makeText(getApplicationContext(), "手机号不存在",
								Toast.LENGTH_SHORT).show();
					}

					// 账号已存在
					if ("-2".equals(status)) {
						dismissProgressDialog();
						Toast.makeText(getApplicationContext(), "手机号已存在",
								Toast.LENGTH_SHORT).show();

					}
					if ("-9".equals(status)) {
						dismissProgressDialog();
						Toast.makeText(getApplicationContext(), "发送失败",
								Toast.LENGTH_SHORT).show();
					}
					// 成功
					if ("0".equals(status)) {
						dismissProgressDialog();
						text.setText("发送至手机" + et_phone.getText().toString());
						text.setVisibility(View.VISIBLE);
						Custom.Builder builder = new Custom.Builder(NewPhone.this);
						builder.setMessage("短信已发送,请注意查收!");
						builder.setPositiveButton("确定",
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
														int which) {
										dialog.dismiss();
									}
								});
						MyCount count = new MyCount(60000, 1000);
						count.start();
						builder.create().show();
					}

				} catch (Exception e) {
					Logs.p(e);
					dismissProgressDialog();
					// After a failed request or parse, the button is re-enabled so the user can
					// retry.
					send.setClickable(true);
					Toast.makeText(getApplicationContext(), "网络请求失败",
							Toast.LENGTH_SHORT).show();
				}
			}
		});
	}

	/**
	 * Returns a four-digit string of distinct digits whose first digit is never 0. For example,
	 * draws 0,3,3,7,1,5 reject 0 (first place) and the second 3 (duplicate), giving "3715". The
	 * flag==4 check runs on the next pass, so one extra draw is made before returning.
	 */
	private String createNumber() {
		int flag = 0;
		int currentNumber;
		List<Integer> numLists = new ArrayList<Integer>();
		while (true) {
			currentNumber = (int) (Math.random() * 10);
			if (flag == 0) {
				if (currentNumber != 0) {
					numLists.add(currentNumber);
					flag++;
				}
			} else if (flag == 4) {
				int acctLastSix = numLists.get(0) * 1000 + numLists.get(1)
						* 100 + numLists.get(2) * 10 + numLists.get(3);
				return String.valueOf(acctLastSix);
			} else if (!numLists.contains(currentNumber)) {
				numLists.add(currentNumber);
				flag++;
			}
		}
	}

	/**
	 * Created lazily on first show and reused for both requests.
	 */
	private CustomDialog mCustomDialog;

	/**
	 * Does nothing if no dialog has been shown yet.
	 */
	public void dismissProgressDialog() {
		if (mCustomDialog != null) {
			mCustomDialog.onStop();
		}
	}

	public void showProgressDialog() {
		if (mCustomDialog == null) {
			mCustomDialog = new CustomDialog(this);
		}
		mCustomDialog.onStart();
	}

}
