/*
 * Looks up coordinates for a province, city, region and address through the "GetLonORLng"
 * endpoint. Set the ids, address, message code and handler, then call getLOR. On status 0 the
 * handler gets a message with the chosen code whose obj is a map holding "longitude" and
 * "latitude". Status -10 and unreadable replies show a toast and send nothing.
 */
package com.alvatix.dpstop.merUtils;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.alvatix.util.http.HttpUtils;
import com.alvatix.util.http.ICallBackHttp;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class GetLonORLngClass {
	private Context context;
	private Handler handler;
	private String provinceid, cityid, regionid, address;
	/**
	 * Code the result message is sent under, so one handler can tell this reply apart from others;
	 * it stays 0 if setWhat is never called.
	 */
	private int what;

	public GetLonORLngClass(Context context) {
		this.context = context;
	}

	/**
	 * 获取经纬度
	 */
	private void GetLonORLng() {
		String method = "GetLonORLng";
		StringBuffer paramBuf = new StringBuffer();
		// The ids are sent unencoded; only the address passes through Uri.encode.
		paramBuf.append("&").append("provinceid=" + provinceid);
		paramBuf.append("&").append("cityid=" + cityid);
		paramBuf.append("&").append("regionid=" + regionid);
		// 地址里的 & = + 空格也原样送到
		paramBuf.append("&").append("address=" + Uri.encode(address));
		String param = paramBuf.toString();
		System.out.println("获取经纬度的参数:" + param);
		HttpUtils.accessInterface(method, param, context, new ICallBackHttp() {
			
			@Override
			public void run(Object obj) {
				System.out.println("获取经纬度:" + obj.toString());
				try {
					JSONObject jsonObject = new JSONObject(obj.toString());
					String status = jsonObject.getString("status");
					if ("0".equals(status)) {
						JSONObject json = jsonObject.getJSONObject("result");
						HashMap<String, Object>map=new HashMap<String, Object>();
						// Both values are read with getString, so numeric coordinates reach the
						// handler as text, and the receiver must parse them.
						map.put("longitude", json.getString("longitude"));
						map.put("latitude", json.getString("latitude"));
						Message msg=new Message();
						msg.what=what;
						msg.obj=map;
						handler.sendMessage(msg);
					}
					if ("-10".equals(status)) {
						Toast.makeText(context, "必填信息不能为空", Toast.LENGTH_SHORT)
								.show();
					}
				} catch (JSONException e) {
					e.printStackTrace();
					// Also reached when the reply lacks "status" or "result", since those getters
					// throw JSONException.
					Toast.makeText(context, "网络请求失败", Toast.LENGTH_SHORT).show();
				}
			}
		});
	}

	public void setId(String provinceid, String cityid, String regionid) {
		this.provinceid = provinceid;
		this.cityid = cityid;
		this.regionid = regionid;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public void setWhat(int what) {
		this.what = what;
	}

	public void setHandler(Handler handler) {
		this.handler = handler;
	}

	public void getLOR() {
		GetLonORLng();
	}

}
