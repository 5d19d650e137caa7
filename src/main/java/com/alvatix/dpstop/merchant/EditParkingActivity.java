/*
 * Loads one parking lot's details by the "stopid" extra, fills an edit form with them, and either
 * submits the edited values or deletes the lot. Helper classes report back through the shared
 * handler by message code: 2 for details, 3 for the edit result, 15 for the delete result and 16
 * for location data. Each text field keeps a baseline string, and its focus listeners compare
 * against it to remind the user that changes need saving. Region and times chosen on other screens
 * come back through shared application state and MyTempData, which onResume reads. A new logo goes
 * from camera or gallery to the crop screen, is written to tmpImage and uploaded on a worker
 * thread; MyHandlerp then passes the reply to jsonDecodep, which stores the logo URL for the next
 * save.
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
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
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
import com.alvatix.dpstop.merUtils.DelShopStopClass;
import com.alvatix.dpstop.merUtils.EditShopStopClass;
import com.alvatix.dpstop.merUtils.GetShopStopDetailClass;
import com.alvatix.dpstopswetp.MyApplication;
import com.alvatix.dpstopswetp.R;
import com.alvatix.moom.Custom;
import com.alvatix.moom.CustomDialog2;
import com.alvatix.util.CustomDialog;
import com.alvatix.util.HttpUtil;
import com.alvatix.util.Preferences;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.DateFormat;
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

/**
 * 门店信息修改页面
 * 修改停车场各项信息，点击确定提交
 * 包含删除当前停车场的功能
 */
public class EditParkingActivity extends Activity {
	/**
	 * Created on first use by showProgressDialog and reused after that; dismissProgressDialog does
	 * nothing until it exists.
	 */
	private CustomDialog mCustomDialog;

	/**
	 * Holds the most recent map from the handler. The detail reply (2) and the location reply (16)
	 * both overwrite it.
	 */
	HashMap<String, Object> map;// 保存相关数据停车场的信息

	/**
	 * The three region ids are first set from the detail reply as strings. onResume replaces them
	 * when a region has been picked, and both places pass them to editStop.setId.
	 */
	private String provinceid;
	private String cityid;
	private String regionid;
	/**
	 * Read from the launching intent and used for the detail request, the edit and the delete.
	 */
	private String stopid;
	private ImageView business_photo;// 上传logo的图片控件
	private String opentime;// 存放开放时间
	private String endtime;// 存放停车场结束时间
	/**
	 * Both coordinates start at 0 and change only in getlocation, from the last known fix. The
	 * relocate dialog treats both being 0 as a failed fix.
	 */
	private double longitude;// 存放经度
	private double latitude;// 存放纬度
	private RadioGroup rg_isfree;// 是否即停即起
	private RadioGroup rg_isindoor;// 是否室内停车场
	private RadioButton rb_freeno;// 即停即起no
	private RadioButton rb_freeyes;// 即停即起yes
	private RadioButton rb_indoorno;// 室内no
	private RadioButton rb_indooryes;// 室内yes
	/**
	 * Recomputed from rg_isfree on each save. 1 means the yes button is checked and 0 means
	 * anything else.
	 */
	private int isnowpay = 0;
	/**
	 * 是否室内停车场,室外：0;室内:1
	 */
	private int isindoor=0;

	private String address;
	private Button b_detele;// 删除按钮
	private Button b_allotstopnum_jia;// 可用车位数加按钮
	private Button b_stopnum_jia;// 车位数加按钮
	private ImageButton ib_allotstopnum_jian;// 可用车位数减按钮
	private ImageButton ib_stopnum_jian;// 车位数减按钮
	/**
	 * 获取经纬度的方式，用户手机测量为0
	 */
	private int isgettype=0;

	private Button iv_done;
	private ImageView editParking_back;// 返回按钮,点击finish()
	// 编辑界面中需要的各个输入项的控件
	private EditText et_stopname;
	private EditText et_fee;
	private EditText et_maxfee;
	private TextView tv_opentime;
	private TextView tv_closetime;
	private EditText et_stopnum;
	private EditText et_allotstopnum;
	private EditText et_address;

	private TextView tv_region;// 省市区
	private TextView tv_location;// 定位信息
	private TextView iv_jingweidu;// 重新获取定位信息,重新测量经纬度控件,上面写的自定位按钮
	/**
	 * Logo URL from a successful upload reply in jsonDecodep. It stays null until an upload
	 * succeeds and is passed to editStop.logo on save.
	 */
	private String logo;

	/**
	 * 编辑停车场信息的类，向服务器端提交修改的停车场信息
	 */
	private EditShopStopClass editStop;
	/**
	 * Shared with ProvinceActivity through its province, city and region fields, and cleared in
	 * onDestroy.
	 */
	private MyApplication application;

	/**
	 * Carries open and close times chosen in ChoiceTimeActivity. onResume reads each value once
	 * and then clears it.
	 */
	private MyTempData tempData;// 全局数据中的数据临时保存类
	/**
	 * Written by getlocation from getLastKnownLocation. It may be null when no fix is cached.
	 */
	Location location;
	LocationManager locationManager;
	LocationListener locationListener;
	private int what = 14;
	// --------------更换停车场图片中需要定义的的变量----------
	// 使用照相机拍照获取图片
	public static final int PHOTOHRAPH = 4;
	// 裁剪图片的返回
	public static final int PHOTORESOULT = 3;
	public static final String IMAGE_UNSPECIFIED = "image/*";
	public static final int NONE = 0;
	/**
	 * PHOTOZOOM, PHOTORESOULT and PHOTOHRAPH are distinct request codes, and onActivityResult uses
	 * them to tell gallery, crop and camera returns apart.
	 */
	public static final int PHOTOZOOM = 2; // 从相册选择

