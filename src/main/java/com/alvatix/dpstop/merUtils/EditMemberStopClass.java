/*
 * Sends a member id and a stop id to the EditMemberStop interface and shows the returned status as
 * a toast. Both ids must be set before editParking is called. Unlike the add and delete classes it
 * has no handler, so callers get no signal of success beyond the toast.
 */
package com.alvatix.dpstop.merUtils;

import android.content.Context;
import android.widget.Toast;

import com.alvatix.util.http.HttpUtils;
import com.alvatix.util.http.ICallBackHttp;

import org.json.JSONException;
import org.json.JSONObject;

public class EditMemberStopClass {
	private String memberid;
	private String stopid;
	
	private Context context;
	public EditMemberStopClass (Context context){
		this.context = context;
	}
	
	/**
	 * Private; editParking is the entry point.
	 */
	private void EditMemberStop(){
		String method = "EditMemberStop";
		StringBuffer paramBuf = new StringBuffer();
		// The member id goes out under the key shopid; before setMemberId is called it is the text
		// "null".
		paramBuf.append("&").append("shopid="+memberid);
		paramBuf.append("&").append("stopid="+stopid);
		
		String param = paramBuf.toString();
		
		HttpUtils.accessInterface(method, param, context, new ICallBackHttp() {
			
			@Override
			public void run(Object obj) {
				System.out.println("商户修改门卫停车场"+obj.toString());
				try {
					JSONObject jsonObject = new JSONObject(obj.toString());
					// A reply lacking "status" throws and is reported as a network failure.
					String status = jsonObject.getString("status");
					if("0".equals(status)){
						Toast.makeText(context, "修改成功", Toast.LENGTH_SHORT).show();
						
					}
					if("-1".equals(status)){
						Toast.makeText(context, "商户ID不存在", Toast.LENGTH_SHORT).show();
					}
					if("-2".equals(status)){
						Toast.makeText(context, "停车场ID不存在", Toast.LENGTH_SHORT).show();
					}
					if("-3".equals(status)){
						Toast.makeText(context, "保存失败", Toast.LENGTH_SHORT).show();
					}
					if("-10".equals(status)){
						Toast.makeText(context, "必填信息不能为空", Toast.LENGTH_SHORT).show();
					}
				} catch (JSONException e) {
					e.printStackTrace();
					Toast.makeText(context, "网络请求失败", Toast.LENGTH_SHORT).show();
				}
			}
		});
	}
	
	public void setMemberId(String memberid){
		this.memberid = memberid;
	}
	
	public void setStopId(String stopid){
		this.stopid = stopid;
	}
	
	public void editParking(){
		EditMemberStop();
	}
}
