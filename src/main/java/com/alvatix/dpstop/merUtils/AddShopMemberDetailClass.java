/*
 * Sends the form for a new shop member account to the AddShopMemberDetail interface and reports
 * the server's status code as a toast. Callers must pass the input views through setView and a
 * Handler through setHandler before calling addGuardDone or AddShopMemberDetail, since the request
 * reads the views and the success path posts to the handler. On status "0" the handler receives a
 * message with what 0. Other known codes only show a toast, and an unknown code shows nothing.
 */
package com.alvatix.dpstop.merUtils;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.alvatix.dastop.tempdata.MyTempData;
import com.alvatix.util.Preferences;
import com.alvatix.util.http.HttpUtils;
import com.alvatix.util.http.ICallBackHttp;
import com.alvatix.util.tools.Logs;

import org.json.JSONException;
import org.json.JSONObject;

public class AddShopMemberDetailClass{
	private EditText et_linkman;
	private EditText et_phone;
	private EditText et_loginpwd;
	private TextView tv_stopid;
	
	private Handler handler;
	private Context context;
	
	private MyTempData tempData;
	
	public AddShopMemberDetailClass (Context context) {
		this.context = context;
		
		// A new instance is made for each object, and its stop id is read when the request is
		// built.
		tempData = new MyTempData();
	}
	
	public void AddShopMemberDetail(){
		String method = "AddShopMemberDetail";
		StringBuffer paramBuffer = new StringBuffer();
		// Every pair starts with "&", so the result reads like "&linkman=A&phone=1...", with a
		// leading separator. Typed values are URL-encoded, so an "&", "=" or "+" in them arrives
		// as typed.
		paramBuffer.append("&").append("linkman="+Uri.encode(et_linkman.getText().toString()));
		paramBuffer.append("&").append("phone="+Uri.encode(et_phone.getText().toString()));
		paramBuffer.append("&").append("loginpwd="+Uri.encode(et_loginpwd.getText().toString()));
		// The stop id and shop id are appended without encoding.
		paramBuffer.append("&").append("stopid="+tempData.getStopid());
		paramBuffer.append("&").append("shopid="+Preferences.getInstance(context).getShopid());
		
		String param = paramBuffer.toString();
		// the password is masked in the log output
		System.out.println("新增门卫参数="+param.replaceAll("loginpwd=[^&]*", "loginpwd=***"));
		HttpUtils.accessInterface(method, param, context, new ICallBackHttp() {
			
			@Override
			public void run(Object obj) {
				try {
					JSONObject jsonObject = new JSONObject(obj.toString());
					// A reply without a "status" key throws here and lands in the catch, the same
					// as text that does not parse.
					String status = jsonObject.getString("status");
					// The checks are separate ifs, but each status matches at most one of them.
					if("0".equals(status)){
						Toast.makeText(context, "添加成功", Toast.LENGTH_SHORT).show();
						Message msg = new Message();
						msg.what = 0;
						handler.sendMessage(msg);
					}
					if("-1".equals(status)){
						Toast.makeText(context, "商户ID不存在", Toast.LENGTH_SHORT).show();
					}
					if("-2".equals(status)){
						Toast.makeText(context, "该停车场不存在", Toast.LENGTH_SHORT).show();
					}
					if("-3".equals(status)){
						Toast.makeText(context, "该账户已存在", Toast.LENGTH_SHORT).show();
					}
					if("-10".equals(status)){
						Toast.makeText(context, "必填信息不能为空", Toast.LENGTH_SHORT).show();
					}
				} catch (JSONException e) {
					Logs.p(e);
					Toast.makeText(context, "网络请求失败", Toast.LENGTH_SHORT).show();
				}
			}
			});
	}
	
	public void setView(EditText et_linkman,EditText et_phone,EditText et_loginpwd,TextView tv_stopid){
		this.et_linkman = et_linkman;
		this.et_loginpwd = et_loginpwd;
		this.et_phone = et_phone;
		this.tv_stopid = tv_stopid;
	}
	
	public void addGuardDone(){
		AddShopMemberDetail();
	}

	public void setHandler(Handler handler) {
		this.handler = handler;
	}
}
