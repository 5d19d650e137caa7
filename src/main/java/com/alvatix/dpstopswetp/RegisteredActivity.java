/*
 * Handles merchant sign-up with two server calls. SendVerifyCode asks the backend to text a code
 * to the entered phone, and AddShop submits the phone, shop name, contact, password and that code.
 * Each call builds a query string of '&'-prefixed pairs, shows the progress dialog, and in the
 * callback reads the JSON status field and shows a toast for each known code. Any exception,
 * including a malformed response, shows a network-failure toast instead. A 60-second MyCount
 * relabels the send button, and resending is blocked until the label returns to its original text.
 */
package com.alvatix.dpstopswetp;

import android.app.Activity;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.alvatix.moom.Custom;
import com.alvatix.util.CustomDialog;
import com.alvatix.util.http.HttpUtils;
import com.alvatix.util.http.ICallBackHttp;
import com.alvatix.util.tools.Logs;

import org.json.JSONObject;

/**
 * 商户注册：手机验证码、商户名称、联系人、密码，提交后等待审核
 */
public class RegisteredActivity extends Activity {

	private ImageView imageview;
	Button send, ture;
	EditText et_phone, et_code, dwname, lxname, password, turepassword;
	private CustomDialog mCustomDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_registered);
		imageview = (ImageView) findViewById(R.id.fanhui);
		et_phone = (EditText) findViewById(R.id.et_phone);
		et_code = (EditText) findViewById(R.id.et_code);
		send = (Button) findViewById(R.id.send);
		dwname = (EditText) findViewById(R.id.dwname);
		lxname = (EditText) findViewById(R.id.lxname);
		password = (EditText) findViewById(R.id.password);
		turepassword = (EditText) findViewById(R.id.turepassword);
		ture = (Button) findViewById(R.id.ture);
		imageview.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				RegisteredActivity.this.finish();
			}
		});
		send.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Only emptiness is checked here; the number's format is left to the server.
				if ("".equals(et_phone.getText().toString())) {
					Toast.makeText(getApplicationContext(), "请输入手机号",
							Toast.LENGTH_SHORT).show();
				} else if (send.getText().toString().equals("发送验证码")) {
					SendVerifyCode();
				}
			}
		});
		ture.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Shop name, contact and password are not checked locally; the server's -10 status
				// reports missing required fields, and two empty passwords pass the match test.
				if ("".equals(et_code.getText().toString())) {
					Toast.makeText(getApplicationContext(), "请输入验证码",
							Toast.LENGTH_SHORT).show();
				} else if (!password.getText().toString()
						.equals(turepassword.getText().toString())) {
					Toast.makeText(getApplicationContext(), "两次密码输入不一致",
							Toast.LENGTH_SHORT).show();
				} else {
					AddShop();
				}
			}
		});
	}

	/**
	 * 发送注册验证码
	 */
	void SendVerifyCode() {
		showProgressDialog();
		String method = "SendVerifyCode";
		StringBuffer paramBuf = new StringBuffer();
		paramBuf.append("&").append("phone=" + et_phone.getText().toString());
		String param = paramBuf.toString();
		HttpUtils.accessInterface(method, param, getApplicationContext(),
				new ICallBackHttp() {

					@Override
					public void run(Object obj) {
						try {
							// The dialog is dismissed before parsing, so it closes even when the
							// parse below throws.
							dismissProgressDialog();
							JSONObject jsonObject = new JSONObject(
									obj.toString());
							String status = jsonObject.getString("status");
							// Each status is checked on its own; any value other than -2, -9 or 0
							// shows nothing.
							if ("-2".equals(status)) {
								Toast.makeText(getApplicationContext(),
										"手机号已存在", Toast.LENGTH_SHORT).show();
							}
							if ("-9".equals(status)) {
								Toast.makeText(getApplicationContext(),
										"发送失败", Toast.LENGTH_SHORT).show();
							}
							if ("0".equals(status)) {
								// 60 000 ms in 1 000 ms ticks: the button counts down in seconds,
								// then onFinish restores its label.
								new MyCount(60 * 1000, 1000).start();
								message("短信已发送,请注意查收!", false);
							}
						} catch (Exception e) {
							Logs.p(e);
							Toast.makeText(getApplicationContext(), "网络请求失败",
									Toast.LENGTH_SHORT).show();
						}
					}
				});
	}

	/**
	 * 注册商户
	 */
	void AddShop() {
		showProgressDialog();
		String method = "AddShop";
		StringBuffer paramBuf = new StringBuffer();
		paramBuf.append("&").append("phone=" + et_phone.getText().toString());
		// Free-text fields are Uri.encoded so that spaces, '&' or Chinese characters do not break
		// the query string.
		paramBuf.append("&").append("shopname=" + Uri.encode(dwname.getText().toString()));
		paramBuf.append("&").append("linkman=" + Uri.encode(lxname.getText().toString()));
		paramBuf.append("&").append("pass=" + Uri.encode(password.getText().toString()));
		// 验证码交给服务器校验
		paramBuf.append("&").append("verifycode=" + et_code.getText().toString());
		String param = paramBuf.toString();
		HttpUtils.accessInterface(method, param, getApplicationContext(),
				new ICallBackHttp() {

					@Override
					public void run(Object obj) {
						try {
							dismissProgressDialog();
							JSONObject jsonObject = new JSONObject(
									obj.toString());
							String status = jsonObject.getString("status");
							if ("-10".equals(status)) {
								Toast.makeText(getApplicationContext(),
										"必填信息不能为空", Toast.LENGTH_SHORT).show();
							}
							if ("-2".equals(status)) {
								Toast.makeText(getApplicationContext(),
										"手机号已存在", Toast.LENGTH_SHORT).show();
							}
							if ("-4".equals(status)) {
								Toast.makeText(getApplicationContext(),
										"验证码错误", Toast.LENGTH_SHORT).show();
							}
							if ("0".equals(status)) {
								// Passing true makes the dialog finish this activity once the user
								// confirms.
								message("注册成功，请等待审核", true);
							}
						} catch (Exception e) {
							Logs.p(e);
							Toast.makeText(getApplicationContext(), "网络请求失败",
									Toast.LENGTH_SHORT).show();
						}
					}
				});
	}

	/**
	 * Shows a one-button Custom dialog; close decides whether confirming also finishes the
	 * activity.
	 */
	private void message(String text, final boolean close) {
		Custom.Builder builder = new Custom.Builder(RegisteredActivity.this);
		builder.setMessage(text);
		builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				if (close) {
					RegisteredActivity.this.finish();
				}
			}
		});
		builder.create().show();
	}

	/* 倒计时 */
	public class MyCount extends CountDownTimer {
		public MyCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {
			send.setText("发送验证码");
			// Restoring the exact original label is what lets the send listener's text check pass
			// again.
			send.setClickable(true);
		}

		@Override
		public void onTick(long millisUntilFinished) {
			// Whole seconds by integer division; e.g. 42 500 ms left shows "42s".
			send.setText(millisUntilFinished / 1000 + "s");
			send.setClickable(false);
		}
	}

	public void dismissProgressDialog() {
		// Does nothing if showProgressDialog has never run.
		if (mCustomDialog != null) {
			mCustomDialog.onStop();
		}
	}

	public void showProgressDialog() {
		// A single dialog is created lazily and reused for every request.
		if (null == mCustomDialog) {
			mCustomDialog = new CustomDialog(this);
		}
		mCustomDialog.onStart();
	}
}
