/*
 * Requests a shop's monthly income report for one parking lot and hands the parsed result to a
 * caller's Handler. setView and setHandler, and normally setStopid, must be called before
 * GetShopMonthReport or getMonthReport, because the request reads the date from the TextView and
 * the reply is posted to the Handler. The request goes through HttpUtils.accessInterface. Its
 * callback parses the JSON reply, appends one map per record to the shared list, then posts the
 * list as message 8 and the total fee as message 9; error statuses only show a toast.
 */
package com.alvatix.dpstop.merUtils;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.widget.TextView;
import android.widget.Toast;

import com.alvatix.util.Preferences;
import com.alvatix.util.http.HttpUtils;
import com.alvatix.util.http.ICallBackHttp;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * @说明: 根据停车场id来获取其月收入报表的类
 * 
 * 
 */
public class GetShopMonthReportClass {

	private Context context;
	/**
	 * Rows from every successful reply are appended here and nothing in this class removes them,
	 * so repeated requests accumulate; getData and message 8 expose this same list object.
	 */
	private ArrayList<HashMap<String, Object>> list;
	private Handler handler;
	private String stopid;
	private TextView tv_date;
	private int page;
	String sumfee;

	public GetShopMonthReportClass(Context context) {
		this.context = context;

		list = new ArrayList<HashMap<String, Object>>();
	}

	public void GetShopMonthReport() {
		String method = "GetShopMonthReport";

		StringBuffer paramBuf = new StringBuffer();

		paramBuf.append("&").append(
				"shopid=" + Preferences.getInstance(context).getShopid());
		paramBuf.append("&").append("stopid=" + stopid);
		// The date is read when the request is built; a null tv_date (setView not called) throws
		// here before any request is sent.
		paramBuf.append("&").append("date=" + tv_date.getText().toString());
		// Always asks for the first page.
		paramBuf.append("&").append("page=1");
		String param = paramBuf.toString();
		System.out.println("月收入报表的参数" + param);
		HttpUtils.accessInterface(method, param, context, new ICallBackHttp() {
			public void run(Object obj) {
				try {
					System.out.println("》》》》。月收入报表" + obj.toString());
					JSONObject jsonObject = new JSONObject(obj.toString());

					String status = jsonObject.getString("status");

					if ("0".equals(status)) {
						// sumfee is read before the array, so a reply without it throws
						// JSONException, shows the failure toast and adds no rows.
						sumfee = jsonObject.getString("sumfee");
						System.out.println("<<<<<<<<<<<<<<<<<"+sumfee);
						JSONArray jsonArray = jsonObject.getJSONArray("result");
						for (int i = 0; i < jsonArray.length(); i++) {
							JSONObject json = jsonArray.getJSONObject(i);
							HashMap<String, Object> map = new HashMap<String, Object>();
							map.put("createtime", json.get("createtime"));
							map.put("fee", json.get("fee"));
							// Each row records the lot id held by this object when the reply
							// arrives, not a value sent by the server.
							map.put("stopid", stopid);
							System.out.println("在月报表中的停车场id为：" + stopid);
							list.add(map);
						}
						Message msg = new Message();
						msg.what = 8;
						msg.obj = list;
						// The handler must already be set; message 8 is sent before message 9, so
						// the receiver gets the rows before the total.
						handler.sendMessage(msg);
						Message msg1 = new Message();
						msg1.what = 9;
						msg1.obj = sumfee;
						handler.sendMessage(msg1);
					}
					if ("-1".equals(status)) {
						Toast.makeText(context, "商户ID不存在", Toast.LENGTH_SHORT).show();
					}
					if ("-2".equals(status)) {
						Toast.makeText(context, "你无权限访问", Toast.LENGTH_SHORT).show();
					}
					if ("-3".equals(status)) {
						Toast.makeText(context, "该商户不存在这个停车场", Toast.LENGTH_SHORT).show();
					}
				} catch (JSONException e) {
					e.printStackTrace();
					Toast.makeText(context, "网络请求失败", Toast.LENGTH_SHORT).show();
				}
			}
		});
	}

	/**
	 * 从Activity中获取日期的view
	 * 
	 * @param tv_date
	 */
	public void setView(TextView tv_date) {
		this.tv_date = tv_date;
	}

	/**
	 * 获取该月账户报表的所有数据
	 * 
	 * @return
	 */
	public ArrayList<HashMap<String, Object>> getData() {
		return list;
	}

	/**
	 * 绑定主活动的handler，获取消息
	 * 
	 * @param handler
	 */
	public void setHandler(Handler handler) {
		this.handler = handler;
	}

	/**
	 * 从主活动获取停车场id
	 * 
	 * @param stopid
	 */
	public void setStopid(String stopid) {
		this.stopid = stopid;

	}

	/**
	 * 获取月账户报表中的数据
	 */
	public void getMonthReport() {
		GetShopMonthReport();

	}

	/**
	 * 从Activity中获取页码
	 * 
	 * @param page
	 */
	public void setPage(int page) {
		this.page = page;
	}

	/**
	 * 从Acitvity中获取总金额
	 * @param sumfee
	 */
	public void setSumfee(String sumfee) {
		this.sumfee = sumfee;
	}
}
