/*
 * Collects a payout account, holder name and amount, checks them locally against the balance
 * cached in Preferences, and submits the withdrawal to the server. onCreate shows the cached
 * balance with a 元 suffix and wires the back icon and the confirm button. The confirm handler runs
 * its checks in order and calls AddShopGetCash only when all of them pass. That method sends shop
 * id, account, name and amount, and on status "0" opens Successful.
 */
package com.alvatix.withdrawal;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alvatix.dpstopswetp.R;
import com.alvatix.util.Preferences;
import com.alvatix.util.http.HttpUtils;
import com.alvatix.util.http.ICallBackHttp;
import com.alvatix.util.tools.Logs;

import org.json.JSONObject;

/**
 * 提现填写信息
 *
 */
public class Withdrawal1 extends Activity {

	// 返回按钮
	ImageView imageview;
	// 余额
	TextView text;
	// 支付宝账号
	EditText account;
	// 支付宝姓名
	EditText name;
	// 提现金额
	EditText money;
	// 确定按钮
	Button ture;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_wallet1);
		imageview = (ImageView) findViewById(R.id.fanhui);
		text = (TextView) findViewById(R.id.zmoney);
		account = (EditText) findViewById(R.id.account);
		name = (EditText) findViewById(R.id.name);
		money = (EditText) findViewById(R.id.money);
		ture = (Button) findViewById(R.id.ture);
		// The balance comes only from what Withdrawal last stored; if nothing was stored, this
		// shows just the suffix.
		text.setText(Preferences
				.getInstance(getApplicationContext())
				.getRemainfee() + "元");

		// 返回按钮
		imageview.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Only this activity finishes, revealing the Withdrawal screen still beneath it.
				Withdrawal1.this.finish();
			}
		});
		// 确定按钮
		ture.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// The first failing check shows its toast and stops: empty fields, then a
				// non-positive amount, then an empty cached balance, then an amount above the
				// balance.
				if ("".equals(account.getText().toString())
						|| "".equals(name.getText().toString())
						|| "".equals(money.getText().toString())) {
					Toast.makeText(getApplicationContext(), "请输入信息",
							Toast.LENGTH_SHORT).show();
				} else if (Integer.valueOf(money.getText().toString()).intValue() <= 0) {
					Toast.makeText(getApplicationContext(), "不能提现0元",
							Toast.LENGTH_SHORT).show();
				} else if ("".equals(Preferences.getInstance(
						getApplicationContext()).getRemainfee())) {
					// An empty cached balance counts as insufficient, and this branch also keeps
					// the next check from calling Float.valueOf on an empty string.
					Toast.makeText(getApplicationContext(), "您的余额不足",
							Toast.LENGTH_SHORT).show();
				} else if (Float.valueOf(Preferences.getInstance(
						getApplicationContext()).getRemainfee()) < Integer
						.valueOf(money.getText().toString()).intValue()) {
					// Reached when the float balance is below the integer amount. For example,
					// balance "50.5" with amount 51 lands here, while amount 50 passes because
					// 50.5 < 50 is false.
					Toast.makeText(getApplicationContext(), "您的余额不足",
							Toast.LENGTH_SHORT).show();
				} else {
					AddShopGetCash();
				}

			}
		});
	}

	/**
	 * 提现保存记录
	 */
	void AddShopGetCash() {
		String method = "AddShopGetCash";
		StringBuffer paramBuf = new StringBuffer();
		paramBuf.append("&").append(
				"shopid="
						+ Preferences.getInstance(getApplicationContext())
								.getShopid());
		// Account and name are URL-encoded; the amount (digits only) is sent as typed.
		paramBuf.append("&").append(
				"alipayaccount=" + Uri.encode(account.getText().toString()));
		paramBuf.append("&").append("alipayname=" + Uri.encode(name.getText().toString()));
		// With shop id 12, account a@b, name abc and amount 100, the string becomes
		// "&shopid=12&alipayaccount=a%40b&alipayname=abc&fee=100".
		paramBuf.append("&").append("fee=" + money.getText().toString());

		String param = paramBuf.toString();
		HttpUtils.accessInterface(method, param, getApplicationContext(),
				new ICallBackHttp() {

					@Override
					public void run(Object obj) {
						try {
							System.out.println(">>" + obj.toString());
							JSONObject jsonObject = new JSONObject(obj
									.toString());
							String status = jsonObject.getString("status");
							if ("-10".equals(status)) {
								Toast.makeText(getApplicationContext(),
										"必填信息不能为空", Toast.LENGTH_SHORT).show();
							}
							if ("-1".equals(status)) {
								Toast.makeText(getApplicationContext(),
										"商户ID不存在", Toast.LENGTH_SHORT).show();
							}
							// Status -3 is the only failure this call handles beyond the -10 and
							// -1 cases it shares with the balance request.
							if ("-3".equals(status)) {
								Toast.makeText(getApplicationContext(), "保存失败",
										Toast.LENGTH_SHORT).show();
							}
							if ("0".equals(status)) {
								Toast.makeText(getApplicationContext(), "提现成功",
										Toast.LENGTH_SHORT).show();
								// Successful is pushed on top of this screen without finishing it;
								// its return button later clears the whole task.
								Intent intent = new Intent(
										getApplicationContext(),
										Successful.class);
								startActivity(intent);
							}

						} catch (Exception e) {
							// Unparsable responses or a missing status key fall through to this
							// generic network-failure toast.
							Logs.p(e);
							Toast.makeText(getApplicationContext(), "网络请求失败",
									Toast.LENGTH_SHORT).show();
						}
					}
				});

	}
}
