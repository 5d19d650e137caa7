/*
 * Login screen: it checks that phone and password were typed, then calls the ShopLogin interface
 * through HttpUtils. The request carries the phone, the encoded password, the token stored in
 * Preferences and terminal 2. The callback maps each server status to a toast or a dialog. On "0"
 * it saves shopid, ismember and the typed password in Preferences, opens MainActivity and
 * finishes. Two text links open RegisteredActivity and FindPassword. A progress dialog is shown
 * before the request and dismissed on every callback path.
 */
package com.alvatix.dpstopswetp;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alvatix.moom.Custom;
import com.alvatix.util.CustomDialog;
import com.alvatix.util.Preferences;
import com.alvatix.util.http.HttpUtils;
import com.alvatix.util.http.ICallBackHttp;
import com.alvatix.util.tools.Logs;

import org.json.JSONObject;

/**
 * 登录界面
 */
public class LoginActivity extends Activity {
	private EditText et_1;
	/**
	 * Bound to tv_phone; its text is sent as the phone parameter.
	 */
	private EditText et_2;
	/**
	 * Bound to login_password; its raw text is saved through setPass after a successful login.
	 */
	private EditText et_3;
	private TextView text1, text2;
	/**
	 * One field is shared by all three navigation paths, and each click overwrites it just before
	 * startActivity.
	 */
	Intent intent;
	LinearLayout ll_phone, ll_pass;
	private Button button;
	private CustomDialog mCustomDialog;
	private Handler handlerDialogTimeout = new Handler();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		et_1 = (EditText) findViewById(R.id.tv_name);
		et_2 = (EditText) findViewById(R.id.tv_phone);
		et_3 = (EditText) findViewById(R.id.login_password);
		text1 = (TextView) findViewById(R.id.tv_zc);
		text2 = (TextView) findViewById(R.id.fpassword);
		button = (Button) findViewById(R.id.login);
		ll_phone = (LinearLayout) findViewById(R.id.ll_phone);
		ll_pass = (LinearLayout) findViewById(R.id.ll_pass);
		text1.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				intent = new Intent(getApplicationContext(),
						RegisteredActivity.class);
				startActivity(intent);
			}
		});
		text2.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				intent = new Intent(getApplicationContext(),
						FindPassword.class);
				startActivity(intent);
			}
		});
		button.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Phone is checked before password, and ShopLogin runs only when both are
				// non-empty. Whitespace-only input still passes.
				if ("".equals(et_2.getText().toString())) {
					Toast.makeText(getApplicationContext(), "请输入手机号",
							Toast.LENGTH_SHORT).show();
				} else if ("".equals(et_3.getText().toString())) {
					Toast.makeText(getApplicationContext(), "请输入密码",
							Toast.LENGTH_SHORT).show();
				} else {
					ShopLogin();
				}
			}
		});
	}

	/**
	 * 登录
	 */
	void ShopLogin() {
		// Shown before the request starts, so every callback branch, including the catch, has to
		// dismiss it.
		showProgressDialog();
		String method = "ShopLogin";
		StringBuffer paramBuf = new StringBuffer();
		paramBuf.append("&").append("phone=" + et_2.getText().toString());
		// Uri.encode percent-escapes the password, so "a&b" becomes "a%26b" and cannot split into
		// an extra parameter.
		paramBuf.append("&").append("pass=" + Uri.encode(et_3.getText().toString()));
		paramBuf.append("&").append(
				"token="
						+ Preferences.getInstance(getApplicationContext())
								.getToken());
		paramBuf.append("&").append("terminal=" + 2);
		String param = paramBuf.toString();
		HttpUtils.accessInterface(method, param, getApplicationContext(),
				new ICallBackHttp() {

					@Override
					public void run(Object obj) {
						try {
							System.out.println(">>" + obj.toString());
							JSONObject jsonObject = new JSONObject(
									obj.toString());
							String status = jsonObject.getString("status");
							// The status checks are separate ifs, but one status string matches at
							// most one of them, so only one branch acts.
							if ("-10".equals(status)) {
								Toast.makeText(getApplicationContext(),
										"必填信息不能为空", Toast.LENGTH_SHORT).show();
								dismissProgressDialog();
							}
							if ("-1".equals(status)) {
								Toast.makeText(getApplicationContext(),
										"手机号不存在", Toast.LENGTH_SHORT).show();
								dismissProgressDialog();
							}
							if ("-2".equals(status)) {
								Toast.makeText(getApplicationContext(),
										"密码输入有误", Toast.LENGTH_SHORT).show();
								dismissProgressDialog();
							}
							if ("-5".equals(status)) {
								Toast.makeText(getApplicationContext(),
										"账号被禁用", Toast.LENGTH_SHORT).show();
								dismissProgressDialog();
							}
							if ("-3".equals(status)) {
								// The spinner is dismissed first, then a dialog with a single
								// button that only closes it, so the user stays on the login
								// screen.
								dismissProgressDialog();
								Custom.Builder builder = new Custom.Builder(
										LoginActivity.this);
								builder.setMessage("您输入的商家账号正在审核中请稍后再次登录");

								builder.setPositiveButton("确定",
										new DialogInterface.OnClickListener() {

											@Override
											public void onClick(
													DialogInterface dialog,
													int which) {
												dialog.dismiss();
											}
										});

								builder.create().show();
							}
							if ("-4".equals(status)) {
								dismissProgressDialog();
								Custom.Builder builder = new Custom.Builder(
										LoginActivity.this);
								builder.setMessage("您输入的商家账号未审核通过请重新注册");

								builder.setPositiveButton("确定",
										new DialogInterface.OnClickListener() {

											@Override
											public void onClick(
													DialogInterface dialog,
													int which) {
												dialog.dismiss();
											}
										});

								builder.create().show();
							}
							if ("0".equals(status)) {
								String result = jsonObject.getString("result");
								// "result" is itself a JSON string inside the response and needs a
								// second parse.
								JSONObject resultObj = new JSONObject(result);
								String shopid = resultObj.getString("shopid");
								String ismember = resultObj
										.getString("ismember");
								Preferences.getInstance(
										getApplicationContext()).setShopid(
										resultObj.getString("shopid"));
								Preferences.getInstance(
										getApplicationContext()).setIsmember(
										ismember);
								// The password is stored exactly as typed, not in the encoded form
								// that was sent.
								Preferences.getInstance(
										getApplicationContext()).setPass(
										et_3.getText().toString());
								intent = new Intent(getApplicationContext(),
										MainActivity.class);
								startActivity(intent);
								// finish removes the login screen, so pressing back in
								// MainActivity does not return here.
								finish();
							}
							// This runs after every status, including unlisted ones, so the
							// spinner always stops. For statuses already handled above it is
							// called a second time.
							dismissProgressDialog();
						} catch (Exception e) {
							// A missing key such as "shopid" or "ismember" on status "0" also
							// lands here, before any navigation happens.
							Logs.p(e);
							Toast.makeText(getApplicationContext(), "网络请求失败",
									Toast.LENGTH_SHORT).show();
							dismissProgressDialog();
						}
					}
				});
	}

	/**
	 * 请求dialog消失
	 */
	public void dismissProgressDialog() {
		// The null check makes this harmless when no request has shown the dialog yet.
		if (mCustomDialog != null) {
			mCustomDialog.onStop();
		}
	}

	/**
	 * 显示dialog
	 */

	public void showProgressDialog() {
		// Creates the dialog lazily and reuses the same CustomDialog for later logins from this
		// activity.
		if (null == mCustomDialog) {
			mCustomDialog = new CustomDialog(this);
		}
		mCustomDialog.onStart();
	}
}