	// 照片存放路径
	private String tmpImage = Environment.getExternalStorageDirectory()
			+ "/te.jpg";

	/**
	 * Wires up all views and listeners, then starts the detail request for stopid. The form stays
	 * as laid out until the handler receives message 2.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_editparking);

		// 获得控件
		this.editParking_back = (ImageView) this
				.findViewById(R.id.iv_editparking_back);
		// Focus starts on the back button, so a text field's focus-loss listener runs only after
		// the user has entered and left that field.
		editParking_back.requestFocus();

		this.et_stopname = (EditText) findViewById(R.id.et_stopname);
		// When focus leaves the field, its text is compared with et_stopnameTemp, the loaded
		// value. A difference shows the save reminder and moves the baseline forward. Example:
		// loaded "A", the user types "AB" and leaves, a toast appears and the baseline becomes
		// "AB"; leaving again without editing shows nothing.
		et_stopname.setOnFocusChangeListener(new OnFocusChangeListener() {

			@Override
			public void onFocusChange(View arg0, boolean hasFocus) {
				if (hasFocus) {
					return;
				}
				if (!et_stopnameTemp.equals(et_stopname.getText().toString())) {
					Toast.makeText(getApplicationContext(), "点击保存后，修改才能生效",
							Toast.LENGTH_SHORT).show();
					et_stopnameTemp = et_stopname.getText().toString();
				}

			}
		});
		this.et_fee = (EditText) findViewById(R.id.et_fee);
		// Same baseline check as the name field, using et_feeTemp.
		et_fee.setOnFocusChangeListener(new OnFocusChangeListener() {

			@Override
			public void onFocusChange(View arg0, boolean hasFocus) {
				if (hasFocus) {
					return;
				}
				if (!et_feeTemp.equals(et_fee.getText().toString())) {
					Toast.makeText(getApplicationContext(), "点击保存后，修改才能生效",
							Toast.LENGTH_SHORT).show();
					et_feeTemp = et_fee.getText().toString();
				}

			}
		});
		this.et_maxfee = (EditText) findViewById(R.id.et_maxfee);
		// Same baseline check, using et_maxfeeTemp.
		this.et_maxfee.setOnFocusChangeListener(new OnFocusChangeListener() {

			@Override
			public void onFocusChange(View arg0, boolean hasFocus) {
				if (hasFocus) {
					return;
				}
				if (!et_maxfeeTemp.equals(et_maxfee.getText().toString())) {
					Toast.makeText(getApplicationContext(), "点击保存后，修改才能生效",
							Toast.LENGTH_SHORT).show();
					et_maxfeeTemp = et_maxfee.getText().toString();
				}

			}
		});
		this.tv_opentime = (TextView) findViewById(R.id.tv_opentime);
		this.tv_closetime = (TextView) findViewById(R.id.tv_closetime);
		this.b_stopnum_jia = (Button) findViewById(R.id.b_stopnum_jia);
		this.b_allotstopnum_jia = (Button) findViewById(R.id.b_allotstopnum_jia);
		this.ib_stopnum_jian = (ImageButton) findViewById(R.id.ib_stopnum_jian);
		this.ib_allotstopnum_jian = (ImageButton) findViewById(R.id.ib_allotstopnum_jian);
		this.et_allotstopnum = (EditText) findViewById(R.id.et_allotstopnum);
		// Same baseline check, using et_allotstopnumTemp.
		this.et_allotstopnum
				.setOnFocusChangeListener(new OnFocusChangeListener() {

					@Override
					public void onFocusChange(View arg0, boolean hasFocus) {
						if (hasFocus) {
							return;
						}
						if (!et_allotstopnumTemp.equals(et_allotstopnum.getText().toString())) {
							Toast.makeText(getApplicationContext(),
									"点击保存后，修改才能生效", Toast.LENGTH_SHORT).show();
							et_allotstopnumTemp = et_allotstopnum.getText().toString();
						}

					}
				});
		this.et_stopnum = (EditText) findViewById(R.id.et_stopnum);
		// Same baseline check, using et_stopnumTemp.
		this.et_stopnum.setOnFocusChangeListener(new OnFocusChangeListener() {

			@Override
			public void onFocusChange(View arg0, boolean hasFocus) {
				if (hasFocus) {
					return;
				}
				if (!et_stopnumTemp.equals(et_stopnum.getText().toString())) {
					Toast.makeText(getApplicationContext(), "点击保存后，修改才能生效",
							Toast.LENGTH_SHORT).show();
					et_stopnumTemp = et_stopnum.getText().toString();
				}

			}
		});
		this.et_address = (EditText) findViewById(R.id.et_address);
		// Same baseline check, using et_addressTemp.
		this.et_address.setOnFocusChangeListener(new OnFocusChangeListener() {

			@Override
			public void onFocusChange(View arg0, boolean hasFocus) {
				if (hasFocus) {
					return;
				}
				if (!et_addressTemp.equals(et_address.getText().toString())) {
					Toast.makeText(getApplicationContext(), "点击保存后，修改才能生效",
							Toast.LENGTH_SHORT).show();
					et_addressTemp = et_address.getText().toString();
				}

			}
		});

		this.iv_done = (Button) this.findViewById(R.id.iv_done);
		this.tv_region = (TextView) this.findViewById(R.id.tv_region);
		this.business_photo = (ImageView) findViewById(R.id.business_photo);
		this.rg_isfree = (RadioGroup) this.findViewById(R.id.rg_isfree);
		this.rg_isindoor = (RadioGroup) this.findViewById(R.id.rg_isindoor);
		this.b_detele = (Button) findViewById(R.id.b_delete);

		this.tv_location = (TextView) this.findViewById(R.id.tv_location);
		iv_jingweidu = (TextView) this.findViewById(R.id.iv_jinweidu);
		this.rb_freeno = (RadioButton) findViewById(R.id.free_no);
		this.rb_freeyes = (RadioButton) findViewById(R.id.free_yes);
		this.rb_indoorno = (RadioButton) findViewById(R.id.indoor_no);
		this.rb_indooryes = (RadioButton) findViewById(R.id.indoor_yes);

		// 添加即停即起单选框监听
		rb_freeno.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Toast.makeText(getApplicationContext(), "点击保存后，修改才能生效", Toast.LENGTH_SHORT)
						.show();

			}
		});
		rb_freeyes.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Toast.makeText(getApplicationContext(), "点击保存后，修改才能生效", Toast.LENGTH_SHORT)
						.show();

			}
		});
		// 添加室内单选监听
		rb_indoorno.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Toast.makeText(getApplicationContext(), "点击保存后，修改才能生效", Toast.LENGTH_SHORT)
						.show();

			}
		});
		rb_indooryes.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Toast.makeText(getApplicationContext(), "点击保存后，修改才能生效", Toast.LENGTH_SHORT)
						.show();

			}
		});

		this.application = (MyApplication) this.getApplication();
		application.parkingActivities.add(EditParkingActivity.this);
		// 获取传递过来的stopid
		Intent intent = super.getIntent();
		this.stopid = intent.getStringExtra("stopid");

		this.tempData = new MyTempData();

		// 获取门店本的停车场详情的类
		GetShopStopDetailClass stopDetail = new GetShopStopDetailClass(
				getApplicationContext());
		// 设置获取详情停车场的唯一标识id
		stopDetail.setStopId(this.stopid);
		// The handler must be set before getStopDetail runs so that message 2 reaches this screen.
		// The handler dismisses the progress dialog shown here.
		stopDetail.setHandler(handler);
		showProgressDialog();
		stopDetail.getStopDetail();

		// Built once with the input views. Values that no view holds (flags, ids, coordinates,
		// logo) are passed in by the done handler just before editStop() is called.
		this.editStop = new EditShopStopClass(getApplicationContext());
		// 为类设置各种控件
		this.editStop.setView(et_stopname, et_fee, et_maxfee,
				tv_opentime, tv_location, tv_closetime, et_stopnum,
				et_allotstopnum, et_address);

		// 返回
		this.editParking_back.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				EditParkingActivity.this.finish();
			}
		});

		// 点击图片更换图片
		this.business_photo.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The camera option writes its full image to te.jpg in external storage, the same
				// path as tmpImage, and the gallery option returns a content uri. onActivityResult
				// sends both to the crop screen.
				final CustomDialog2.Builder builder = new CustomDialog2.Builder(
						EditParkingActivity.this);
				builder.setTitle("更换图像");
				// 设置邦定确定按钮
				builder.setPositiveButton("拍照",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								Intent intent = new Intent(
										MediaStore.ACTION_IMAGE_CAPTURE);
								intent.putExtra(
										MediaStore.EXTRA_OUTPUT,
										Uri.fromFile(new File(
												Environment
														.getExternalStorageDirectory(),
												"te.jpg")));

								EditParkingActivity.this.startActivityForResult(
										intent, PHOTOHRAPH);
								dialog.dismiss();
							}
						});
				// 设置中立按钮
				builder.setNeutralButton("从相册选择",
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								Intent intent = new Intent(
										Intent.ACTION_GET_CONTENT, null);
								intent.setDataAndType(
										MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
										IMAGE_UNSPECIFIED);
								EditParkingActivity.this.startActivityForResult(
										intent, PHOTOZOOM);
								dialog.dismiss();
							}
						});
				// 邦定取消按钮
				builder.setNegativeButton("取消",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.dismiss();
							}
						});

				// 使用builder创建出对话框对象并显示
				builder.create().show();
			}
		});

		// Checks run in a fixed order and the first failure shows a toast and stops the save. Only
		// after every check passes are the flags, ids, handler and coordinates handed to editStop
		// and the request sent.
		this.iv_done.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				// An empty number field can't be parsed, so it is refused first. Zero passes; only
				// negative values are rejected.
				if (et_fee.length() == 0 || et_maxfee.length() == 0 || et_stopnum.length() == 0
						|| et_allotstopnum.length() == 0) {
					Toast.makeText(getApplicationContext(), "必填信息不能为空", Toast.LENGTH_SHORT).show();
					return;
				}
				// Fees are parsed as floats and only negative values are refused, so 0 passes even
				// though the message asks for a value above zero.
				if (Float
						.parseFloat(EditParkingActivity.this.et_fee.getText()
								.toString()) < 0) {
					Toast.makeText(getApplicationContext(), "资费请输入大于零的数",
							Toast.LENGTH_SHORT).show();
					return;
				} else if (Float.parseFloat(EditParkingActivity.this.et_maxfee
						.getText().toString()) < 0) {
					Toast.makeText(getApplicationContext(), "最高收费请输入大于零的数",
							Toast.LENGTH_SHORT).show();
					return;
				}
				// 比较开放时间与关闭时间
				DateFormat df = new SimpleDateFormat("HH:mm");
				// Both times are parsed as HH:mm, and an open time later than the close time is
				// refused. So 22:00 to 06:00 is refused, while equal times pass. If either time
				// fails to parse, the check is skipped and the save continues.
				try {
					Date opentime = df
							.parse(tv_opentime.getText().toString());
					Date closetime = df
							.parse(tv_closetime.getText().toString());
					if (opentime.getTime() > closetime.getTime()) {
						Toast.makeText(getApplicationContext(), "开放时间晚于关闭时间",
								Toast.LENGTH_SHORT).show();
						return;
					}
				} catch (ParseException e) {
					e.printStackTrace();
				}
				// Empty counts were refused above. A count of zero passes.
				if (Integer.parseInt(EditParkingActivity.this.et_stopnum
						.getText().toString()) < 0) {
					Toast.makeText(getApplicationContext(), "停车数不能小于0", Toast.LENGTH_SHORT)
							.show();
					return;
				} else if (Integer
						.parseInt(EditParkingActivity.this.et_allotstopnum
								.getText().toString()) < 0) {
					Toast.makeText(getApplicationContext(), "可用停车数不能小于0", Toast.LENGTH_SHORT)
							.show();
					return;
				} else {
					

					// 获取是否即停即出
					if (rg_isfree.getCheckedRadioButtonId() == R.id.free_yes) {
						// The flag is read from the group at save time, so the checked button at
						// that moment wins.
						isnowpay = 1;
					} else {
						isnowpay = 0;
					}
					
					//判断是否室内
					if(rg_isindoor.getCheckedRadioButtonId()==R.id.indoor_yes){
						//室内
						isindoor=1;
					} else {
						isindoor=0;
					}
					
					//定位成功时经纬度为手机测量，类型为0
					if(EditParkingActivity.this.tv_location.getText().equals("定位成功")){
						// isgettype is 0 whichever way this check goes, because nothing in this
						// class sets another value.
						EditParkingActivity.this.isgettype=0; 
					}

					// The handler is set again before editStop() so that the edit reply arrives as
					// message 3. setId repeats what onResume may already have passed.
					EditParkingActivity.this.editStop.isFree(isnowpay);
					EditParkingActivity.this.editStop.isIndoor(isindoor);
					EditParkingActivity.this.editStop.isGettype(isgettype);
					EditParkingActivity.this.editStop.logo(logo);
					// 提交所有的数据
					EditParkingActivity.this.editStop.setId(provinceid,
							cityid, regionid, stopid);
					EditParkingActivity.this.editStop
							.setHandler(handler);
					EditParkingActivity.this.editStop.setJWD(latitude, longitude);
					showProgressDialog();
					EditParkingActivity.this.editStop.editStop();
				}

			}
		});

		// 跳转到省市区页面选择省份、市、区域
		this.tv_region.setOnClickListener(new OnClickListener() {

			// ProvinceActivity is started without a request code. The chosen region comes back
			// through the application's province, city and region, which onResume reads.
			@Override
			public void onClick(View v) {
				// 切换到省份选择页面
				Intent intent = new Intent(getApplicationContext(),
						ProvinceActivity.class);
				// 调用startActivity方法发送意图给系统
				startActivity(intent);
			}
		});

		// 删除
		this.b_detele.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {

				// The delete request is sent at once with no confirmation. setWhat(15) makes its
				// reply arrive in the handler as message 15.
				DelShopStopClass delStop = new DelShopStopClass(
						getApplicationContext());
				delStop.setStopid(stopid);
				delStop.setHandler(handler);
				delStop.setWhat(15);
				delStop.deleteStop();

			}
		});

		// 点击重新定位
		this.iv_jingweidu.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				final Custom.Builder builder = new Custom.Builder(
						EditParkingActivity.this);
				builder.setTitle("警告：必须到停车场入口采集");
				builder.setMessage("是否已到达停车场入口");
				// 设置邦定确定按钮
				builder.setPositiveButton("确定",
						new DialogInterface.OnClickListener() {
							// openGPSSettings runs synchronously and only reads the last known
							// fix. So the 0/0 test below checks whatever coordinates are stored
							// now, and earlier coordinates survive when no fix is cached. Example:
							// with no fix ever cached, both values are 0 and the label reads 定位失败.
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								// 判断定位服务是否开启并获取经纬度
								openGPSSettings();
								// 经纬度都为0时说明未获取到位置，显示定位失败
								if (longitude == 0 && latitude == 0) {
									tv_location.setText("定位失败");
								} else {
									tv_location.setText("定位成功");
									Toast.makeText(getApplicationContext(),
											"点击保存后，修改才能生效", Toast.LENGTH_SHORT).show();
								}
								dialog.dismiss();
							}
						});
				// 设置邦定取消按钮
				builder.setNegativeButton("取消",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.dismiss();
							}
						});

				// 使用builder创建出对话框对象并显示
				builder.create().show();
			}
		});
		// ChoiceTimeActivity gets "opentime" under "choicetime". The chosen time comes back
		// through tempData in onResume.
		this.tv_opentime.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// 跳转到选择时间界面
				Intent intent = new Intent(getApplicationContext(),
						ChoiceTimeActivity.class);
				intent.putExtra("choicetime", "opentime");
				startActivity(intent);
			}
		});
		// Same as the open time, but with "endtime", which onResume shows in tv_closetime.
		this.tv_closetime.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// 跳转到选择时间界面
				Intent intent = new Intent(getApplicationContext(),
						ChoiceTimeActivity.class);
				intent.putExtra("choicetime", "endtime");
				startActivity(intent);
			}
		});
		// An empty field counts as 0, so pressing plus on an empty field shows "1".
		this.b_stopnum_jia.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// 输入框里面的值加
				int num_gai = et_stopnum.length() == 0 ? 0 : Integer.parseInt(EditParkingActivity.this.et_stopnum
						.getText().toString());
				System.out.println("未加之前车位数为：" + num_gai);
				num_gai++;
				System.out.println("加之后车位数为：" + num_gai);

				EditParkingActivity.this.et_stopnum.setText("" + num_gai);
				System.out.println("加车位数被点击");

			}
		});
		// 减车位数
		this.ib_stopnum_jian.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {

				// The count can go below zero here. The save handler rejects negative counts. An
				// empty field counts as 0.
				int num = et_stopnum.length() == 0 ? 0 : Integer.parseInt(EditParkingActivity.this.et_stopnum
						.getText().toString());
				num--;
				EditParkingActivity.this.et_stopnum.setText("" + num);
				System.out.println("减车位数被点击");

			}
		});
		// Same as the total count: empty counts as 0, and the value rises by one.
		this.b_allotstopnum_jia.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// 输入框里面的值加
				int num_gai = et_allotstopnum.length() == 0 ? 0 : Integer.parseInt(EditParkingActivity.this.et_allotstopnum
						.getText().toString());
				num_gai++;
				EditParkingActivity.this.et_allotstopnum.setText("" + num_gai);
				System.out.println("加可用车位数被点击");
			}
		});

		// 减可用车位数
		this.ib_allotstopnum_jian.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {

				// As with the total count, this can go below zero (0 becomes -1). The save handler
				// rejects negative values.
				int num = et_allotstopnum.length() == 0 ? 0 : Integer.parseInt(EditParkingActivity.this.et_allotstopnum
						.getText().toString());
				num--;
				EditParkingActivity.this.et_allotstopnum.setText("" + num);
				System.out.println("减可用车位数被点击");

			}
		});
	}

	// 接收子线程发送回来的停车场名称，停车场地址，各项具体信息，然后显示在界面上
	// 处理异步返回的数据
	private Handler handler = new Handler() {
		// One handler serves every reply: 2 for details, 15 for delete, 16 for location data and 3
		// for the edit result. It runs on the main thread, so it may touch the views.
		@SuppressWarnings("unchecked")
		@Override
		public void handleMessage(Message msg) {

			if (msg.what == 2) {
				// 获取到数据
				EditParkingActivity.this.map = (HashMap<String, Object>) msg.obj;
				// Each value is joined with "", so a missing key shows as the text "null". The
				// matching baseline gets the same string, so loading the form triggers no
				// reminder.
				EditParkingActivity.this.et_stopname.setText(""
						+ EditParkingActivity.this.map.get("stopname"));
				et_stopnameTemp = "" + EditParkingActivity.this.map.get("stopname");
				EditParkingActivity.this.et_fee.setText(""
						+ EditParkingActivity.this.map.get("fee"));
				et_feeTemp = "" + EditParkingActivity.this.map.get("fee");
				EditParkingActivity.this.et_maxfee.setText(""
						+ EditParkingActivity.this.map.get("maxfee"));
				et_maxfeeTemp = ""+ EditParkingActivity.this.map.get("maxfee");
				String time = EditParkingActivity.this.map.get("time")
						.toString();
				String[] times = time.split("-");

				// 处理time的值 start
				EditParkingActivity.this.opentime = EditParkingActivity.this.map.get(
						"opentime").toString();
				EditParkingActivity.this.endtime = EditParkingActivity.this.map.get(
						"endtime").toString();

				// 处理time的值 end
				EditParkingActivity.this.tv_opentime
						.setText(EditParkingActivity.this.opentime);
				EditParkingActivity.this.tv_closetime
						.setText(EditParkingActivity.this.endtime);
				EditParkingActivity.this.et_stopnum
						.setText(""
								+ EditParkingActivity.this.map.get("stopnum"));
				et_stopnumTemp = ""+EditParkingActivity.this.map.get("stopnum");
				EditParkingActivity.this.et_allotstopnum.setText(""
						+ EditParkingActivity.this.map.get("allotstopnum"));
				et_allotstopnumTemp = ""+EditParkingActivity.this.map.get("allotstopnum");

				EditParkingActivity.this.tv_region.setText(""
						+ EditParkingActivity.this.map.get("provincename")
						+ EditParkingActivity.this.map.get("cityname")
						+ EditParkingActivity.this.map.get("regionname"));

				// 门店照片
				if (EditParkingActivity.this.map.get("logo").toString()
						.equals("")) {
					// 门店照片为空时
					EditParkingActivity.this.business_photo
							.setImageResource(R.drawable.img);
				} else {
					// 异步加载图片
					ImageLoader.getInstance().displayImage(
							"" + EditParkingActivity.this.map.get("logo"),
							EditParkingActivity.this.business_photo);
				}
				// The address baseline is set to the same string as the field, like the other
				// fields.
				EditParkingActivity.this.et_address.setText(""
						+ EditParkingActivity.this.map.get("address"));
				et_addressTemp = ""+EditParkingActivity.this.map.get("address");

				// 设置即停即起单选按钮值
				if ("1".equals(EditParkingActivity.this.map.get("isnowpay"))) {
					// Only a map value equal to the String "1" checks yes. Any other value,
					// including null or a non-String 1, checks no. The indoor group below follows
					// the same rule.
					EditParkingActivity.this.rb_freeyes.setChecked(true);
				} else {
					EditParkingActivity.this.rb_freeno.setChecked(true);
				}

				// 设置室内单选按钮值
				if ("1".equals(EditParkingActivity.this.map.get("isindoor"))) {
					EditParkingActivity.this.rb_indooryes.setChecked(true);
				} else {
					EditParkingActivity.this.rb_indoorno.setChecked(true);
				}

				// 将数据存入到全局变量中，方便处理相关的地址、时间的按钮操作时使用
				EditParkingActivity.this.provinceid = ""
						+ EditParkingActivity.this.map.get("provinceid");
				// The ids are kept as strings for editStop.setId. A region picked later replaces
				// them in onResume.
				EditParkingActivity.this.cityid = ""
						+ EditParkingActivity.this.map.get("cityid");
				EditParkingActivity.this.regionid = ""
						+ EditParkingActivity.this.map.get("regionid");
				System.out.println("省份id="
						+ EditParkingActivity.this.map.get("provinceid"));
				// 获取相关数据未添加处理失败的操作

			}

			EditParkingActivity.this.dismissProgressDialog();
			// 删除停车场的返回结果
			if (msg.what == 15) {
				// Only "1" counts as a successful delete. Then ParkingActivity is brought forward
				// with CLEAR_TOP and this screen finishes; any other reply leaves the user here.
				if ("1".equals(msg.obj.toString())) {
					// 当前页面退回到我的停车场
					Intent intent = new Intent(getApplicationContext(),
							ParkingActivity.class);
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					EditParkingActivity.this.startActivity(intent);
					EditParkingActivity.this.finish();
				}
			}


			EditParkingActivity.this.dismissProgressDialog();
			// The location reply replaces map and only updates the label. The local longitude and
			// latitude strings hide the fields, so the coordinates that get saved do not change.
			if (msg.what == 16) {
				// 定位成功后的数据获取与处理
				EditParkingActivity.this.map = (HashMap<String, Object>) msg.obj;
				System.out.println(""
						+ EditParkingActivity.this.map.toString());
				// 获取经纬度信息
				// 经度
				String longitude = EditParkingActivity.this.map.get("longitude")
						.toString();
				// 纬度
				String latitude = EditParkingActivity.this.map.get("latitude")
						.toString();

				// Example: latitude "30.1" and longitude "120.2" show as "N:30.1" and "E:120.2" on
				// two lines.
				EditParkingActivity.this.tv_location.setText("N:" + latitude
						+ "\nE:" + longitude);
			}

			// 编辑停车场信息的返回数据
			if (msg.what == 3) {
				// Here "0" means success, unlike delete, which uses "1". On success the screen
				// returns to ParkingActivity the same way as after a delete.
				if ("0".equals(msg.obj.toString())) {

					// 跳转到我的停车场
					Intent intent = new Intent(getApplicationContext(),
							ParkingActivity.class);
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					EditParkingActivity.this.startActivity(intent);

					EditParkingActivity.this.finish();

					EditParkingActivity.this.dismissProgressDialog();
				}
			}
		}
	};
	private Handler handlerDialogTimeout = new Handler();
	/**
	 * Baselines for the focus listeners. They are "" until message 2 sets them to the loaded
	 * values.
	 */
	String et_stopnameTemp = "";
	String et_feeTemp = "";
	String et_maxfeeTemp = "";
	String et_allotstopnumTemp = "";
	String et_stopnumTemp = "";
	String et_addressTemp = "";

