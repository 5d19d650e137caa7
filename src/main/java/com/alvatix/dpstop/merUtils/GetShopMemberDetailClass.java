/*
 * Fetches one sub-account's details from "GetShopMemberDetail" and hands them to a handler as
 * message 12. Call setMemberId and setHandler, then getMemberDetail. On status 0 the message's obj
 * is a map of four strings. Statuses -1 and -10 give a toast, and an unreadable reply is only
 * printed.
 */
package com.alvatix.dpstop.merUtils;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.alvatix.util.http.HttpUtils;
import com.alvatix.util.http.ICallBackHttp;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class GetShopMemberDetailClass {
	private Context context;
	private Handler handler;
	private String memberid;

	public GetShopMemberDetailClass(Context context) {
		this.context = context;
	}

	/**
	 * 获取商户子账户详情
	 */
	private void GetShopMemberDetail() {
		String method = "GetShopMemberDetail";
		StringBuffer paramBuf = new StringBuffer();
		// The member id is the only parameter and is sent under the key "shopid".
		paramBuf.append("&").append("shopid=" + memberid);
		String param = paramBuf.toString();
		HttpUtils.accessInterface(method, param, context, new ICallBackHttp() {

			@Override
			public void run(Object obj) {
				try {
					JSONObject jsonObject = new JSONObject(obj.toString());
					String status = jsonObject.getString("status");
					if ("0".equals(status)) {
						JSONObject json = jsonObject.getJSONObject("result");
						HashMap<String, String> map = new HashMap<String, String>();
						// The reply's "linkman" field is stored under "loginname", so receivers
						// must read it by that key.
						map.put("loginname", json.getString("linkman"));
						map.put("phone", json.getString("phone"));
						// If any of the four fields is missing, getString throws before the
						// message is built, so the handler gets nothing.
						map.put("loginpwd", json.getString("loginpwd"));
						map.put("stopname", json.getString("stopname"));
						Message msg=new Message();
						msg.what=12;
						msg.obj=map;
						handler.sendMessage(msg);
					}
					if ("-1".equals(status)) {
						Toast.makeText(context, "子账户不存在", Toast.LENGTH_SHORT)
								.show();
					}
					if ("-10".equals(status)) {
						Toast.makeText(context, "必填信息不能为空", Toast.LENGTH_SHORT)
								.show();
					}
				} catch (JSONException e) {
					// A parse failure here shows no toast and sends no message, so the screen gets
					// no signal at all.
					e.printStackTrace();
				}
			}
		});
	}

	public void setHandler(Handler handler) {
		this.handler = handler;
	}

	public void getMemberDetail() {
		GetShopMemberDetail();
	}

	public void setMemberId(String memberid) {
		this.memberid=memberid;
	}
}
