/*
 * Shows the refund details of one order and lets the shop answer the refund request. The order id
 * comes from the launching intent's "flag" extra. onCreate fetches the details at once, and the
 * two text buttons send CheckMemberRefund with type "1" or "2". Every request shows the shared
 * progress dialog first and dismisses it on every outcome, including parse failures. A status "0"
 * answer closes the screen, and type "2" also opens Messagem.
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
import com.alvatix.util.CustomDialog;
import com.alvatix.util.Preferences;
import com.alvatix.util.http.HttpUtils;
import com.alvatix.util.http.ICallBackHttp;
import com.alvatix.util.tools.Logs;

import org.json.JSONObject;

public class MessageDetail extends Activity {
	ImageView imageview,iv_phone;
	TextView tv_carnumber,tv_stopname,tv_ordertime,tv_refundtime,tv_fee,tv_memo,tv_membername,tv_left,tv_right;
	LinearLayout tuikuan;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.msgm_detail);
		imageview=(ImageView) findViewById(R.id.fanhui);
		iv_phone=(ImageView) findViewById(R.id.iv_phone);
		tv_carnumber=(TextView) findViewById(R.id.tv_carnumber);
		tv_stopname=(TextView) findViewById(R.id.tv_stopname);
		tv_ordertime=(TextView) findViewById(R.id.tv_ordertime);
		tv_refundtime=(TextView) findViewById(R.id.tv_refundtime);
		tv_fee=(TextView) findViewById(R.id.tv_fee);
		tv_memo=(TextView) findViewById(R.id.tv_memo);
		tuikuan=(LinearLayout) findViewById(R.id.tuikuan);
		tv_membername=(TextView) findViewById(R.id.tv_membername);
		
		tv_left=(TextView) findViewById(R.id.tv_left);
		tv_right=(TextView) findViewById(R.id.tv_right);
		
		
		// The fetch starts before the click listeners are set, and its reply fills the views found
		// above, so those lookups must come first.
		GetMemberNoticeList();
		imageview.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				MessageDetail.this.finish();
			}
		});
		tv_left.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// The left button sends type "2" and the right one sends type "1".
				CheckMemberRefund1();
			}
		});
		tv_right.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				CheckMemberRefund();
				
			}
		});
	}
	/**
	 * Sends type "1" for the order in "flag"; on status "0" it only finishes this screen.
	 */
	void CheckMemberRefund() {	
		showProgressDialog();
		String method="CheckMemberRefund";
		StringBuffer paramBuf = new StringBuffer();
		paramBuf.append("&").append("shopid="+Preferences.getInstance(getApplicationContext()).getShopid());
		// getExtras() returns null when the intent has no extras, so this screen must be launched
		// with the "flag" extra; this line runs outside the try.
		paramBuf.append("&").append("orderid="+getIntent().getExtras().getString("flag"));
		paramBuf.append("&").append("type="+"1");
		String param = paramBuf.toString();
		HttpUtils.accessInterface(method, param, getApplicationContext(),
				new ICallBackHttp() {

					@Override
					public void run(Object obj) {
						try {
							System.out.println(">>"+obj.toString());
							JSONObject jsonObject = new JSONObject(obj.toString());
							String status=jsonObject.getString("status");
					   	    // Each known error status shows its own toast and keeps the screen
					   	    // open; a status not listed here shows nothing and only closes the
					   	    // dialog.
					   	    if("-10".equals(status)){
					   	    	Toast.makeText(getApplicationContext(), "必填信息不能为空", Toast.LENGTH_SHORT).show();
					   	    	dismissProgressDialog();
					   	    }
					   	    if("-4".equals(status)){

						   	    Toast.makeText(getApplicationContext(), "退款记录不存在", Toast.LENGTH_SHORT).show();
                                dismissProgressDialog();
					   	    }
							if("-3".equals(status)){
								 Toast.makeText(getApplicationContext(), "保存失败", Toast.LENGTH_SHORT).show();
                                 dismissProgressDialog();
					   	    }
					   	    
							if("-2".equals(status)){
								 Toast.makeText(getApplicationContext(), "没有退款记录", Toast.LENGTH_SHORT).show();
                                 dismissProgressDialog();
					   	    }
					   	    if("-1".equals(status)){
								Toast.makeText(getApplicationContext(), "订单ID不存在", Toast.LENGTH_SHORT).show();
                                dismissProgressDialog();
					   	    }
							if("0".equals(status)){
								// The value is discarded, but getString throws when "result" is
								// missing, which sends the reply to the catch instead of the
								// success toast.
								jsonObject.getString("result");
								Toast.makeText(getApplicationContext(), "成功", Toast.LENGTH_SHORT).show();
								finish();
				            }
							// Runs after every branch, so the dialog closes even for a status that
							// no branch handles.
							dismissProgressDialog();
						} catch (Exception e) {
							Logs.p(e);
							Toast.makeText(getApplicationContext(), "网络请求失败", Toast.LENGTH_SHORT).show();
							dismissProgressDialog();
						} 
					}
			});

		
	}
	
	
	/**
	 * Same request as CheckMemberRefund but with type "2"; on success it opens Messagem and then
	 * finishes this screen.
	 */
	void CheckMemberRefund1() {	
		showProgressDialog();
		String method="CheckMemberRefund";
		StringBuffer paramBuf = new StringBuffer();
		paramBuf.append("&").append("shopid="+Preferences.getInstance(getApplicationContext()).getShopid());
		paramBuf.append("&").append("orderid="+getIntent().getExtras().getString("flag"));
		paramBuf.append("&").append("type="+"2");
		String param = paramBuf.toString();
		HttpUtils.accessInterface(method, param, getApplicationContext(),
				new ICallBackHttp() {

					@Override
					public void run(Object obj) {
						try {
							System.out.println(">>"+obj.toString());
							JSONObject jsonObject = new JSONObject(obj.toString());
							String status=jsonObject.getString("status");
					   	    if("-10".equals(status)){
					   	    	Toast.makeText(getApplicationContext(), "必填信息不能为空", Toast.LENGTH_SHORT).show();
					   	    	dismissProgressDialog();
					   	    }
					   	    if("-4".equals(status)){

						   	    Toast.makeText(getApplicationContext(), "退款记录不存在", Toast.LENGTH_SHORT).show();
                                dismissProgressDialog();
					   	    }
							if("-3".equals(status)){
								 Toast.makeText(getApplicationContext(), "保存失败", Toast.LENGTH_SHORT).show();
                                 dismissProgressDialog();
					   	    }
					   	    
							if("-2".equals(status)){
								 Toast.makeText(getApplicationContext(), "没有退款记录", Toast.LENGTH_SHORT).show();
                                 dismissProgressDialog();
					   	    }
					   	    if("-1".equals(status)){
								Toast.makeText(getApplicationContext(), "订单ID不存在", Toast.LENGTH_SHORT).show();
                                dismissProgressDialog();
					   	    }
							if("0".equals(status)){
								jsonObject.getString("result");
								Toast.makeText(getApplicationContext(), "成功", Toast.LENGTH_SHORT).show();
								 // Messagem is started before finish so the new screen replaces
								 // this one.
								 Intent intent = new Intent(getApplicationContext(), Messagem.class);  
					             startActivity(intent);
					             MessageDetail.this.finish();
								
				            }
							dismissProgressDialog();
						} catch (Exception e) {
							Logs.p(e);
							Toast.makeText(getApplicationContext(), "网络请求失败", Toast.LENGTH_SHORT).show();
							dismissProgressDialog();
						} 
					}
			});

		
	}
	
	
	
	
	
	
	/**
	 * Loads the refund details for the order in "flag"; unlike the two refund calls, it does not
	 * send the shop id.
	 */
	void GetMemberNoticeList() {
		showProgressDialog();
		String method="GetMemberNoticeList";
		StringBuffer paramBuf = new StringBuffer();
		paramBuf.append("&").append("orderid="+getIntent().getExtras().getString("flag"));
		String param = paramBuf.toString();
		HttpUtils.accessInterface(method, param, getApplicationContext(),
				new ICallBackHttp() {

					@Override
					public void run(Object obj) {
						try {
							System.out.println(">>"+obj.toString());
							JSONObject jsonObject = new JSONObject(obj.toString());
							String status=jsonObject.getString("status");
					   	    if("-10".equals(status)){
					   	    	Toast.makeText(getApplicationContext(), "必填信息不能为空", Toast.LENGTH_SHORT).show();
					   	    	dismissProgressDialog();
					   	    }
					   	    
							if("-2".equals(status)){
								 Toast.makeText(getApplicationContext(), "没有退款记录", Toast.LENGTH_SHORT).show();
                                 dismissProgressDialog();
					   	    }
					   	    if("-1".equals(status)){
								Toast.makeText(getApplicationContext(), "订单ID不存在", Toast.LENGTH_SHORT).show();
                                dismissProgressDialog();
					   	    }
							if("0".equals(status)){
								String result=jsonObject.getString("result");
								// result is read as text and parsed a second time; if any of the
								// six keys is missing, the reply goes to the catch and the views
								// keep their old text.
								JSONObject resultObj=new JSONObject(result);
								String carnumber=resultObj.getString("carnumber");
								String stopname=resultObj.getString("stopname");
								String ordertime=resultObj.getString("ordertime");
								String refundtime=resultObj.getString("refundtime");
								String fee=resultObj.getString("fee");
								String memo=resultObj.getString("memo");
								tv_carnumber.setText(carnumber);
								tv_stopname.setText(stopname);
								tv_ordertime.setText(ordertime);
								tv_refundtime.setText(refundtime);
								tv_fee.setText(fee);
								tv_memo.setText(memo);
								// Only this exact memo text hides the tuikuan layout; any other
								// memo leaves it as the layout declares it.
								if(memo.equals("个人原因")){
									tuikuan.setVisibility(View.GONE);
								}
								
				            }
							dismissProgressDialog();
						} catch (Exception e) {
							Logs.p(e);
							Toast.makeText(getApplicationContext(), "网络请求失败", Toast.LENGTH_SHORT).show();
							dismissProgressDialog();
						} 
					}
			});

		
	}
	/**
	 * Created on first show and reused, so every request on this screen shows and hides this one
	 * instance.
	 */
	private CustomDialog mCustomDialog;
	private Handler handlerDialogTimeout = new Handler();

	public void dismissProgressDialog() {
	
		// Does nothing before the first show, when no dialog exists yet.
		if (mCustomDialog != null) {
			
			mCustomDialog.onStop();
		}
	
	}

	public void showProgressDialog() {
		// Lazy creation lets repeated requests reuse one dialog rather than stacking new ones.
		if (mCustomDialog == null) {
			mCustomDialog = new CustomDialog(this);
		}
		mCustomDialog.onStart();

	}
	
}
