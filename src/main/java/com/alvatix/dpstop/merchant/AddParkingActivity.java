/*
 * Collects a new parking lot's details on one form and hands them to AddShopStopClass for
 * submission. Region and open/close times are picked in other screens and read back in onResume
 * from MyApplication and MyTempData. Coordinates come from the last known location each time
 * location is requested. A photo goes through camera or gallery, then a 2:1 crop, is saved to
 * tmpImage and uploaded by MyThreadp; MyHandlerp passes the reply to jsonDecodep, which shows the
 * image and stores its URL in logo. The done button copies the flags, coordinates, logo and a
 * finish handler into addStop before calling addShopStop.
 */
package com.alvatix.dpstop.merchant;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.alvatix.address.ProvinceActivity;
import com.alvatix.dastop.tempdata.MyTempData;
import com.alvatix.dpstop.merUtils.AddShopStopClass;
import com.alvatix.dpstopswetp.MyApplication;
import com.alvatix.dpstopswetp.R;
import com.alvatix.moom.Custom;
import com.alvatix.moom.CustomDialog2;
import com.alvatix.util.HttpUtil;
import com.alvatix.util.Preferences;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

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

public class AddParkingActivity extends Activity {
	private ImageView addParking_back;
	TextView addParking_done;
	/**
	 * Both stay 0 until getlocation finds a last known fix; the location dialog treats 0/0 as no
	 * fix.
	 */
	double latitude;
	double longitude;
	private EditText et_stopname;
	private EditText et_fee;
	private EditText et_maxfee;
	private EditText et_allotstopnum;
	private EditText et_address;
	private EditText et_stopnum;
	private TextView tv_opentime;
	private TextView tv_closetime;
	private TextView tv_region;
	private ImageView business_photo;
	String cityid;
	String provinceid;
	String regionid;
	/**
	 * Image URL from a successful upload reply; null until then, and passed to addStop as is on
	 * submit.
	 */
	String logo;
	Location location;
	private TextView tv_location;
	private TextView b_getLatitude;
	private Button b_stopnum_jia;
	private Button b_allotstopnum_jia;
	private ImageButton ib_stopnum_jian;
	private ImageButton ib_allotstopnum_jian;
	LocationManager locationManager;
	LocationListener locationListener;
	private HashMap<String, Object> map;

	private RadioGroup rg_isfree;
	private RadioButton free_yes;
	private RadioButton free_no;
	private RadioGroup rg_isindoor;
	private RadioButton indoor_yes;
	private RadioButton indoor_no;
	/**
	 * Recomputed from the radio groups on every submit: 1 for yes, 0 otherwise.
	 */
	private int isfree = 0;
	private int isindoor = 0;

