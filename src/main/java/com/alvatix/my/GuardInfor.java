/*
 * Shows the logged-in shop member's profile (phone, login name, logo) and lets the user log out,
 * call the phone number, open the password change screen or replace the logo. The profile is
 * fetched again on every resume and the returned fields are copied into Preferences. A logo change
 * goes from the camera or gallery through a square crop, is written to tmpImage, and is uploaded
 * as multipart on a background thread. The JSON reply is passed back through myHandlerp so
 * jsonDecodep can show the new image on the UI thread.
 */
package com.alvatix.my;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alvatix.dpstopswetp.LoginActivity;
import com.alvatix.dpstopswetp.R;
import com.alvatix.moom.Custom;
import com.alvatix.moom.CustomDialog2;
import com.alvatix.moom.Tools;
import com.alvatix.util.HttpUtil;
import com.alvatix.util.Preferences;
import com.alvatix.util.http.HttpUtils;
import com.alvatix.util.http.ICallBackHttp;
import com.alvatix.util.tools.Logs;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.ContentBody;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.CoreProtocolPNames;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

public class GuardInfor extends Activity {
	private ImageView imageview,iv_tx;
	TextView id,tv_phone;
	LinearLayout ll_phone,ll_psd;
	 Bundle bundle;
	Button exit;
	 String titel;
    /* 请求码 */  
    public static final int NONE = 0;
    /**
     * Request codes that tell onActivityResult which of the three started activities is returning;
     * NONE is compared with the result code and has the same value as Activity.RESULT_CANCELED.
     */
    public static final int PHOTOHRAPH = 4;// 拍照  
    public static final int PHOTOZOOM = 2; // 剪贴  
    public static final int PHOTORESOULT = 3;// 结果  
    /* SD卡路径*/  
    private String tmpImage = (Environment.getExternalStorageDirectory() + "/te.jpg");//临时存放图片路径  
  