	/*
	 * 该方法的作用：当Activity进入前台时触发 而onCreate，只有在初始化时创建 同时，增加了从新的页面返回时的处理
	 * 如果没有从新的页面返回进行处理的话，就会造成返回时显示的还是本界面，而不是从新的页面发送的intent
	 */
	@Override
	protected void onResume() {
		// Calls openGPSSettings on every return to the screen, so the stored coordinates can
		// refresh from the last known fix without the relocate dialog.
		super.onResume();
		// 判断定位服务是否开启
		openGPSSettings();
		// Applies a picked region only when all three levels are set. They stay set until
		// onDestroy, so every resume shows the region and the reminder again.
		if (application.getCity() != null && application.getProvince() != null
				&& application.getRegion() != null) {
			tv_region.setText(application.getProvince().getProvincename()
					+ application.getCity().getCityname()
					+ application.getRegion().getRegionname());
				Toast.makeText(getApplicationContext(), "点击保存后，修改才能生效", Toast.LENGTH_SHORT).show();
			
			// 获取修改后的地址，方便之后修改处理
			System.out.println(">>>>>>>>选择地址："+tv_region.getText().toString());
			// Saves the chosen city name in Preferences, outside this activity.
			Preferences.getInstance(getApplicationContext()).setCity(application.getCity().getCityname());
			this.regionid = application.getRegion().getRegionid();
			this.cityid = application.getCity().getCityid();
			this.provinceid = application.getProvince().getProvinceid();
			// 传过去，点击之后改的就是编辑的
			this.editStop.setId(this.provinceid,
					this.cityid, this.regionid,
					this.stopid);
		}
		// Each time is applied once and then cleared to null, so a later resume does not reapply
		// it.
		if (tempData.getOpentime() != null) {
			this.tv_opentime.setText(tempData.getOpentime());
			this.tempData.setOpentime(null);
		}
		if (tempData.getEndtime() != null) {
			this.tv_closetime.setText(tempData.getEndtime());
			tempData.setEndtime(null);
		}
	}

