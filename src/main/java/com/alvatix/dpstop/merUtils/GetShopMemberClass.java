/*
 * Loads the merchant's guard accounts page by page from "GetShopMember" for the shop id kept in
 * Preferences. Set the page and handler, then call addGuard. On status 0 each row's memberid, logo
 * and membername are appended to the list, which the handler gets as message 3, followed by the
 * "hasNext" text as message 0. Statuses -1 and -2 and unreadable replies end in a toast only.
 */
package com.alvatix.dpstop.merUtils;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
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

public class GetShopMemberClass {
	private Context context;
	/**
	 * Never cleared, so rows from each loaded page pile up in order; getData and message 3 both
	 * hand out this same object.
	 */
	ArrayList<HashMap<String, Object>> list;
	private Handler handler;
	private int page;

	public GetShopMemberClass(Context context) {
		this.context = context;
		list = new ArrayList<>();
	}

	/**
	 * 获取商户门卫列表
	 */
	public void GetShopMember() {
		String method = "GetShopMember";
		StringBuffer paramBuf = new StringBuffer();
		paramBuf.append("&").append("shopid=" + Preferences.getInstance(context).getShopid());
		paramBuf.append("&").append("page=" + page);
		String param = paramBuf.toString();
		HttpUtils.accessInterface(method, param, context, new ICallBackHttp() {

			@Override
			public void run(Object obj) {
				try {
					System.out.println(">>>>>>门卫管理" + obj.toString());
					JSONObject jsonObject = new JSONObject(obj.toString());
					String status = jsonObject.getString("status");
					if ("0".equals(status)) {
						JSONArray jsonArray = jsonObject.getJSONArray("result");
						for (int i = 0; i < jsonArray.length(); i++) {
							// The cast expects every array element to be a JSON object; a
							// different element would throw ClassCastException, which the
							// JSONException handler does not catch.
							JSONObject json = (JSONObject) jsonArray.get(i);
							HashMap<String, Object> map = new HashMap<String, Object>();
							map.put("memberid", json.get("memberid"));
							map.put("logo", json.get("logo"));
							map.put("membername", json.get("membername"));
							list.add(map);
						}
						Message msg=new Message();
						// The codes 3 and 0 are fixed, since this class has no setWhat, so the
						// handler must use exactly these.
						msg.what=3;
						msg.obj=list;
						handler.sendMessage(msg);
						// Read after the list has been sent, so a reply without "hasNext" still
						// delivers the rows but no message 0.
						String hasNext=jsonObject.getString("hasNext");
						Message msg01=new Message();
						msg01.what=0;
						msg01.obj=hasNext;
						handler.sendMessage(msg01);
					}
					if ("-1".equals(status)) {
						Toast.makeText(context, "用户不存在", Toast.LENGTH_SHORT)
								.show();
					}
					if ("-2".equals(status)) {
						Toast.makeText(context, "你没有权限", Toast.LENGTH_SHORT)
								.show();
					}
				} catch (JSONException e) {
					Logs.p(e);
					Toast.makeText(context, "网络请求失败", Toast.LENGTH_SHORT)
							.show();
				}
			}
		});
	}

	public ArrayList<HashMap<String, Object>> getData() {
		return list;
	}

	public void setHandler(Handler handler) {
		this.handler = handler;
	}

	public void addGuard() {
		GetShopMember();
	}

	public void setPage(int page) {
		this.page=page;
	}
}