    /**
     * Wildcard MIME type used both for the gallery picker and for the crop request.
     */
    public static final String IMAGE_UNSPECIFIED = "image/*";  
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.guard_infor);
		imageview = (ImageView) findViewById(R.id.fanhui);
		ll_phone=(LinearLayout) findViewById(R.id.ll_phone);
		ll_psd=(LinearLayout) findViewById(R.id.ll_psd);
		iv_tx=(ImageView) findViewById(R.id.iv_tx);
		id=(TextView) findViewById(R.id.id);
		tv_phone=(TextView) findViewById(R.id.phone);
		exit=(Button) findViewById(R.id.exit);
		exit.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Custom.Builder builder = new Custom.Builder(GuardInfor.this);
				builder.setTitle("提示");
				builder.setMessage("确定退出?");
				builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// 返回登录界面
						Intent intent = new Intent(GuardInfor.this, LoginActivity.class);
						/* 新建任务并清空原有任务栈 */
						intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK| Intent.FLAG_ACTIVITY_CLEAR_TASK);
						// The stored shopid is cleared before login is shown, and the new-task and
						// clear-task flags make LoginActivity the only activity left, so Back
						// cannot return to this screen.
						Preferences.getInstance(getApplicationContext()).setShopid("");
						startActivity(intent);
						dialog.dismiss();
						GuardInfor.this.finish();
						}
					});
					builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
						@Override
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
				GuardInfor.this.finish();
			}
		});
		iv_tx.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				CustomDialog2.Builder builder = new CustomDialog2.Builder(GuardInfor.this);
				builder.setTitle("更换头像");
				// 设置按钮
				builder.setPositiveButton("拍照", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// The camera writes to te.jpg under external storage, which is the same
						// path as tmpImage, so onActivityResult reads the photo from that file.
						Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);  
                        //下面这句指定调用相机拍照后的照片存储的路径  
                        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(Environment.getExternalStorageDirectory(), "te.jpg")));  
                        startActivityForResult(intent, PHOTOHRAPH);  
						dialog.dismiss();
					}
				});
				builder.setNeutralButton("从相册选择", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// The picked image's URI comes back in the result intent under PHOTOZOOM.
						Intent intent = new Intent(Intent.ACTION_GET_CONTENT, null);  
				         intent.setDataAndType(  
				        		 MediaStore.Images.Media.EXTERNAL_CONTENT_URI, IMAGE_UNSPECIFIED);  
				         startActivityForResult(intent, PHOTOZOOM);  
						dialog.dismiss();
					}
				});
				builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
				builder.create().show();
			}
		});
		ll_phone.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				 // Passes the number currently shown on screen, which is empty text until
				 // GetShopMemberDetail has filled it.
				 Tools.call(tv_phone.getText().toString(), GuardInfor.this);
			}
		});
		ll_psd.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// No "titel" extra is added, so ChangePswd will send the user on to
				// SetNewPassword.
				Intent intent = new Intent(getApplicationContext(), ChangePswd.class);
				startActivity(intent);
			}
		});
	}

	@Override
	protected void onResume() {
		// Running the request here instead of in onCreate also refreshes the profile after coming
		// back from the phone or password screens.
		GetShopMemberDetail();
		super.onResume();
	}
	
	//修改头像

	    @Override  
	    protected void onActivityResult(int requestCode, int resultCode, Intent data) {  
	        super.onActivityResult(requestCode, resultCode, data);  
	        // A cancelled camera, gallery or crop activity ends the flow here.
	        if (resultCode == NONE)  
	            return;  
	        // 拍照  
	        if (requestCode == PHOTOHRAPH) {  
	            // 设置文件保存路径这里放在跟目录下  
	            File picture = new File(tmpImage);  
	            // The camera case is handled before the null check on data, because the photo is
	            // taken from the file and not from the returned intent.
	            startPhotoZoom(Uri.fromFile(picture));  
	        }  
	  
	        if (data == null)  
	            return;  
	  
	        // 读取相册缩放图片  
	        if (requestCode == PHOTOZOOM) {  
	            // The gallery result carries the chosen image URI, which goes straight to
	            // cropping.
	            startPhotoZoom(data.getData());  
	        }  
	        // 处理结果  
	        if (requestCode == PHOTORESOULT) {  
	            Bundle extras = data.getExtras();  
	            // The crop activity was asked for return-data, so the cropped 200x200 bitmap comes
	            // back in the extras under "data".
	            if (extras != null && extras.getParcelable("data") != null) {  
	            	Bitmap photo = extras.getParcelable("data");  
 	                ByteArrayOutputStream stream = new ByteArrayOutputStream();  
 	                photo.compress(Bitmap.CompressFormat.JPEG, 75, stream);//压缩比例  
 	            	// savePicToSdcard returns "" only when writing fails, so an upload starts only
 	            	// after tmpImage has been overwritten with the cropped image.
 	            	if (!"".equals(savePicToSdcard(photo, tmpImage))) {//保存到本地，成功才上传
 	            		MyThreadp mp=new MyThreadp();
 	            		new Thread(mp).start();
 	            	} else {
 	            		Toast.makeText(getApplicationContext(), "保存失败", Toast.LENGTH_SHORT).show();
 	            	}
	            }  
	  
	        }  
	  
	    }  
	  
	    /**
	     * Asks the crop activity for a 1:1 crop scaled to 200x200 pixels, returning to
	     * onActivityResult with PHOTORESOULT.
	     */
	    public void startPhotoZoom(Uri uri) {  
	        Intent intent = new Intent("com.android.camera.action.CROP");  
	        intent.setDataAndType(uri, IMAGE_UNSPECIFIED);  
	        // 设置裁剪 
	        intent.putExtra("crop", "true");  
	        // aspectX aspectY 是宽高的比例 
	        intent.putExtra("aspectX", 1);  
	        intent.putExtra("aspectY", 1);  
	        // outputX outputY 是裁剪图片宽高  
	        intent.putExtra("outputX", 200);  
	        intent.putExtra("outputY", 200);  
	        intent.putExtra("return-data", true);  
	        startActivityForResult(intent, PHOTORESOULT);  
		
	    }  
	    private void jsonDecodep(final String json) {
			try {
				JSONObject jsonObject = new JSONObject(json);
				String status = jsonObject.getString("status");
				// On status "0" the "result" field holds the new logo's image address, which
				// ImageLoader loads into the avatar view.
				if ("0".equals(status)) {
					try {
						ImageLoader.getInstance().displayImage(jsonObject.getString("result"), iv_tx);
					} catch (Exception e) {
						e.printStackTrace();
					}
					
					if("-1".equals(status)){
						Toast.makeText(getApplicationContext(), "用户不存在", Toast.LENGTH_SHORT).show();
					}
					
					if("-9".equals(status)){
						Toast.makeText(getApplicationContext(), "保存失败", Toast.LENGTH_SHORT).show();
					}
					
					if("-10".equals(status)){
						Toast.makeText(getApplicationContext(), "必填信息不能为空", Toast.LENGTH_SHORT).show();
					}
				} else {
					// For any other status, the server's "result" text is shown to the user as it
					// is.
					Log.d("", "获取数据失败！status = " + status);
					Toast.makeText(getApplicationContext(), jsonObject.getString("result"), Toast.LENGTH_SHORT).show();
				}
				
			} catch (Exception e) {
				// An empty string from a failed upload thread makes the JSON parse throw, so that
				// case also ends here with the network failure message.
				e.printStackTrace();
				Toast.makeText(getApplicationContext(), "网络请求失败", Toast.LENGTH_SHORT).show();
			}
		}
	    /**保存图片到SD卡*/  
	    private String savePicToSdcard(Bitmap bitmap, String filepath){  
	        // Writes the bitmap as full-quality JPEG over the given path and returns that path; an
	        // IOException, including failing to open the file, returns "" instead, and a null
	        // bitmap returns the path unchanged.
	        if(bitmap != null){  
	            File destFile = new File(filepath);  
	            try {  
	                 OutputStream os = new FileOutputStream(destFile);  
	                 bitmap.compress(Bitmap.CompressFormat.JPEG, 100, os);  
	                 os.flush();  
	                 os.close();  
	            } catch (IOException e) {  
	                 filepath = "";  
	            }  
	        }  
	        return filepath;  
	    }  
	    /**
	     * The handler is created as a field while the activity is built on the main thread, so
	     * handleMessage and jsonDecodep run on the UI thread even though the upload does not.
	     */
	    class MyHandlerp extends Handler {  
	        @Override  
	        public void handleMessage(Message msg) {  
	            super.handleMessage(msg);  
	            if (msg.what == 0) {  
	                String tempJson = (String) msg.obj;  
	                jsonDecodep(tempJson);  
	            }  
	        }  
	    }  
	    MyHandlerp myHandlerp = new MyHandlerp();  
	    /**
	     * Runs off the UI thread because post blocks on the network; the shopid is read from
	     * Preferences at the time of upload.
	     */
	    class MyThreadp implements Runnable {  
	    	@Override  
	        public void run() {  
	            try {  
	                Thread.sleep(1000);  
	                String newFile=tmpImage;
	                String postUrl = HttpUtil.Host+"shopinterface.aspx?op=UploadShopLogo&shopid="+Preferences.getInstance(getApplicationContext()).getShopid();  
	                String jsonString1 = post(newFile, postUrl);  
	                System.out.println("json>>" + jsonString1);  
	                // Message code 0 with the raw response body is the only message MyHandlerp
	                // acts on.
	                myHandlerp.sendMessage(myHandlerp.obtainMessage(0, jsonString1));  
	            } catch (Exception e) {  
	                e.printStackTrace();  
	                // Any failure still sends message 0, with an empty body, so the user is always
	                // shown a result.
	                myHandlerp.sendMessage(myHandlerp.obtainMessage(0, ""));  
	            }  
	        }  
	    } 
		/**
		 * Uploads the file as the multipart part "img" over HTTP/1.1 and returns the response body
		 * decoded as UTF-8, or "" when the response has no entity; network errors are thrown to
		 * the caller.
		 */
		public String post(String newFile, String postUrl) throws Exception {  
	        HttpClient httpclient = new DefaultHttpClient();  
	        httpclient.getParams().setParameter(CoreProtocolPNames.PROTOCOL_VERSION, HttpVersion.HTTP_1_1);  
	        HttpPost httppost = new HttpPost(postUrl);  
	        System.out.println("tupianlujing>>" + newFile);  
	        File file = new File(newFile);  
	        MultipartEntity mpEntity = new MultipartEntity();  
	        ContentBody cbFile = new FileBody(file);  
	        mpEntity.addPart("img", cbFile);  
	        httppost.setEntity(mpEntity);  
	        HttpResponse response = httpclient.execute(httppost);  
	        HttpEntity resEntity = response.getEntity();  
	        String json = "";  
	        if (resEntity != null) {  
	            json = EntityUtils.toString(resEntity, "utf-8");  
	        }  
	        if (resEntity != null) {  
	            // The entity is consumed and the connection manager shut down, so each call uses a
	            // new client and leaves no connection open.
	            resEntity.consumeContent();  
	        }  
	        httpclient.getConnectionManager().shutdown();  
	        return json;  
	    }   
	    
		/**
		 * Requests GetShopMemberDetail for the stored shopid and, on success, fills the views and
		 * stores the returned fields in Preferences.
		 */
		void GetShopMemberDetail() {
			String method = "GetShopMemberDetail";
			StringBuffer paramBuf = new StringBuffer();
			paramBuf.append("&").append("shopid="+Preferences.getInstance(getApplicationContext()).getShopid());
			String param = paramBuf.toString();

			HttpUtils.accessInterface(method,
					param,
					getApplicationContext(), new ICallBackHttp() {

						@Override
						public void run(Object obj) {
							try {
								JSONObject jsonObject = new JSONObject(obj.toString());
										String status = jsonObject.getString("status");
										// "-10" is tested on its own, while "-1" and "0" form one
										// chain, so an unlisted status changes nothing.
										if("-10".equals(status)){
											Toast.makeText(getApplicationContext(), "必填信息不能为空", Toast.LENGTH_SHORT).show();
										}if("-1".equals(status)){
											Toast.makeText(getApplicationContext(), "子账户不存在", Toast.LENGTH_SHORT).show();
										}else if ("0".equals(status)) {
											// getString throws if any key is missing, which skips
											// the remaining steps and shows the network failure
											// message, even though views updated earlier keep
											// their new text.
											String result = jsonObject.getString("result");
											JSONObject job = new JSONObject(result);
											String shopid=job.getString("shopid");
											String phone=job.getString("phone");
											tv_phone.setText(phone);
											String loginname = job.getString("loginname");
											id.setText(loginname);
											String loginpwd=job.getString("loginpwd");
											String stopname=job.getString("stopname");
											String logo=job.getString("logo");
											// An empty logo address shows the bundled default
											// avatar instead of calling ImageLoader.
											if(logo.equals("")){
												iv_tx.setImageResource(R.drawable.yonghuxinxi);
											}else{
												try {
													ImageLoader.getInstance().displayImage(logo, iv_tx);
												} catch (Exception e) {
													e.printStackTrace();
												}
											}
											// The stored values are replaced with what the server
											// returned, so later requests use the server's shopid.
											Preferences.getInstance(getApplicationContext()).setShopid(shopid);
											Preferences.getInstance(getApplicationContext()).setLoginname(loginname);
											Preferences.getInstance(getApplicationContext()).setLoginpwd(loginpwd);
											Preferences.getInstance(getApplicationContext()).setStopname(stopname);
											Preferences.getInstance(getApplicationContext()).setLogo(logo);
										} 
							} catch (Exception e) {
								Logs.p(e);
								Toast.makeText(getApplicationContext(), "网络请求失败", Toast.LENGTH_SHORT).show();
							}
						}
					});
			

		}

}