	/**
	 * Stops location updates and clears the shared region, so the next screen to use the
	 * application does not inherit this one's choice.
	 */
	protected void onDestroy() {
		super.onDestroy();
		if (locationListener != null) {
			locationManager.removeUpdates(locationListener);
		}
		this.application.setProvince(null);
		this.application.setCity(null);
		this.application.setRegion(null);
	}

	private void openGPSSettings() {
		LocationManager alm = (LocationManager) this
				.getSystemService(Context.LOCATION_SERVICE);
		// Only the network provider is checked. If it is off, the coordinates keep their old
		// values and the toast is shown.
		if (alm.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
			locationManager = (LocationManager) this
					.getSystemService(Context.LOCATION_SERVICE);
			getlocation();
		} else {
			Toast.makeText(getApplicationContext(), "请先打开GPS服务", Toast.LENGTH_SHORT).show();
		}
	}

	private void getlocation() {

		// 创建位置监听器，每次只留一个：先注销上一次的，界面销毁时注销最后一个
		if (locationListener != null) {
			locationManager.removeUpdates(locationListener);
		}
		// The listener only logs and its onLocationChanged is empty. The updates requested below
		// never change the coordinates; they come only from getLastKnownLocation.
		locationListener = new LocationListener() {

			// 位置发生改变时调用
			public void onLocationChanged(Location location) {
			}

			// provider的在可用、暂时不可用和无服务三个状态直接切换时触发此函数
			public void onStatusChanged(String provider, int status,
					Bundle extras) {
				System.out.println("onStatusChanged:" + provider);
			}

			// provider被enable时触发此函数，比如GPS被打开
			public void onProviderEnabled(String provider) {
				System.out.println("onProviderEnabled");
			}

			// provider被disable时触发此函数，比如GPS被关闭
			public void onProviderDisabled(String provider) {
				System.out.println("onProviderDisabled");
			}
		};

		// 创建一个criteria对象
		Criteria criteria = new Criteria();
		// 设置精确度等条件
		if (locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
			criteria.setAccuracy(Criteria.ACCURACY_FINE);
//			不需要获取海拔高度等信息
			criteria.setAltitudeRequired(false);
//			不需要获取方位信息
			criteria.setBearingRequired(false);
//			允许有花费
			criteria.setCostAllowed(true);
//			低功耗
			criteria.setPowerRequirement(Criteria.POWER_LOW);
		}
		// 获取最佳的位置提供者
		String provider = locationManager.getBestProvider(criteria, true);
		// 获得位置信息changer
		locationManager.requestLocationUpdates(provider, 1000, 10,
				locationListener);
		// 获取当前位置
		location = locationManager.getLastKnownLocation(provider);
		// With no cached fix for the chosen provider, latitude and longitude keep their previous
		// values.
		if (location != null) {
			latitude = location.getLatitude();
			longitude = location.getLongitude();
		}
	}
	
