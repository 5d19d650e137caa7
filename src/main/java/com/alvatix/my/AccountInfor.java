/*
 * Shows the logged-in shop's account screen. On every resume it fetches the shop details from the
 * server, fills the code and phone fields and the avatar, and caches the details in Preferences
 * for CertficationInfor. Tapping the avatar starts a camera or gallery pick, whose image is passed
 * to the system cropper. The 200x200 cropped bitmap is written to tmpImage and uploaded on a
 * worker thread by MyThreadp through post. The reply comes back to the UI thread via myHandlerp
 * and is decoded by jsonDecodep. Other rows dial the shown phone, open password change or
 * certification details, or log out.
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

public class AccountInfor extends Activity{
	private Button button;
	ImageView imageview1,iv_tx;
	TextView text1,text2;
	LinearLayout ll_phone,ll_psd,ll_infor;
	Intent intent;
	Bundle bundle;
	String titel;
	// 头像临时文件路径
	private String tmpImage = Environment.getExternalStorageDirectory() + "/te.jpg";;
    /**
     * Compared with resultCode; 0 equals Activity.RESULT_CANCELED, so a cancelled camera, gallery
     * or crop screen is ignored.
     */
    public static final int NONE = 0;
    /**
     * The three request codes must stay distinct because onActivityResult tells camera, gallery
     * and crop results apart only by these values.
     */
    public static final int PHOTOHRAPH = 4;// 拍照
    public static final int PHOTOZOOM = 2; // 缩放
    public static final int PHOTORESOULT = 3;// 结果
    public static final String IMAGE_UNSPECIFIED = "image/*";
    /**
     * Created with the activity on the main thread, so its messages are handled on the UI thread,
     * where jsonDecodep may touch views and show toasts.
     */
    MyHandlerp myHandlerp=new MyHandlerp();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.account_infor);
		button = (Button) findViewById(R.id.exit);
		imageview1=(ImageView)findViewById(R.id.fanhui);
		iv_tx=(ImageView)findViewById(R.id.iv_tx);
		ll_phone=(LinearLayout)findViewById(R.id.ll_phone);
		ll_psd=(LinearLayout)findViewById(R.id.ll_psd);
		ll_infor=(LinearLayout)findViewById(R.id.ll_infor);
		text1=(TextView)findViewById(R.id.shopcode);
		text2=(TextView)findViewById(R.id.phone);
		ll_phone.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Dials whatever text2 holds, which is the phone that GetShopInfo last set, or the
				// layout's own text before the first successful fetch.
				Tools.call(text2.getText().toString(), AccountInfor.this);
			}
		});
		button.setOnClickListener(new Button.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Only the positive button logs out; the negative one just closes the dialog.
				final Custom.Builder builder = new Custom.Builder(
						AccountInfor.this);
				builder.setTitle("提示");
				builder.setMessage("确定退出?");
				builder.setPositiveButton("确定",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								
								intent = new Intent(AccountInfor.this,
										LoginActivity.class);
								// NEW_TASK plus CLEAR_TASK drops every activity in the current
								// task, so Back from the login screen cannot return to this
								// account.
								intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
								//清除已登录的商户id
								Preferences.getInstance(getApplicationContext()).setShopid("");
								startActivity(intent);
								dialog.dismiss();
								finish();
							}
						});

				builder.setNegativeButton("取消",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.dismiss();
							}
						});

				builder.create().show();


			}
		});
		imageview1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
                finish();				
			}
		});
		iv_tx.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				CustomDialog2.Builder builder2 = new CustomDialog2.Builder(AccountInfor.this);
				builder2.setTitle("更换头像");
				builder2.setPositiveButton("拍照",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								//指定照相存储路径
								Intent intent = new Intent(
										MediaStore.ACTION_IMAGE_CAPTURE);
								// The camera writes its photo to te.jpg in external storage, the
								// same file tmpImage names, and onActivityResult later hands that
								// file to the cropper.
								intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(
										new File(Environment.getExternalStorageDirectory(), "te.jpg")));
								startActivityForResult(intent, PHOTOHRAPH);

								dialog.dismiss();
							}
						});

				builder2.setNeutralButton("从相册选择",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								//指定相册路径
								Intent intent = new Intent(
										Intent.ACTION_GET_CONTENT,
										null);

								// The picked image's URI comes back in data.getData() under
								// request PHOTOZOOM and is then sent to cropping.
								intent.setDataAndType(
										MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
										IMAGE_UNSPECIFIED);
								startActivityForResult(intent,
										PHOTOZOOM);

								dialog.dismiss();
							}
						});
				builder2.setNegativeButton("取消",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.dismiss();
							}
						});

				builder2.create().show();
			}
		});
		ll_psd.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				intent=new Intent(getApplicationContext(),ChangePswd.class);
				bundle=new Bundle();
				// ChangePswd receives "titel" = "2" as a string extra; what it means is decided
				// there.
				bundle.putString("titel", "2");
				intent.putExtras(bundle);
				startActivity(intent);				
			}
		});
		ll_infor.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				intent=new Intent(getApplicationContext(),CertficationInfor.class);
				startActivity(intent);				
			}
		});		
	}
	// 处理拍照、相册选择和裁剪的结果
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == NONE)
			return;
		// The camera case is handled before the null check because the photo is read from
		// tmpImage, not from data; if data is null the method then returns below.
		if (requestCode == PHOTOHRAPH) {
			// 设置文件保存路径这里放在跟目录下
			File picture = new File(tmpImage);
			startPhotoZoom(Uri.fromFile(picture));
		}
		if (data == null)
			return;
		// 读取相册缩放图片
		if (requestCode == PHOTOZOOM) {
			startPhotoZoom(data.getData());
		}
		// 处理结果
		if (requestCode == PHOTORESOULT) {
			Bundle extras = data.getExtras();
			// The crop was started with return-data true, so the bitmap arrives as the "data"
			// parcelable; if it is missing, nothing is saved or uploaded.
			if (extras != null && extras.getParcelable("data") != null) {
				Bitmap photo = extras.getParcelable("data");
				ByteArrayOutputStream stream = new ByteArrayOutputStream();
				photo.compress(Bitmap.CompressFormat.JPEG, 75, stream);
				// 保存成功才上传
				if (!"".equals(savePicToSdcard(photo, tmpImage))) {
					// Network I/O runs on a separate thread, and the result comes back through
					// myHandlerp.
					MyThreadp mp=new  MyThreadp();
					new Thread(mp).start();
				} else {
					Toast.makeText(getApplicationContext(), "保存失败",
							Toast.LENGTH_SHORT).show();
				}

			}
		}
	}
	public void startPhotoZoom(Uri uri) {
		// The cropper reports back to onActivityResult under PHOTORESOULT, and return-data makes
		// it put the bitmap in the result extras instead of a file.
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, IMAGE_UNSPECIFIED);
		// 设置裁剪
		intent.putExtra("crop", "true");
		// aspectX aspectY 是宽高的比例
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		// outputX,outputY 是剪裁图片的宽高
		intent.putExtra("outputX", 200);
		intent.putExtra("outputY", 200);
		intent.putExtra("return-data", true);
		startActivityForResult(intent, PHOTORESOULT);
	}
	
	// 解码
	private void jsonDecodep(String jsonContent) {
		try {
			// Expects an object with "status" and "result"; any parse failure, including the ""
			// sent when the upload threw, lands in the catch and shows the network-failure toast.
			JSONObject jsonObject = new JSONObject(jsonContent);
			String status = jsonObject.getString("status");
			// Any status other than "0" shows the server's "result" text as the toast.
			if (!"0".equals(status)) {
				Log.d("", "获取数据失败！status = " + status);
				// 显示错误信息
				Toast.makeText(getApplicationContext(),
						jsonObject.getString("result"), Toast.LENGTH_SHORT)
						.show();
			} else {
				if (status.equals("0")) {
					// On status "0" the result is taken as the new image location and loaded
					// straight into iv_tx through ImageLoader.
					String imagepath=jsonObject.getString("result");
					try {
						ImageLoader.getInstance().displayImage(imagepath, iv_tx);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				// 用户不存在
				if ("-1".equals(status)) {
					Toast.makeText(getApplicationContext(), "用户不存在",
							Toast.LENGTH_SHORT).show();

				}
				// 保存失败
				if ("-9".equals(status)) {
					Toast.makeText(getApplicationContext(), "保存失败",
							Toast.LENGTH_SHORT).show();

				}
				// 必填信息不能为空
				if ("-10".equals(status)) {
					Toast.makeText(getApplicationContext(), "必填信息不能为空",
							Toast.LENGTH_SHORT).show();
				}

			}

		} catch (Exception e) {
			e.printStackTrace();
			Toast.makeText(getApplicationContext(), "网络请求失败",
					Toast.LENGTH_SHORT).show();
		}
	}
	@Override
	protected void onResume() {
		//获取商户信息
    	GetShopInfo();
		super.onResume();
	}
	// 保存图片到SD
	private String savePicToSdcard(Bitmap bitmap, String filePath) {
		// Only an IOException turns the return value into "", which the caller treats as failure;
		// a null bitmap writes nothing and returns filePath unchanged.
		if (bitmap != null) {
			File destFile = new File(filePath);// 创建要存储的地址
			try {
				OutputStream os = new FileOutputStream(destFile);
				// A quality-100 JPEG replaces the file at filePath, which here is the same
				// tmpImage the camera wrote.
				bitmap.compress(Bitmap.CompressFormat.JPEG, 100, os);
				os.flush();
				os.close();
			} catch (IOException e) {
				filePath = "";
			}
		}
		return filePath;
	}
		// 上传图片
		public String post(String pathToOurFile, String urlServer)
				throws Exception {
			// Sends the file as the multipart part "img" to urlServer over HTTP/1.1 and returns
			// the body decoded as UTF-8, or "" when the response has no entity; network errors
			// propagate to MyThreadp.
			HttpClient httpclient = new DefaultHttpClient();

			httpclient.getParams().setParameter(CoreProtocolPNames.PROTOCOL_VERSION,
					HttpVersion.HTTP_1_1);

			HttpPost httppost = new HttpPost(urlServer);

			System.out.println("tupianlujing>>" + pathToOurFile);

			File file = new File(pathToOurFile);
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
				// A new client is built for each call, so consuming the entity and shutting down
				// its connection manager releases the connection before returning.
				resEntity.consumeContent();
			}
			httpclient.getConnectionManager().shutdown();
			return json;
		}	

	 // 更改头像
	  class MyHandlerp extends Handler {
	        @Override
	        public void handleMessage(Message msg) {
	            super.handleMessage(msg);
	            // MyThreadp only ever sends what == 0, both for the reply and for the failure
	            // case.
	            if (msg.what == 0) {
	                String jsonString = (String) msg.obj;
                    //解码
	                jsonDecodep(jsonString);

	            }
	        }
	    }

	    class MyThreadp implements Runnable {

	        @Override
	        public void run() {
	            try {
	                Thread.sleep(1000);
	                // 上传文件

	                String file = tmpImage;
	                // The URL is HttpUtil.Host plus the UploadShopLogo op and the stored shop id;
	                // for example, id 12 gives "…shopinterface.aspx?op=UploadShopLogo&shopid=12".
	                String path = HttpUtil.Host
	                        + "shopinterface.aspx?op=UploadShopLogo&shopid="
	                        + Preferences.getInstance(getApplicationContext()).getShopid();
	                String jsonString = post(file, path);
	                System.out.println("json>>" + jsonString);
	                myHandlerp.sendMessage(myHandlerp.obtainMessage(0, jsonString));

	            } catch (Exception e) {
	                e.printStackTrace();
	                // On any failure an empty string is sent, which jsonDecodep cannot parse and
	                // so reports as a network error.
	                myHandlerp.sendMessage(myHandlerp.obtainMessage(0, ""));
	            }
	        }

	    }	
	// 获取商户信息
	void GetShopInfo() {
		final String method = "GetShopInfo";
		// Builds the parameter string for HttpUtils.accessInterface; for example, shop id 12 gives
		// "&shopid=12".
		StringBuffer paramBuf = new StringBuffer();
		paramBuf
				.append("&")
				.append("shopid="
						+ Preferences.getInstance(getApplicationContext())
								.getShopid());
		String param = paramBuf.toString();
		HttpUtils.accessInterface(method, param, getApplicationContext(),
				new ICallBackHttp() {
					@Override
					public void run(Object obj) {
						try {
							System.out.println(">>" + obj.toString());
							JSONObject jsonObject = new JSONObject(obj
									.toString());
							String status = jsonObject.getString("status");
							// Each known error status maps to its own toast; unlisted statuses do
							// nothing.
							if ("-10".equals(status)) {
								Toast.makeText(getApplicationContext(),
										"必填信息不能为空", Toast.LENGTH_SHORT).show();

							} else if ("-2".equals(status)) {
								Toast.makeText(getApplicationContext(),
										"该账号被禁用", Toast.LENGTH_SHORT).show();
							} else if ("-1".equals(status)) {
								Toast.makeText(getApplicationContext(),
										"商户不存在", Toast.LENGTH_SHORT).show();
							} else if ("0".equals(status)) {
								String result = jsonObject.getString("result");
								// The "result" field is itself a JSON string and is parsed again.
								// Every getString here throws on a missing key, which jumps to the
								// catch, so fields after the missing one are neither shown nor
								// stored.
								JSONObject jsonObject2 = new JSONObject(result);
								String shopname = jsonObject2.getString("shopname");
								String shopcode = jsonObject2.getString("loginname");
								text1.setText(shopcode);
								String linkman = jsonObject2.getString("linkman");
								String phone = jsonObject2.getString("phone");
								text2.setText(phone);
								String provincename = jsonObject2.getString("provincename");
								String cityname = jsonObject2.getString("cityname");
								String regionname = jsonObject2.getString("regionname");
								String address = jsonObject2.getString("address");
								String remainfee = jsonObject2.getString("remainfee");
								String logo = jsonObject2.getString("logo");
								//图片显示
								if(logo.equals("")){
									 iv_tx.setImageResource(R.drawable.yonghuxinxi);
								}else{
									try {
										ImageLoader.getInstance().displayImage(logo, iv_tx);
									
									} catch (Exception e) {
										e.printStackTrace();
									}
								}
								//存储商户信息
								Preferences.getInstance(getApplicationContext()).setShopname(shopname);
								// CertficationInfor displays these cached values, so they reflect
								// only the last successful fetch.
								Preferences.getInstance(getApplicationContext()).setLinkman(linkman);
								Preferences.getInstance(getApplicationContext()).setPhone(phone);
								Preferences.getInstance(getApplicationContext()).setProvincename(provincename);
								Preferences.getInstance(getApplicationContext()).setCityname(cityname);
								Preferences.getInstance(getApplicationContext()).setRegionname(regionname);
								Preferences.getInstance(getApplicationContext()).setAddress(address);
								Preferences.getInstance(getApplicationContext()).setRemainfee(remainfee);
								Preferences.getInstance(getApplicationContext()).setLogo(logo);
							}
						} catch (Exception e) {
							Logs.p(e);
							Toast.makeText(getApplicationContext(), "网络请求失败",
									Toast.LENGTH_SHORT).show();
						}
					}
				});
	}
}
