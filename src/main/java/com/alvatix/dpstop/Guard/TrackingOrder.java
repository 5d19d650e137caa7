/*
 * Shows the tracking history of one order. The order number from Preferences goes in the header,
 * and a GetOrderDetail request with the stored shop id and order id returns the steps. On status 0
 * each element of the result array becomes a TrackingBean holding a status name, memo and creation
 * time. The beans are appended to list, which a new TrackingOrderAdapter then shows in the list
 * view. The other known statuses only show a message.
 */
package com.alvatix.dpstop.Guard;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alvatix.dpstop.adapter.TrackingOrderAdapter;
import com.alvatix.dpstop.bean.TrackingBean;
import com.alvatix.dpstopswetp.R;
import com.alvatix.util.Preferences;
import com.alvatix.util.http.HttpUtils;
import com.alvatix.util.http.ICallBackHttp;
import com.alvatix.util.tools.Logs;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class TrackingOrder extends Activity{
	TextView orderid;
	ImageView imageview;
	ListView listview;
	private TrackingOrderAdapter adapter;
	/**
	 * Only grows, because each successful load appends, so a second GetOrderDetail call on the
	 * same screen would show the earlier entries twice.
	 */
	public ArrayList<TrackingBean> list = new ArrayList<TrackingBean>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tracking_order);
		orderid=(TextView) findViewById(R.id.orderid);
		listview=(ListView) findViewById(R.id.lv_house_common);
		imageview=(ImageView) findViewById(R.id.fanhui);
		orderid.setText(Preferences.getInstance(getApplicationContext()).getOrderno());
		imageview.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		GetOrderDetail();

	}
	
	/**
	 * There is no progress dialog here, and on any non-zero status no adapter is set, so the list
	 * stays empty.
	 */
	void GetOrderDetail(){
		String method="GetOrderDetail";
		StringBuffer paramBuf = new StringBuffer();
    	paramBuf.append("&").append("shopid=" + Preferences.getInstance(getApplicationContext()).getShopid());
    	paramBuf.append("&").append("orderid=" + Preferences.getInstance(getApplicationContext()).getOrderid());
    	String param = paramBuf.toString();
    	HttpUtils.accessInterface(method, param, getApplicationContext(), new ICallBackHttp() {
			
			@Override
			public void run(Object object) {
				try {
					System.out.println(">>"+object.toString());
					JSONObject object2 = new JSONObject(object.toString());
					String status = object2.getString("status");
					if("-1".equals(status)){
						Toast.makeText(getApplicationContext(), "商户不存在", Toast.LENGTH_SHORT).show();
					}
					if("-2".equals(status)){
						Toast.makeText(getApplicationContext(), "订单流程不存在", Toast.LENGTH_SHORT).show();
					}
					if("-10".equals(status)){
						Toast.makeText(getApplicationContext(), "必填信息不能为空", Toast.LENGTH_SHORT).show();
					}
					if ("0".equals(status)) {
						JSONArray JSONArray = object2.getJSONArray("result");
						for (int i = 0; i < JSONArray.length(); i++) {
							JSONObject jObject = JSONArray.getJSONObject(i);
							// getString throws on a missing key, so one incomplete entry sends the
							// whole reply to the catch and no adapter is set, even for entries
							// already added.
							TrackingBean trackingBean = new TrackingBean(jObject.getString("orderstatusname"), jObject.getString("memo"), jObject.getString("createtime"));
							list.add(trackingBean);
						
						}
						// The adapter is built after the loop and sees all the entries at once,
						// and an empty result array gives an empty list.
						adapter=new TrackingOrderAdapter(getApplicationContext(), list, listview);
			            listview.setAdapter(adapter);
					}
				} catch (Exception e) {
					Logs.p(e);
					Toast.makeText(getApplicationContext(), "网络请求失败", Toast.LENGTH_SHORT).show();
				}
				
			}
		});
		
		
	}
	

}