	/**
	 * 保存拍照的照片到指定的sdcard目录中
	 * 
	 * @param bitmap
	 * @param filePath
	 *            /te.jpg
	 */
	private String savePicToSdcard(Bitmap bitmap, String filePath) {
		// Returns filePath after a successful write and "" on an IOException. A null bitmap writes
		// nothing and returns the path unchanged.
		if (bitmap != null) {
			File destFile = new File(filePath);
			try {
				OutputStream os;
				os = new FileOutputStream(destFile);
				bitmap.compress(Bitmap.CompressFormat.JPEG, 100, os);
				os.flush();
				os.close();
			} catch (IOException e) {
				// onActivityResult checks for this "" to cancel the upload.
				filePath = "";
			}
		}
		return filePath;
	}

		// ---------处理意图返回的数据---------
		@Override
		protected void onActivityResult(int requestCode, int resultCode,
				Intent intent) {
			// With EXTRA_OUTPUT set, the camera result may come with no intent data. That is why
			// the camera case uses the file at tmpImage and is handled before the null check
			// below.
			super.onActivityResult(requestCode, resultCode, intent);

			// NONE is 0, the same value as RESULT_CANCELED, so a cancelled camera, gallery or crop screen
			// changes nothing.
			if (resultCode != NONE) {

				//拍照返回时
				if (requestCode == PHOTOHRAPH) {
					// 设置文件保存路径为环境目录下，名字为"te.jpg"
					File picture = new File(tmpImage);
					// 剪切图片
					startPhotoZoom(Uri.fromFile(picture));
				}
				

				// The gallery and crop returns need the returned intent: the gallery result needs
				// its data uri and the crop result needs its extras.
				if (intent != null) {
					// 相册返回时
					if (requestCode == PHOTOZOOM) {
						// 剪切图片
						startPhotoZoom(intent.getData());

					}


					// 截取返回时
					if (requestCode == PHOTORESOULT) {
						// The crop screen returns the bitmap under "data" because startPhotoZoom
						// asks for return-data.
						Bundle extras = intent.getExtras();

						// Without a bitmap under "data" there is nothing to save or upload.
						if (extras != null && extras.getParcelable("data") != null) {

							Bitmap photo = extras.getParcelable("data");

							// The JPEG written to this stream is not used afterwards. The file at
							// tmpImage is what gets uploaded.
							ByteArrayOutputStream stream = new ByteArrayOutputStream();

							photo.compress(Bitmap.CompressFormat.JPEG, 100, stream);

							// The upload thread reads tmpImage, so the bitmap must be written
							// before the thread starts, and the upload waits for a write that worked.
							// The write happens on the main thread.
							if ("".equals(savePicToSdcard(photo, tmpImage))) {
								Toast.makeText(getApplicationContext(), "保存失败", Toast.LENGTH_SHORT).show();
								return;
							}
							// Uploads on a worker thread. The reply comes back through myHandlerp
							// on the main thread.
							MyThreadp mtr = new MyThreadp();
							new Thread(mtr).start();

						}
					}
			}

		}
	}

