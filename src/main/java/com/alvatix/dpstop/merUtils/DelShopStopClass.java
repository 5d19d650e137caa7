/*
 * Deletes one parking lot through the DelShopStop interface, identified by the id given to
 * setStopid. setHandler must be called before deleteStop. On status "0" the handler receives a
 * message whose what is the code from setWhat and whose obj is the string "1"; other codes only
 * show a toast.
 */
package com.alvatix.dpstop.merUtils;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.alvatix.util.http.HttpUtils;
import com.alvatix.util.http.ICallBackHttp;

import org.json.JSONException;
import org.json.JSONObject;

public class DelShopStopClass {
	private String stopid;
	
	private Context context;
	
	private Handler handler;
	
	private int what;   // message code sent to the handler after a successful delete
	
	public DelShopStopClass(Context context){
		this.context = context;
	}
	
	/**
	 * Private, so deleteStop is the only way in.
	 */
	private void DelShopStop() {
		String method = "DelShopStop";
		StringBuffer paramBuf = new StringBuffer();
		// Not encoded; before setStopid is called this sends "stopid=null".
		paramBuf.append("&").append("stopid="+stopid);
		
		String param = paramBuf.toString();
		
		System.out.println("删除停车场的参数为："+param);
		
		HttpUtils.accessInterface(method, param, context, new ICallBackHttp() {
			
			@Override
			public void run(Object obj) {
				System.out.println("删除停车场返回的数据为："+obj.toString());
				try {
					JSONObject jsonObject = new JSONObject(obj.toString());
					String status = jsonObject.getString("status");
					if("0".equals(status)){
						Toast.makeText(context, "成功删除", Toast.LENGTH_SHORT).show();
						Message msg = new Message();
						msg.what = what;
						// 1+"" yields the String "1", not an Integer, so the handler has to
						// compare it as text.
						msg.obj = 1+"";
						handler.sendMessage(msg);
					}
					if("-1".equals(status)){
						Toast.makeText(context, "停车场ID不存在", Toast.LENGTH_SHORT).show();
					}
					if("-10".equals(status)){
						Toast.makeText(context, "必填信息不能为空", Toast.LENGTH_SHORT).show();
					}
				} catch (JSONException e) {
					// A reply that does not parse, as after a failed request, shows the same toast
					// as the add classes.
					e.printStackTrace();
					Toast.makeText(context, "网络请求失败", Toast.LENGTH_SHORT).show();
				}
			}
		});
	}

	public void setStopid(String stopid) {
		this.stopid = stopid;
	}
	
	public void deleteStop(){
		DelShopStop();
	}

	public void setHandler(Handler handler) {
		this.handler = handler;
	}

	/**
	 * Defaults to 0 until set.
	 */
	public void setWhat(int what) {
		this.what = what;
	}
}
