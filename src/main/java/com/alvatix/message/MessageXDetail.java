/*
 * Shows one system notice and lets the user delete it, both keyed by the notice id passed in the
 * launching intent's extras under "flag". onCreate binds the views, starts GetSysNoticeList, whose
 * reply fills the title, content and create time, and wires the delete and back buttons. Delete
 * asks for confirmation in a Custom dialog, then sends AddSysNoticeDel with the shop id from
 * Preferences and closes the screen. Replies are parsed as JSON with a status string, and a status
 * that is not checked for changes nothing on screen.
 */
package com.alvatix.message;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alvatix.dpstopswetp.R;
import com.alvatix.moom.Custom;
import com.alvatix.util.Preferences;
import com.alvatix.util.http.HttpUtils;
import com.alvatix.util.http.ICallBackHttp;
import com.alvatix.util.tools.Logs;

import org.json.JSONObject;

public class MessageXDetail extends Activity {
	ImageView imageview;
	TextView tv1,tv2,tv3;
	Button shan;
	@Override
	protected void onCreate(Bundle savedInstanceState) { 
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.messagex);
		
		tv1 = (TextView)this.findViewById(R.id.title);
		tv2 = (TextView)this.findViewById(R.id.time);
		tv3 = (TextView)this.findViewById(R.id.message);
		
		imageview = (ImageView)this.findViewById(R.id.fanhui);
		shan = (Button)this.findViewById(R.id.shan);
		
		// The launching intent must carry extras. Without them getExtras returns null and this
		// call throws before any request is sent.
		GetSysNoticeList();
		
		shan.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
   		        Custom.Builder builder = new Custom.Builder( MessageXDetail.this );
   		        builder.setTitle("提示" );
   		        builder.setMessage("是否删除该消息?" );
   		        builder.setPositiveButton("确定" , new DialogInterface.OnClickListener() {
   		 
   		                       public void onClick(DialogInterface dialog, int which) {
   		                    	  
   		                    	   // The request is only started here. dismiss and finish follow
   		                    	   // at once, so the screen closes without waiting for the reply
   		                    	   // or its toast.
   		                    	   AddSysNoticeDel();
   		                    	  
   		 
   		                           dialog.dismiss();
  		                      	 finish();		                           
   		                                                                              
   		                       }
   		                });
   		        builder.setNegativeButton("取消" , new DialogInterface.OnClickListener() {
   		                      public void onClick(DialogInterface dialog, int which) {
   		                           dialog.dismiss();
   		                      }
   		                });
   		        builder.create().show();
             
            }
             
         });
		
		imageview.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish(); 
			}

		});
		
	}
	
	void GetSysNoticeList() {

		final String nOperatorID = "GetSysNoticeList";
		
		StringBuffer paramBuf = new StringBuffer();
		// Example: id 7 gives "&noticeid=7".
		paramBuf.append("&").append("noticeid=" + getIntent().getExtras().getString("flag"));

		final String nOperatorParam = paramBuf.toString();

		HttpUtils.accessInterface(nOperatorID, nOperatorParam,
				getApplicationContext(), new ICallBackHttp() {
					@Override
					public void run(Object obj) {
						// Any parse error, including a missing status, result or field key, lands
						// in the catch and shows the same failure toast as a network error.
						try {
							System.out.println(">>" + obj.toString());
							JSONObject jsonObject = new JSONObject(obj.toString());
							String status = jsonObject.getString("status");
							// Status -10 reports that a required field was empty, and -1 that the
							// notice id does not exist.
							if ("-10".equals(status)) {
								
								Toast.makeText(getApplicationContext(),"必填信息不能为空",
										Toast.LENGTH_SHORT).show();
							}
							if ("-1".equals(status)) {
								
								Toast.makeText(getApplicationContext(),"消息ID不存在",
										Toast.LENGTH_SHORT).show();
							}
							// Status 0 is the only case that touches the views. result is read as
							// text and parsed a second time into the object that holds the fields.
							if ("0".equals(status)) {
								
								String result = jsonObject.getString("result");
								JSONObject resultObj= new JSONObject(result);
							
									String title = resultObj.getString("title");
									tv1.setText(title);
							
									String content = resultObj.getString("content");
									tv3.setText(content);
								
									String createtime = resultObj.getString("createtime");
									tv2.setText(createtime);
								
							}

						} catch (Exception e) {
							Logs.p(e);
							Toast.makeText(getApplicationContext(), "网络请求失败",
									Toast.LENGTH_SHORT).show();
						}
					}
				});
	   
	}
	
	void AddSysNoticeDel() {

		final String nOperatorID = "AddSysNoticeDel";
		
		StringBuffer paramBuf = new StringBuffer();
		paramBuf.append("&").append(
				"shopid=" + Preferences.getInstance(getApplicationContext())
						.getShopid());
		// Example: shop 3 and notice 7 give "&shopid=3&noticeid=7".
		paramBuf.append("&").append(
				"noticeid=" + getIntent().getExtras().getString("flag"));

		final String nOperatorParam = paramBuf.toString();

		HttpUtils.accessInterface(nOperatorID, nOperatorParam,
				this, new ICallBackHttp() {
					@Override
					public void run(Object obj) {
						try {
							System.out.println(">>" + obj.toString());
							JSONObject jsonObject = new JSONObject(obj.toString());
							String status = jsonObject.getString("status");
							
							// Status -1 means the notice id was not found and -2 that the shop id
							// was not found. Only 0 reports success, and no status removes
							// anything locally.
							if ("-1".equals(status)) {
								
								Toast.makeText(MessageXDetail.this,"消息ID不存在",
										Toast.LENGTH_SHORT).show();
							}
							if ("-2".equals(status)) {
								
								Toast.makeText(MessageXDetail.this,"商户ID不存在",
										Toast.LENGTH_SHORT).show();
							}
							if ("0".equals(status)) {
								
								Toast.makeText(MessageXDetail.this,"删除成功",
										Toast.LENGTH_SHORT).show();
							}

						} catch (Exception e) {
							Logs.p(e);
							Toast.makeText(MessageXDetail.this, "网络请求失败",
									Toast.LENGTH_SHORT).show();
						}
					}
				});

	}

}
