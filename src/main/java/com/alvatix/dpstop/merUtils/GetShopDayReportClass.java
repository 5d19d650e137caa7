/*
 * Fetches one page of a merchant's daily report for a stop from "GetShopDayReport" and passes it
 * to the screen through a handler. The shop id comes from Preferences, while stop, date, page,
 * message code and handler come from setters called before getDayReport. On status 0 the rows are
 * appended to the list and the handler receives five messages. These are the list under the chosen
 * code, the "hasNext" text under 1 and 12, and the total fee under 2 and 11.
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
import com.alvatix.util.tools.Logs;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetShopDayReportClass {
	private Context context;
	/**
	 * Created once and never cleared, so after loading page 1 and then page 2 it holds the rows of
	 * both pages; the same object is sent every time and returned by getData.
	 */
	private ArrayList<HashMap<String, Object>> list;
	private Handler handler;
	private TextView tv_date;
	/**
	 * sumfee is replaced by each successful reply, so a value from setSumfee lasts only until
	 * then.
	 */
	private String stopid, date, sumfee;
	private int what;
	private int page;

	public GetShopDayReportClass(Context context) {
		this.context = context;
		list = new ArrayList<>();
	}

	/**
	 * 获取商户日报表
	 */
	public void GetShopDayReport() {
		String method = "GetShopDayReport";
		StringBuffer parmBuf = new StringBuffer();
		parmBuf.append("&").append("shopid=" + Preferences.getInstance(context).getShopid());
		parmBuf.append("&").append("stopid=" + stopid);
		parmBuf.append("&").append("date=" + date);
		// The page goes out as given; if setPage was never called, 0 is sent.
		parmBuf.append("&").append("page=" + page);
		String param = parmBuf.toString();
		System.out.println("》》》》》》》》获取商户日报表参数 " + param);
		HttpUtils.accessInterface(method, param, context, new ICallBackHttp() {

			@Override
			public void run(Object obj) {
				try {
					System.out.println(">>>>获取商户日报表" + obj.toString());
					JSONObject jsonObject = new JSONObject(obj.toString());
					String status = jsonObject.getString("status");
					if ("0".equals(status)) {
						sumfee = jsonObject.getString("sumfee");
						JSONArray jsonArray = jsonObject.getJSONArray("result");
						for (int i = 0; i < jsonArray.length(); i++) {
							JSONObject json = jsonArray.getJSONObject(i);
							HashMap<String, Object> map = new HashMap<String, Object>();
							// json.get keeps each value's JSON type and throws if a key is
							// missing, which jumps to the catch with the earlier rows of this page
							// already added.
							map.put("orderid", json.get("orderid"));
							map.put("orderno", json.get("orderno"));
							map.put("totalfee", json.get("totalfee"));
							map.put("ordertime", json.get("ordertime"));
							map.put("outtime", json.get("outtime"));
							map.put("carnum", json.get("carnum"));
							list.add(map);
						}
						Message msg = new Message();
						msg.what = what;
						msg.obj = list;
						handler.sendMessage(msg);
						// Read after the list message has gone out, so a reply without "hasNext"
						// still delivers the list but sends neither the hasNext nor the sumfee
						// messages.
						String hahNext = jsonObject.getString("hasNext");
						Message msg02 = new Message();
						// Each value is sent twice under fixed codes (1 and 12, 2 and 11), so the
						// receiving handler can act on whichever code it handles.
						msg02.what = 1;
						msg02.obj = hahNext;
						handler.sendMessage(msg02);
						Message msg12 = new Message();
						msg12.what = 12;
						msg12.obj = hahNext;
						handler.sendMessage(msg12);
						Message msg03 = new Message();
						msg03.what = 2;
						msg03.obj = sumfee;
						handler.sendMessage(msg03);
						Message msg11 = new Message();
						msg11.what = 11;
						msg11.obj = sumfee;
						handler.sendMessage(msg11);
					}
					// Any other non-zero status leads to neither a toast nor a message.
					if ("-1".equals(status)) {
						Toast.makeText(context, "商户ID不存在", Toast.LENGTH_SHORT)
								.show();
					}
					if ("-2".equals(status)) {
						Toast.makeText(context, "你无权限访问", Toast.LENGTH_SHORT)
								.show();
					}
					if ("-3".equals(status)) {
						Toast.makeText(context, "该商户下不存在这个停车场",
								Toast.LENGTH_SHORT).show();
					}
				} catch (JSONException e) {
					Logs.p(e);
					Toast.makeText(context, "网络请求失败", Toast.LENGTH_SHORT)
							.show();
				}
			}
		});
	}

	public void setView(TextView tv_date) {
		this.tv_date = tv_date;
	}

	public ArrayList<HashMap<String, Object>> getData() {
		return list;
	}

	public void setHandler(Handler handler) {
		this.handler = handler;
	}

	public void setStopid(String stopid) {
		this.stopid=stopid;
	}

	/**
	 * 获取日报表
	 */
	public void getDayReport() {
		GetShopDayReport();
	}

	public void setWhat(int what) {
		this.what=what;
	}

	public void setDate(String date) {
		this.date=date;
	}
	public void setPage(int page) {
		this.page=page;
	}

	public void setSumfee(String sumfee) {
		this.sumfee=sumfee;
	}
}