	private MyApplication application;
	private MyTempData tempData;
	private AddShopStopClass addStop;
	/**
	 * Created during construction on the main thread, so messages posted from MyThreadp run
	 * jsonDecodep on the UI thread.
	 */
	MyHandlerp myHandlerp = new MyHandlerp();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_addparking);
		addParking_back = (ImageView) findViewById(R.id.iv_addparking_back);
		addParking_done = (TextView) findViewById(R.id.iv_addparking_done);
		et_stopname = (EditText) findViewById(R.id.et_stopname);
		et_fee = (EditText) findViewById(R.id.et_fee);
		et_maxfee = (EditText) findViewById(R.id.et_maxfee);
		et_allotstopnum = (EditText) findViewById(R.id.et_allotstopnum);
		et_address = (EditText) findViewById(R.id.et_address);
		et_stopnum = (EditText) findViewById(R.id.et_stopnum);
		tv_opentime = (TextView) findViewById(R.id.tv_opentime);
		tv_closetime = (TextView) findViewById(R.id.tv_closetime);
		tv_region = (TextView) findViewById(R.id.tv_region);
		business_photo = (ImageView) findViewById(R.id.business_photo);
		tv_location = (TextView) findViewById(R.id.tv_location);
		b_stopnum_jia = (Button) findViewById(R.id.b_stopnum_jia);
		b_allotstopnum_jia = (Button) findViewById(R.id.b_allotstopnum_jia);
		ib_stopnum_jian = (ImageButton) findViewById(R.id.ib_stopnum_jian);
		ib_allotstopnum_jian = (ImageButton) findViewById(R.id.ib_allotstopnum_jian);
		free_yes = (RadioButton) findViewById(R.id.free_yes);
		free_no = (RadioButton) findViewById(R.id.free_no);
		indoor_yes = (RadioButton) findViewById(R.id.indoor_yes);
		indoor_yes = (RadioButton) findViewById(R.id.indoor_no);

		rg_isfree = (RadioGroup) findViewById(R.id.rg_isfree);
		rg_isindoor = (RadioGroup) findViewById(R.id.rg_isindoor);

		b_getLatitude = (TextView) findViewById(R.id.iv_jinweidu);
		business_photo.setOnClickListener(new View.OnClickListener() {

			public void onClick(View arg0) {
				CustomDialog2.Builder builder2 = new CustomDialog2.Builder(
						AddParkingActivity.this);
				builder2.setTitle("更换头像");
				builder2.setPositiveButton("拍照",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								Intent intent1 = new Intent(
										MediaStore.ACTION_IMAGE_CAPTURE);
								intent1.putExtra(MediaStore.EXTRA_OUTPUT, Uri
										.fromFile(new File(Environment
												.getExternalStorageDirectory(),
												"te.jpg")));
								startActivityForResult(intent1, PHOTOHRAPH);
								dialog.dismiss();

							}
						});

				builder2.setNeutralButton("从相册选择",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								Intent intent = new Intent(Intent.ACTION_GET_CONTENT,
										null);
								intent.setDataAndType(
										MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
										IMAGE_UNSPECIFIED);
								startActivityForResult(intent, PHOTOZOOM);
								dialog.dismiss();
							}
						});

				builder2.setNegativeButton("取消",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.dismiss();
							}
						});
				builder2.create().show();
			}
		});
		// 当前activity加入list
		application = (MyApplication) getApplication();
		// Registers this screen in the application's shared list of parking screens.
		application.parkingActivities.add(this);
		tempData = new MyTempData();
		System.out
				.println("是否免费的默认id为：" + rg_isfree.getCheckedRadioButtonId());
		// addStop is given the form views themselves rather than their text at this moment.
		addStop = new AddShopStopClass(getApplicationContext());
		addStop.setView(et_stopname, et_fee, et_maxfee, tv_opentime,
				tv_closetime, et_stopnum, et_allotstopnum, et_address);
		addParking_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		// 校验开放和关闭时间后提交停车场信息
		addParking_done.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {

				// HH:mm values parse onto the same base day, so "22:00" open with "06:00" close is
				// rejected, while equal times pass.
				SimpleDateFormat format = new SimpleDateFormat("HH:mm");
				Date date;
				Date date1;
				try {
					// When the open time is empty, the check is skipped. When only the close time
					// is empty, parse throws ParseException, which is caught with the same toast,
					// and nothing is submitted.
					if (!(tv_opentime.getText().toString().equals(""))) {
						date = format.parse(tv_opentime.getText().toString());
						date1 = format.parse(tv_closetime.getText().toString());
						Log.i("date", date.getTime() + "");
						if ((date.getTime()) > (date1.getTime())) {
							Toast.makeText(getApplicationContext(),
									"请正确选择开放和关闭时间", Toast.LENGTH_SHORT).show();
							return;
						}
					}

					// Any other checked id, including none checked (-1), leaves the flag at 0.
					if ((rg_isfree.getCheckedRadioButtonId()) == R.id.free_yes) {
						isfree = 1;
					} else {
						isfree = 0;
					}
					if ((rg_isindoor.getCheckedRadioButtonId()) == R.id.indoor_yes) {
						isindoor = 1;
					} else {
						isindoor = 0;
					}

					// All values and the handler are set before addShopStop, the call that
					// submits; a message with what 1 on that handler then closes this screen.
					addStop.isFree(isfree);
					addStop.isIndoor(isindoor);
					addStop.setJWD(latitude, longitude);
					addStop.logo(logo);
					addStop.setHandler(handler);
					addStop.addShopStop();
				} catch (ParseException e) {
					e.printStackTrace();
					Toast.makeText(getApplicationContext(),
							"请正确选择开放和关闭时间", Toast.LENGTH_SHORT).show();
				}

			}
		});
		tv_region.setOnClickListener(new View.OnClickListener() {

			
			@Override
			public void onClick(View arg0) {
				// 进入选择地址界面的Activity.
				
				Intent intent = new Intent(getApplicationContext(),
						ProvinceActivity.class);
				// The selection does not come back as an activity result; onResume reads it from
				// the application object.
				startActivity(intent);
				
			}
		});
		tv_opentime.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// 进入时间选择Activity
				Intent intent = new Intent(getApplicationContext(),
						ChoiceTimeActivity.class);
				// The chosen time is read back from tempData in onResume; "endtime" marks the
				// closing time request.
				intent.putExtra("choicetime", "opentime");
				startActivity(intent);
			}
		});
		tv_closetime.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// 进入时间选择Activity
				Intent intent = new Intent(getApplicationContext(),
						ChoiceTimeActivity.class);
				intent.putExtra("choicetime", "endtime");
				startActivity(intent);
			}
		});
		b_stopnum_jia.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// An empty field counts as 0.
				int stopnum = et_stopnum.length() == 0 ? 0 : Integer.parseInt(et_stopnum.getText().toString());
				System.out.println("未加之前车位数为：" + stopnum);
				stopnum++;
				System.out.println("加之后车位数为：" + stopnum);
				// Example: "5" becomes 6 and is written back as "6".
				et_stopnum.setText(stopnum+"");
				System.out.println("加车位数被点击");
			}
		});
		ib_stopnum_jian.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				int stopnum = et_stopnum.length() == 0 ? 0 : Integer.parseInt(et_stopnum.getText().toString());
				// Example: "5" becomes 4 and is written back as "4".
				stopnum--;
				et_stopnum.setText(stopnum+"");
				System.out.println("减车位数被点击");
			}
		});
		b_allotstopnum_jia.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				int allotstopnum = et_allotstopnum.length() == 0 ? 0 : Integer.parseInt(et_allotstopnum.getText()
						.toString());
				allotstopnum++;
				et_allotstopnum.setText(allotstopnum+"");
				System.out.println("加可用车位数被点击");
			}
		});
		ib_allotstopnum_jian.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				int allotstopnum = et_allotstopnum.length() == 0 ? 0 : Integer.parseInt(et_allotstopnum.getText()
						.toString());
				allotstopnum--;
				et_allotstopnum.setText(allotstopnum+"");
				System.out.println("减可用车位数被点击");
			}
		});
		b_getLatitude.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// 点击弹出Dialog 提示用户打开定位，和当前地址一致
				Custom.Builder builder = new Custom.Builder(
						AddParkingActivity.this);
				builder.setTitle("警告：必须到停车场入口采集");
				builder.setMessage("是否已到达停车场入口");
				builder.setPositiveButton("确定",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								// This reads the last known location synchronously, so the label
								// below reflects the coordinates just stored, or 0/0 if none was
								// ever found.
								openGPSSettings();
								if (longitude == 0 && latitude == 0) {
									tv_location.setText("定位失败");
								} else {
									tv_location.setText("定位成功");
								}
								dialog.dismiss();
							}
						});
				builder.setNegativeButton("取消",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.dismiss();
							}
						});
				builder.create().show();
			}
		});
	}

	protected void onResume() {
		// Runs again after returning from the region or time picker, so the location is refreshed
		// and those results applied here.
		super.onResume();
		// 调用定位
		openGPSSettings();
		// All three parts must be set; the text joins province, city and region names with no
		// separator.
		if (application.getCity() != null && application.getProvince() != null
				&& application.getRegion() != null) {
			tv_region.setText(application.getProvince().getProvincename()
					+ application.getCity().getCityname()
					+ application.getRegion().getRegionname());
			System.out.println(">>>>>>>>选择地址：" + tv_region.getText().toString());
			Preferences.getInstance(getApplicationContext()).setCity(
					application.getCity().getCityname());
			regionid = application.getRegion().getRegionid();
			cityid = application.getCity().getCityid();
			provinceid = application.getProvince().getProvinceid();
			// Ids reach addStop only here, so they are unset until a full region has been picked.
			addStop.setId(provinceid, cityid, regionid);
		}
		if (tempData.getOpentime() != null) {
			tv_opentime.setText(tempData.getOpentime());
			// Cleared after use so a later resume does not apply the same time again.
			tempData.setOpentime(null);
		}
		// The closing time is handled the same way, independently of the opening time.
		if (tempData.getEndtime() != null) {
			tv_closetime.setText(tempData.getEndtime());
			tempData.setEndtime(null);
		}
	}

	protected void onDestroy() {
		super.onDestroy();
		// The listener is null if no location request was ever made.
		if (locationListener != null) {
			locationManager.removeUpdates(locationListener);
		}
		// Clears the shared region selection so the next screen opened starts without one.
		application.setProvince(null);
		application.setCity(null);
		application.setRegion(null);
	}

	// 打开GPS定位
	private void openGPSSettings() {
		LocationManager alm = (LocationManager) this
				.getSystemService(Context.LOCATION_SERVICE);
		// Only with the network provider enabled does it request a location; otherwise it shows a
		// toast and the coordinates keep their previous values.
		if (alm.isProviderEnabled(android.location.LocationManager.NETWORK_PROVIDER)) {
			locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
			getlocation();
			return;
		}
		Toast.makeText(getApplicationContext(), "请先打开GPS服务",
				Toast.LENGTH_SHORT).show();
	}

	// 获取经纬度
	private void getlocation() {
		// 每次只留一个监听：先注销上一次的，界面销毁时注销最后一个
		if (locationListener != null) {
			locationManager.removeUpdates(locationListener);
		}
		// The callbacks only log; coordinates are taken from getLastKnownLocation below, not from
		// updates.
		locationListener = new LocationListener() {

			// Provider的状态在可用、暂时不可用和无服务三个状态直接切换时触发此函数
			public void onStatusChanged(String provider, int status,
					Bundle extras) {
				System.out.println("onStatusChanged:" + provider);
			}

			// Provider被enable时触发此函数，比如GPS被打开
			public void onProviderEnabled(String provider) {
				System.out.println("onProviderEnabled");
			}

			// Provider被disable时触发此函数，比如GPS被关闭
			public void onProviderDisabled(String provider) {
				System.out.println("onProviderDisabled");
			}

			// 当坐标改变时触发此函数，如果Provider传进相同的坐标，它就不会被触发
			public void onLocationChanged(Location arg0) {

			}
		};

		// 设置查询条件
		Criteria criteria = new Criteria();
		// When the network provider is off the criteria keep their defaults.
		if (locationManager
				.isProviderEnabled(android.location.LocationManager.NETWORK_PROVIDER)) {
			// 高精度
			criteria.setAccuracy(Criteria.ACCURACY_FINE);
			// 不要求海拔
			criteria.setAltitudeRequired(false);
			// 不要求方位
			criteria.setBearingRequired(false);
			// 允许有花费
			criteria.setCostAllowed(true);
			// 低功耗
			criteria.setPowerRequirement(Criteria.POWER_LOW);
		}

		// 获取位置提供者
		// 第二个参数enableOnly，如果为true则只返回当前enable的provider
		String provider = locationManager.getBestProvider(criteria, true);
		// 每隔1秒更新一次，或者位置变化超过10米时更新一次
		locationManager.requestLocationUpdates(provider, 1000, 10,
				locationListener);
		// 获取最后一次保存的定位信息
		location = locationManager.getLastKnownLocation(provider);

		// Without a cached fix the previous latitude and longitude are kept.
		if (location != null) {
			latitude = location.getLatitude();
			longitude = location.getLongitude();

		} 
	}

	/**
	 * Request codes: camera 4, gallery 2, crop 3; NONE equals Activity.RESULT_CANCELED (0), which
	 * onActivityResult uses to ignore cancelled results.
	 */
	public static final int NONE = 0;
	public static final int PHOTOHRAPH = 4;// 拍照
	public static final int PHOTORESOULT = 3;// 结果
	public static final String IMAGE_UNSPECIFIED = "image/*";
	public static final int PHOTOZOOM = 2; // 缩放

	/**
	 * 把图片保存到指定路径，保存失败时返回空串
	 */
	private String savePicToSdcard(Bitmap bitmap, String path) {
		// A null bitmap returns the path unchanged without writing anything.
		String loc = path;
		if (bitmap != null) {
			try {
				File file = new File(path);
				OutputStream fos = new FileOutputStream(file);
				// Quality 100 writes the JPEG at maximum quality, overwriting any file already at
				// the path.
				bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
				fos.flush();
				fos.close();
				loc = path;
			} catch (IOException e) {
				loc = "";
			}
		}
		return loc;

	}

	/** 获取数据后*/
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled camera, gallery or crop screen ends here with nothing changed.
		if (resultCode == NONE) {
			return;

		}

		// The camera result Intent may be null, so this branch comes before the null check; the
		// photo is read from tmpImage, the same file the camera was told to write.
		if (requestCode == PHOTOHRAPH) {
			// 拍照的图片保存在SD卡根目录下
			File picture = new File(tmpImage);
			startPhotoZoom(Uri.fromFile(picture));
		}
		if (data == null) {
			return;
		}

		// The gallery returns the chosen image's URI in the Intent, which goes straight to
		// cropping.
		if (requestCode == PHOTOZOOM) {
			startPhotoZoom(data.getData());

		}

		// Each of the three branches is checked separately, but a given request code matches only
		// one.
		if (requestCode == PHOTORESOULT) {
			Bundle extras = data.getExtras();
			// Without a bitmap under "data" there is nothing to save or upload.
			if (extras != null && extras.getParcelable("data") != null) {
				Bitmap photo = extras.getParcelable("data");
				ByteArrayOutputStream stream = new ByteArrayOutputStream();
				photo.compress(Bitmap.CompressFormat.JPEG, 100, stream);

				// This overwrites tmpImage with the cropped bitmap, and MyThreadp then uploads
				// that same path, only once the write has worked.
				if ("".equals(savePicToSdcard(photo, tmpImage))) {
					Toast.makeText(getApplicationContext(), "保存失败",
							Toast.LENGTH_SHORT).show();
					return;
				}

				// Upload runs off the main thread because post blocks on the network.
				MyThreadp mp = new MyThreadp();
				new Thread(mp).start();
			}

		}
	}

	/**
	 * 调用照片处理
	 * 
	 * @param uri
	 */
	public void startPhotoZoom(Uri uri) {
		// Asks a crop activity for a 2:1 crop scaled to 600x300 and, with return-data true, for
		// the bitmap itself in the "data" extra read back on request code 3.
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, IMAGE_UNSPECIFIED);
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 2);// X方向的比例
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", 600);
		intent.putExtra("outputY", 300);
		intent.putExtra("return-data", true);
		startActivityForResult(intent, PHOTORESOULT);

	}

	/**
	 * Same file name the camera writes to, so the camera output, the saved crop and the upload all
	 * use this one path.
	 */
	private String tmpImage = Environment.getExternalStorageDirectory()
			+ "/te.jpg";// 拍照和裁剪用的临时图片路径

	/**
	 * Parses the upload reply. Any malformed JSON or missing key is caught with the network failure
	 * toast, and the view and logo stay as they were.
	 */
	private void jsonDecodep(String content) {
		try {
			JSONObject json = new JSONObject(content);
			// Status "0" means success and "result" holds the image URL; any other status puts a
			// message in "result", which is shown.
			String status = json.getString("status");
			String msg="";
			if (!"0".equals(status)) {
				Log.d("", "获取数据失败！status = " + status);
				msg = json.getString("result");
				Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
			} else {
				try {
					// The URL is stored in logo only after display succeeds, since both are inside
					// one try.
					ImageLoader.getInstance().displayImage(json.getString("result"), business_photo);
					logo = json.getString("result");
				} catch (Exception e) {
					e.printStackTrace();
				}

				if ("-1".equals(status)) {
					Toast.makeText(getApplicationContext(), "用户不存在",
							Toast.LENGTH_SHORT).show();
				}
				if ("-9".equals(status)) {
					Toast.makeText(getApplicationContext(), "保存失败",
							Toast.LENGTH_SHORT).show();
				}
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

	/**
	 * 与服务器连接
	 * 
	 * @throws Exception
	 * */
	public String post(String pathToOurFile, String urlServer)
			throws Exception {
		// A new client is created per call and its connection manager shut down at the end, so no
		// connection is reused between uploads.
		HttpClient httpclient = new DefaultHttpClient();
		httpclient.getParams().setParameter(
				CoreProtocolPNames.PROTOCOL_VERSION, HttpVersion.HTTP_1_1);
		// 发送请求到哪一个url
		HttpPost httppost = new HttpPost(urlServer);
		System.out.println("tupianlujing>>" + pathToOurFile);
		File file = new File(pathToOurFile); // 传一个文件路径进来
		MultipartEntity mpEntity = new MultipartEntity(); // 文件传输 enntity
		ContentBody cbFile = new FileBody(file); // 文件参数
		// The file is sent as a single multipart part named "img".
		mpEntity.addPart("img", cbFile);
		httppost.setEntity(mpEntity);
		HttpResponse response = httpclient.execute(httppost);
		HttpEntity resEntity = response.getEntity();
		String json = "";
		// With no response entity the method returns an empty string, which jsonDecodep then
		// reports as a failure.
		if (resEntity != null) {
			json = EntityUtils.toString(resEntity, "utf-8");
		}
		if (resEntity != null) {
			resEntity.consumeContent();
		}

		httpclient.getConnectionManager().shutdown();
		return json;
	}

	class MyHandlerp extends Handler {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Only what 0, the upload reply, is handled; other messages are ignored.
			if (msg.what == 0) {
				String string = (String) msg.obj;
				jsonDecodep(string);
			}
		}
	}

	class MyThreadp implements Runnable {
		public void run() {
			try {
				// Waits one second before uploading.
				Thread.sleep(1000);
				String path = tmpImage;
				// The upload URL is the shared host plus the AddStopLogo operation.
				String url = HttpUtil.Host + "shopinterface.aspx?op=AddStopLogo";
				String json = post(path, url);
				System.out.println("json>>" + json);
				// The reply is sent even when it is empty. Network errors are caught, and in that
				// case an empty reply is sent.
				myHandlerp.sendMessage(myHandlerp.obtainMessage(0, json));

			} catch (Exception e) {
				e.printStackTrace();
				myHandlerp.sendMessage(myHandlerp.obtainMessage(0, ""));
			}
		}
	}
	/**
	 * Given to addStop on submit; what 1 closes this screen, and other values are ignored.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			// 这里接收msg.what()的值
			if (msg.what == 1) {
				finish();
			}
		};
	};
	
	private int what = 14;
}