		// ---------------- 裁剪图片----------------
		public void startPhotoZoom(Uri uri) {

			// Asks the system crop action for a 2:1 crop scaled to 600 by 300. The result returns
			// under PHOTORESOULT.
			Intent intent = new Intent("com.android.camera.action.CROP");
			// 设置数据，类型
			intent.setDataAndType(uri, IMAGE_UNSPECIFIED);
			// 发送裁剪信号
			intent.putExtra("crop", "true");
			// X方向上的比例
			intent.putExtra("aspectX", 2);
			// Y方向上的比例
			intent.putExtra("aspectY", 1);
			// 裁剪区的宽
			intent.putExtra("outputX", 600);
			// 裁剪区的高
			intent.putExtra("outputY", 300);
			// return-data puts the cropped bitmap in the result extras, where onActivityResult
			// reads "data".
			intent.putExtra("scale", true);
			// 是否返回数据
			intent.putExtra("return-data", true);
			// 开启一个带有返回值的Activity
			startActivityForResult(intent, PHOTORESOULT);
		}

		/*
		 * 解析上传图片返回的JSON，status为0时显示图片并保存logo地址，否则提示result
		 */
		private void jsonDecodep(String json) {
            // Status "0" means success, and result then holds the logo URL. Any other status shows
            // result as a toast. A body that does not parse, including "", shows the network
            // failure toast.
            try {
                JSONObject jsont=new JSONObject(json);
                String status=jsont.getString("status");
                // Example: {"status":"0","result":"<url>"} displays the image and stores the URL
                // in logo; {"status":"-9","result":"..."} shows that result text instead.
                if(!"0".equals(status)){
                    Log.d("", "获取数据失败！status = " + status);
                    Toast.makeText(getApplicationContext(), ""+jsont.getString("result"), Toast.LENGTH_SHORT).show();
                }else{
                    // 异步加载图片
                    try {
                        ImageLoader.getInstance().displayImage(jsont.getString("result"),business_photo);
                        // Stored only after displayImage returns without throwing, so the next
                        // save sends this URL.
                        logo=jsont.getString("result");
                        //即时显示出来了才说修改好了
                        Toast.makeText(getApplicationContext(), "点击保存后，修改才能生效", Toast.LENGTH_SHORT).show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    
                    // 根据状态码进行提示
                    if("-1".equals(status)){
                        Toast.makeText(getApplicationContext(), "用户不存在", Toast.LENGTH_SHORT).show();
                    }
                    if("-9".equals(status)){
                        Toast.makeText(getApplicationContext(), "保存失败", Toast.LENGTH_SHORT).show();
                    }
                    if("-10".equals(status)){
                        Toast.makeText(getApplicationContext(), "必填信息不能为空", Toast.LENGTH_SHORT).show();
                    }
                }
            } catch (Exception e) {
                // Any JSON error ends here, including the "" sent by MyThreadp after a failed
                // upload.
                e.printStackTrace();
                Toast.makeText(getApplicationContext(), "网络请求失败", Toast.LENGTH_SHORT).show();
            }
        }
		
		/**  
	     * 上传文件至Server的方法  
	     */  
	    public String post(String pathToOurFile, String urlServer) throws Exception {
	        // A new client is made per call and its connection manager is shut down before
	        // returning. Network errors are thrown to the caller.
	        HttpClient httpclient = new DefaultHttpClient();  
	        httpclient.getParams().setParameter(CoreProtocolPNames.PROTOCOL_VERSION, HttpVersion.HTTP_1_1);  
	          
	        HttpPost httppost = new HttpPost(urlServer);  
	          
	        //!!!设置要传输的文件
	        System.out.println("tupianlujing>>"+pathToOurFile);
	        File file = new File(pathToOurFile); 
	      
	        MultipartEntity mpEntity = new MultipartEntity();   
	        ContentBody cbFile = new FileBody(file);    
	        // The file goes in the multipart field "img". The response body is read as UTF-8.
	        mpEntity.addPart("img", cbFile);    
	          
	        httppost.setEntity(mpEntity);  
	        HttpResponse response = httpclient.execute(httppost);  
	        HttpEntity resEntity = response.getEntity();  

	        // An empty string is returned when the response has no body. jsonDecodep then fails to
	        // parse it and shows the network failure toast.
	        String json="";
	        if (resEntity != null) {  
	           json = EntityUtils.toString(resEntity, "utf-8");
	        }  
	        if (resEntity != null) {  
	          resEntity.consumeContent();  
	        }  
	          
	        // Shut down only after the body has been read, because reading needs the open
	        // connection.
	        httpclient.getConnectionManager().shutdown();   
	        
	        return json;
	    }
	    
	    /**
	     * 隐藏进度条
	     */
	    public void dismissProgressDialog() {
	        // Hides the dialog if one exists. Calling this before showProgressDialog does nothing.
	        if (mCustomDialog != null) {
	           mCustomDialog.onStop();
	        }
	     }
	    /**
	     * 显示进度条
	     */
	     public void showProgressDialog() {
		        // Reuses one CustomDialog, so repeated calls do not stack dialogs.
		        if(mCustomDialog==null){
		            mCustomDialog = new CustomDialog(this);
		        }
		        mCustomDialog.onStart();
		     }

		     //为了处理Handler要用一下代码
		     
		     class MyHandlerp extends Handler { 
				
				/**
				 * Created during field setup on the main thread, so it runs its messages there and
				 * may call jsonDecodep, which touches views and shows toasts.
				 */
				@Override 
				public void handleMessage(Message msg) { 
					super.handleMessage(msg); 
					
					// Only message 0 is handled. Its obj is the reply body, or "" after a failure.
					if(msg.what==0){
						String json=(String)msg.obj;
						jsonDecodep(json);
					}
				}
					
				}
		     /**
		      * Both MyThreadp and jsonDecodep's reply path depend on this one instance.
		      */
		     MyHandlerp myHandlerp=new MyHandlerp();
				
			 // 耗时操作，上传图片
				class MyThreadp implements Runnable { 
					
		        /**
		         * Waits one second, posts tmpImage to HttpUtil.Host with op=AddStopLogo, and sends
		         * the reply body to myHandlerp as message 0.
		         */
		        @Override 
		        public void run() { 
		        	// On any exception an empty reply is sent to myHandlerp, which tells the user.
		        	try { 
		        		// 等待一秒
		        		Thread.sleep(1000); 
		        		
		        		// This reads the same file that onActivityResult wrote before it started
		        		// the thread.
		        		String file=tmpImage;
		    			//=====图片上传至服务器start====
		    			String path = HttpUtil.Host+"shopinterface.aspx?op=AddStopLogo";  
		                String json=post(file, path);
		                System.out.println("json>>"+json);//必须放在post后面  
		  
		        		
		                //-------------上传图片至服务器器end----------------------------
		                
		        		// handler发消息 
		                Message msg = myHandlerp.obtainMessage(0,json); 
		                EditParkingActivity.this.myHandlerp.sendMessage(msg); 
		                
		        		}catch (Exception e) { e.printStackTrace(); myHandlerp.sendMessage(myHandlerp.obtainMessage(0, "")); } 
		        		
		          	} 
		         } 
	     
}
