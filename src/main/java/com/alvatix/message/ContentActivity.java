/*
 * Shows one refund notice for the order id passed in the starting intent and lets the shop answer
 * it. onCreate loads the detail with GetShopNoticeList, which fills the text views, hides or shows
 * the refund panel based on the memo, and arms the phone icon. The two text buttons both call
 * CheckUserRefund with the same order id: tv_left sends type 2 and tv_right sends type 1. On
 * success the type 2 path also opens MessageAcitivity before finishing. A single CustomDialog is
 * created on first use and reused for progress.
 */
package com.alvatix.message;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alvatix.dpstopswetp.R;
import com.alvatix.moom.Tools;
import com.alvatix.util.CustomDialog;
import com.alvatix.util.http.HttpUtils;
import com.alvatix.util.http.ICallBackHttp;
import com.alvatix.util.tools.Logs;

import org.json.JSONObject;

public class ContentActivity extends Activity
{
	ImageView imageview;
	ImageView iv_phone;
	/**
	 * Null until showProgressDialog first runs; after that the same instance is kept for the life
	 * of the activity.
	 */
	private CustomDialog mCustomDialog;
	private Handler handlerDialogTimeout = new Handler();
	TextView tv_carnumber;
	TextView tv_stopname;
	TextView tv_ordertime;
	TextView tv_refundtime;
	TextView tv_fee;
	TextView tv_memo;
	TextView tv_membername, tv_left, tv_right;
	LinearLayout tuikuan;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.msg_detail);
		imageview = (ImageView) findViewById(R.id.fanhui);
		iv_phone = (ImageView) findViewById(R.id.iv_phone);
		tv_carnumber = (TextView) findViewById(R.id.tv_carnumber);
		tv_stopname = (TextView) findViewById(R.id.tv_stopname);
		tv_ordertime = (TextView) findViewById(R.id.tv_ordertime);
		tv_refundtime = (TextView) findViewById(R.id.tv_refundtime);
		tv_fee = (TextView) findViewById(R.id.tv_fee);
		tv_memo = (TextView) findViewById(R.id.tv_memo);
		tv_membername = (TextView) findViewById(R.id.tv_membername);
		tv_left = (TextView) findViewById(R.id.tv_left);
		tv_right = (TextView) findViewById(R.id.tv_right);
		tuikuan = (LinearLayout) findViewById(R.id.tuikuan);
		GetShopNoticeList();

		imageview.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				finish();
			}
		});
		// tv_left sends type 2 and tv_right sends type 1. The two methods differ only in that type
		// and in what they do on success.
		tv_left.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				CheckUserRefund1();
			}
		});
		tv_right.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				CheckUserRefund();
			}
		});
	}

	void CheckUserRefund()
	{
		String method = "CheckUserRefund";
		StringBuffer paramBuf = new StringBuffer();
		// orderid comes from the extras of the intent that started this activity. With orderid 88
		// and type 1 the string is "&orderid=88&type=1".
		paramBuf.append("&").append("orderid=" + this.getIntent().getExtras().getString("orderid"));
		paramBuf.append("&").append("type=" + 1);

		String param = paramBuf.toString();

		HttpUtils.accessInterface(method, param, getApplicationContext(), new ICallBackHttp()
		{
			@Override
			public void run(Object obj)
			{

				try
				{
					System.out.println(">>" + obj.toString());
					JSONObject jsonObject = new JSONObject(obj.toString());
					String status = jsonObject.getString("status");
					if ("-10".equals(status))
					{
						Toast.makeText(getApplicationContext(), "必填信息不能为空", Toast.LENGTH_SHORT).show();
					}
					if ("-4".equals(status))
					{
						Toast.makeText(getApplicationContext(), "退款记录不存在", Toast.LENGTH_SHORT).show();
					}
					if ("-3".equals(status))
					{
						Toast.makeText(getApplicationContext(), "保存失败", Toast.LENGTH_SHORT).show();
					}
					if ("-2".equals(status))
					{
						Toast.makeText(getApplicationContext(), "没有退款记录", Toast.LENGTH_SHORT).show();
					}
					if ("-1".equals(status))
					{
						Toast.makeText(getApplicationContext(), "订单ID不存在", Toast.LENGTH_SHORT).show();
					}
					if ("0".equals(status))
					{
						// getString throws if result is missing, so a status 0 reply without it
						// shows the network-failure toast and the screen stays open.
						jsonObject.getString("result");
						Toast.makeText(getApplicationContext(), "成功", Toast.LENGTH_SHORT).show();
						// Type 1 success only closes this screen, which returns to whatever screen
						// is below it.
						finish();
					}

				}
				catch (Exception e)
				{
					Logs.p(e);
					Toast.makeText(getApplicationContext(), "网络请求失败", Toast.LENGTH_SHORT).show();
				}
			}
		});

	}

	void CheckUserRefund1()
	{
		String method = "CheckUserRefund";
		StringBuffer paramBuf = new StringBuffer();
		paramBuf.append("&").append("orderid=" + this.getIntent().getExtras().getString("orderid"));
		paramBuf.append("&").append("type=" + 2);

		String param = paramBuf.toString();

		HttpUtils.accessInterface(method, param, getApplicationContext(), new ICallBackHttp()
		{
			@Override
			public void run(Object obj)
			{

				try
				{
					System.out.println(">>" + obj.toString());
					JSONObject jsonObject = new JSONObject(obj.toString());
					String status = jsonObject.getString("status");
					if ("-10".equals(status))
					{
						Toast.makeText(getApplicationContext(), "必填信息不能为空", Toast.LENGTH_SHORT).show();
					}
					if ("-4".equals(status))
					{
						Toast.makeText(getApplicationContext(), "退款记录不存在", Toast.LENGTH_SHORT).show();
					}
					if ("-3".equals(status))
					{
						Toast.makeText(getApplicationContext(), "保存失败", Toast.LENGTH_SHORT).show();
					}
					if ("-2".equals(status))
					{
						Toast.makeText(getApplicationContext(), "没有退款记录", Toast.LENGTH_SHORT).show();
					}
					if ("-1".equals(status))
					{
						Toast.makeText(getApplicationContext(), "订单ID不存在", Toast.LENGTH_SHORT).show();
					}
					if ("0".equals(status))
					{
						jsonObject.getString("result");
						Toast.makeText(getApplicationContext(), "成功", Toast.LENGTH_SHORT).show();
						// Type 2 success opens MessageAcitivity as a new screen and then closes
						// this one.
						Intent intent = new Intent(getApplicationContext(), MessageAcitivity.class);
						startActivity(intent);
						finish();
					}
				}
				catch (Exception e)
				{
					Logs.p(e);
					Toast.makeText(getApplicationContext(), "网络请求失败", Toast.LENGTH_SHORT).show();
				}
			}
		});

	}

	// 获取详细退款信息
	void GetShopNoticeList()
	{
		// The dialog is shown before the request; each status branch below that is taken, and the
		// catch, dismisses it again.
		showProgressDialog();
		String method = "GetShopNoticeList";
		StringBuffer paramBuf = new StringBuffer();
		paramBuf.append("&").append("orderid=" + this.getIntent().getExtras().getString("orderid"));

		String param = paramBuf.toString();

		HttpUtils.accessInterface(method, param, getApplicationContext(), new ICallBackHttp()
		{
			@Override
			public void run(Object obj)
			{

				try
				{
					System.out.println(">>" + obj.toString());
					JSONObject jsonObject = new JSONObject(obj.toString());
					String status = jsonObject.getString("status");
					if ("-10".equals(status))
					{
						Toast.makeText(getApplicationContext(), "必填信息不能为空", Toast.LENGTH_SHORT).show();
						dismissProgressDialog();
					}
					if ("-2".equals(status))
					{
						Toast.makeText(getApplicationContext(), "没有退款记录", Toast.LENGTH_SHORT).show();
						dismissProgressDialog();
					}
					if ("-1".equals(status))
					{
						Toast.makeText(getApplicationContext(), "订单ID不存在", Toast.LENGTH_SHORT).show();
						dismissProgressDialog();
					}
					if ("0".equals(status))
					{
						String result = jsonObject.getString("result");
						// result is itself a JSON string, so it is parsed a second time. Any of
						// the eight getString calls throws on a missing key and jumps to the catch
						// before any view is set, because all reads come before the setText calls.
						JSONObject resultObj = new JSONObject(result);
						final String carnumber = resultObj.getString("carnumber");
						String stopname = resultObj.getString("stopname");
						String ordertime = resultObj.getString("ordertime");
						String refundtime = resultObj.getString("refundtime");
						String fee = resultObj.getString("fee");
						String memo = resultObj.getString("memo");
						String membername = resultObj.getString("membername");
						// memberphone is final so the anonymous click listener below can capture
						// it.
						final String memberphone = resultObj.getString("memberphone");
						tv_carnumber.setText(carnumber);
						tv_stopname.setText(stopname);
						tv_ordertime.setText(ordertime);
						tv_refundtime.setText(refundtime);
						tv_fee.setText(fee);
						tv_memo.setText(memo);
						tv_membername.setText(membername);
						// Only the exact memo text 个人原因 hides the refund panel; any other memo,
						// including an empty one, shows it.
						if (memo.equals("个人原因"))
						{
							tuikuan.setVisibility(View.GONE);
						}
						else
						{
							tuikuan.setVisibility(View.VISIBLE);
						}

						// The phone icon gets its click listener only here, after a status 0 reply
						// is handled, so taps before that do nothing.
						iv_phone.setOnClickListener(new View.OnClickListener()
						{

							@Override
							public void onClick(View v)
							{
								Tools.call(memberphone, ContentActivity.this);
							}
						});

						dismissProgressDialog();

					}
				}
				catch (Exception e)
				{
					Logs.p(e);
					Toast.makeText(getApplicationContext(), "网络请求失败", Toast.LENGTH_SHORT).show();
					dismissProgressDialog();
				}
			}
		});

	}

	public void dismissProgressDialog()
	{
		// Does nothing when no dialog has been created yet, so the error branches can call it
		// without checking.
		if (mCustomDialog != null)
		{
			mCustomDialog.onStop();
		}
	}

	public void showProgressDialog()
	{
		// Creates the dialog only once; later calls call onStart on the same dialog instead of
		// creating another.
		if (mCustomDialog == null)
		{
			mCustomDialog = new CustomDialog(this);
		}
		mCustomDialog.onStart();
	}
}
