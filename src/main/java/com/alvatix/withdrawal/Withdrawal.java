/*
 * Displays the shop's remaining balance and leads to the withdrawal form. onCreate binds the
 * views, then GetShopFee asks the server for the balance of the shop id stored in Preferences. On
 * status "0" it shows the value and writes it back to Preferences, where Withdrawal1 reads it. The
 * back icon restarts MainActivity in a cleared task and finishes this screen, while the withdrawal
 * area opens Withdrawal1 on top of this one without finishing it.
 */
package com.alvatix.withdrawal;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alvatix.dpstopswetp.MainActivity;
import com.alvatix.dpstopswetp.R;
import com.alvatix.util.Preferences;
import com.alvatix.util.http.HttpUtils;
import com.alvatix.util.http.ICallBackHttp;
import com.alvatix.util.tools.Logs;

import org.json.JSONObject;

/**
 * 提现界面
 */
public class Withdrawal extends Activity {

	// 返回按钮
	ImageView imageview;
	// 余额
	TextView text;
	// 提现按钮
	LinearLayout ll_withdrawal;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_wallet);

		imageview = (ImageView) findViewById(R.id.fanhui);
		text = (TextView) findViewById(R.id.money);
		ll_withdrawal = (LinearLayout) findViewById(R.id.ll_withdrawal);

		// The request starts before the listeners are attached; the balance text keeps its layout
		// value until the callback sets it.
		GetShopFee();

		// 返回首页按钮
		imageview.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(getApplicationContext(),
						MainActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TASK);//先关闭
				startActivity(intent);
				Withdrawal.this.finish();
			}
		});
		// 提现按钮
		ll_withdrawal.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(getApplicationContext(),
						Withdrawal1.class);
				startActivity(intent);
			}
		});
	}

	/**
	 * 获取余额
	 */
	void GetShopFee() {
		String method = "GetShopFee";
		StringBuffer paramBuf = new StringBuffer();
		// Produces a string such as "&shopid=12"; the leading & is part of what is passed to
		// HttpUtils together with the method name.
		paramBuf.append("&").append(
				"shopid="
						+ Preferences.getInstance(getApplicationContext())
								.getShopid());
		String param = paramBuf.toString();
		HttpUtils.accessInterface(method, param, getApplicationContext(),
				new ICallBackHttp() {

					@Override
					public void run(Object obj) {
						try {
							System.out.println(">>" + obj.toString());
							JSONObject jsonObject = new JSONObject(obj
									.toString());
							// Statuses are checked independently, so any status other than -10, -1
							// or 0 leaves the screen unchanged and shows no message.
							String status = jsonObject.getString("status");
							if ("-10".equals(status)) {
								Toast.makeText(getApplicationContext(),
										"必填信息不能为空", Toast.LENGTH_SHORT).show();
							}
							if ("-1".equals(status)) {
								Toast.makeText(getApplicationContext(),
										"商户ID不存在", Toast.LENGTH_SHORT).show();
							}
							if ("0".equals(status)) {
								String result = jsonObject.getString("result");
								JSONObject jsonObject2 = new JSONObject(result);
								String remainfee = jsonObject2
										.getString("remainfee");
								text.setText(remainfee);
								// Caching the balance here lets Withdrawal1 show it and check the
								// amount against it without making a request of its own.
								Preferences.getInstance(getApplicationContext())
										.setRemainfee(remainfee);
							}

						} catch (Exception e) {
							// A non-JSON body or a missing status, result or remainfee key throws
							// JSONException and ends here with a network-failure toast.
							Logs.p(e);
							Toast.makeText(getApplicationContext(), "网络请求失败",
									Toast.LENGTH_SHORT).show();
						}
					}
				});

	}
}
