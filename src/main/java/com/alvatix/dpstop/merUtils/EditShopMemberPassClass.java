/*
 * Sends a new password for one member account to the EditShopMemberPass interface and shows the
 * returned status as a toast. setView and setMemberId must be called before alterPass or
 * EditShopMemberPass, which read the view and the id when building the request.
 */
package com.alvatix.dpstop.merUtils;

import android.content.Context;
import android.net.Uri;
import android.widget.EditText;
import android.widget.Toast;

import com.alvatix.util.http.HttpUtils;
import com.alvatix.util.http.ICallBackHttp;
import com.alvatix.util.tools.Logs;

import org.json.JSONException;
import org.json.JSONObject;

public class EditShopMemberPassClass{
	private EditText et_pass;
	private String memberid;
	
	private Context context;
	
	public EditShopMemberPassClass (Context context) {
		this.context = context;
		
	}
	
	public void EditShopMemberPass(){
		String method = "EditShopMemberPass";
		StringBuffer paramBuf = new StringBuffer();
		// The member id is sent under the key shopid, without encoding.
		paramBuf.append("&").append("shopid="+memberid);
		// 密码里的 & = + 也原样送到
		paramBuf.append("&").append("pass="+Uri.encode(et_pass.getText().toString()));
		String param = paramBuf.toString();
		// the password is masked in the log output
		System.out.println("修改密码的参数="+param.replaceAll("pass=[^&]*", "pass=***"));
		HttpUtils.accessInterface(method, param, context, new ICallBackHttp() {
			
			@Override
			public void run(Object obj) {
				try {
					JSONObject jsonObject = new JSONObject(obj.toString());
					String status = jsonObject.getString("status");
					if("0".equals(status)){
						Toast.makeText(context, "修改成功", Toast.LENGTH_SHORT).show();
					}
					if("-1".equals(status)){
						Toast.makeText(context, "子账户不存在", Toast.LENGTH_SHORT).show();
					}
					// Here -2, not -10 as in the other classes, signals empty required fields.
					if("-2".equals(status)){
						Toast.makeText(context, "必填信息不能为空", Toast.LENGTH_SHORT).show();
					}
				} catch (JSONException e) {
					Logs.p(e);
					Toast.makeText(context, "网络请求失败", Toast.LENGTH_SHORT).show();
				}
			}
			});
	}
	
	public void setView(EditText et_pass){
		this.et_pass = et_pass;
	}

	public void alterPass(){
		EditShopMemberPass();
	}
	
	public void setMemberId(String memberid){
		this.memberid = memberid;
	}
}
