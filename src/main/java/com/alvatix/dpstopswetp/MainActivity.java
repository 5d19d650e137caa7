/*
 * Home screen that sends each of six tiles to another screen and shows an image carousel fetched
 * from the server. The stored ismember flag picks the path: "1" is refused the merchant and
 * withdrawal screens and gets the guard variants of the account and message screens. The
 * GetImageList response fills the static list and builds the banner. The banner's timer is started
 * and stopped with the activity's visibility. Two back presses within two seconds end the process.
 */
package com.alvatix.dpstopswetp;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.alvatix.bannerlib.MyBanner;
import com.alvatix.bannerlib.view.MyPagerGalleryView;
import com.alvatix.dpstop.Guard.Management;
import com.alvatix.dpstop.adapter.MyGalleryAdapter;
import com.alvatix.dpstop.bean.GalleryBean;
import com.alvatix.dpstop.merchant.MerchantManagementActivity;
import com.alvatix.message.MessageAcitivity;
import com.alvatix.message.Messagem;
import com.alvatix.moom.Custom;
import com.alvatix.my.AccountInfor;
import com.alvatix.my.GuardInfor;
import com.alvatix.util.Preferences;
import com.alvatix.util.http.HttpUtils;
import com.alvatix.util.http.ICallBackHttp;
import com.alvatix.util.tools.Logs;
import com.alvatix.withdrawal.VerifyPsd;
import com.zijunlin.Zxing.Demo.CaptureActivity;

import java.util.ArrayList;
import java.util.Timer;

import org.json.JSONArray;
import org.json.JSONObject;

public class MainActivity extends Activity {


	/**
	 * Replaced wholesale on each successful GetImageList response; carousel clicks read it by
	 * position, which works because it is filled in the same loop and order as the image URL
	 * array.
	 */
	public static ArrayList<GalleryBean> list = new ArrayList<GalleryBean>();
	Intent intent;
	LinearLayout ll_1, ll_2, ll_3, ll_4, ll_5, ll_6;
	// 轮播
	private MyPagerGalleryView banner;
	MyGalleryAdapter mGalleryAdapter;
	Timer timer;
	private int index = 0; // 内部index
	MyBanner myBanner = new MyBanner();
	private String url;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		// Tiles in order: ll_1 merchant management, ll_2 scanner, ll_3 withdrawal password check,
		// ll_4 Management, ll_5 account, ll_6 messages.
		ll_1 = (LinearLayout) findViewById(R.id.ll_sjgl);
		ll_2 = (LinearLayout) findViewById(R.id.ll_sys);
		ll_3 = (LinearLayout) findViewById(R.id.ll_tx);
		ll_4 = (LinearLayout) findViewById(R.id.ll_mwgl);
		ll_5 = (LinearLayout) findViewById(R.id.ll_wd);
		ll_6 = (LinearLayout) findViewById(R.id.ll_xx);

		// 调用获取轮播接口
		GetImageList();

		// The role is read from Preferences on every click, not once in onCreate, so a later
		// change to the stored flag takes effect without recreating the screen.
		ll_1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// 门岗账号(ismember为1)无权访问
				String ismember = Preferences.getInstance(getApplicationContext()).getIsmember();
				if ("1".equals(ismember)) {
					Custom.Builder builder = new Custom.Builder(MainActivity.this);
					builder.setTitle("警告");
					builder.setMessage("您无权访问！");
					builder.setPositiveButton("确定",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int which) {
									dialog.dismiss();
								}
							});
					builder.create().show();
				} else {
					intent= new Intent(getApplicationContext(),MerchantManagementActivity.class);
					startActivity(intent);
				}

			}
		});
		// Scanning is open to every role, with no ismember check.
		ll_2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				intent = new Intent(getApplicationContext(),CaptureActivity.class);
				startActivity(intent);
			}
		});
		ll_3.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// 门岗账号(ismember为1)无权访问
				String ismember = Preferences.getInstance(getApplicationContext()).getIsmember();
				if ("1".equals(ismember)) {
					Custom.Builder builder = new Custom.Builder(MainActivity.this);
					builder.setTitle("警告");
					builder.setMessage("您无权访问！");
					builder.setPositiveButton("确定",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int which) {
									dialog.dismiss();
								}
							});
					builder.create().show();
				} else {
					intent= new Intent(getApplicationContext(),VerifyPsd.class);
					startActivity(intent);
				}

			}
		});
		ll_4.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				intent = new Intent(getApplicationContext(),Management.class);
				startActivity(intent);
			}
		});
		// Both roles get an account screen; only the target activity differs.
		ll_5.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {

				// 若ismember等于1则是门岗登录
				String ismember = Preferences.getInstance(getApplicationContext()).getIsmember();
				if ("1".equals(ismember)) {
					intent = new Intent(getApplicationContext(),GuardInfor.class);
					startActivity(intent);
				} else {
					// 其他为别人登录
					intent = new Intent(getApplicationContext(),AccountInfor.class);
					startActivity(intent);
				}
			}
		});
		ll_6.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// 若ismember等于1则是门岗登录
				String ismember = Preferences.getInstance(getApplicationContext()).getIsmember();
				if ("1".equals(ismember)) {
					intent = new Intent(getApplicationContext(),Messagem.class);
					startActivity(intent);
				} else {
					intent = new Intent(getApplicationContext(),MessageAcitivity.class);
					startActivity(intent);
				}
			}
		});

	}

	/**
	 * Sends method GetImageList with the parameter string "&type=1". The response must be JSON
	 * with a string status; "0" means success and "result" holds objects carrying imageid, ord and
	 * imagerrl. A null response, bad JSON or a missing key throws inside the try and ends in the
	 * "网络请求失败" toast.
	 */
	void GetImageList() {
		String method = "GetImageList";
		StringBuffer paramBuf = new StringBuffer();
		paramBuf.append("&").append("type=" + "1");
		String param = paramBuf.toString();

		HttpUtils.accessInterface(method, param, getApplicationContext(), new ICallBackHttp() {
			@Override
			public void run(Object obj) {
				try {
					JSONObject jsonObject = new JSONObject(obj.toString());

					String status = jsonObject.getString("status");
					if ("0".equals(status)) {

						// 获取数据

						list = new ArrayList<GalleryBean>();
						JSONArray jsonArray = jsonObject.getJSONArray("result");
						int len = jsonArray.length();
						// 数据url 组
						String[] imageUrl = new String[len];
						for (int i = 0; i < jsonArray.length(); i++) {
							JSONObject jsonObject1 = jsonArray
									.getJSONObject(i);
							GalleryBean ga = new GalleryBean(
									jsonObject1.getString("imageid"),
									jsonObject1.getString("ord"));
							list.add(ga);
							Log.i("GetImageList", ga.toString());
							imageUrl[i] = jsonObject1.getString("imagerrl");
							// 点击事件获取变量url
							url = "http://www.shop.example/wap/shopimage.aspx?id="
									+ jsonObject1.getString("imageid");
						}
						// The banner exists only after a successful response, which is why
						// onRestart and onStop check it for null. It is given the URL array, 3000
						// and the focused and normal dot drawables.
						banner = myBanner
								.getInstance(
										MainActivity.this,
										null,
										imageUrl,
										3000,
										R.drawable.dot_focused,
										R.drawable.dot_normal,
										null);
						banner.setMyOnItemClickListener(new MyPagerGalleryView.MyOnItemClickListener() {
							
							@Override
							public void onItemClick(int curIndex) {
								// curIndex is used directly as an index into list. The detail URL
								// passed to BBUpdateActivity is rebuilt from the bean at that
								// position on each click.
								intent= new Intent(getApplicationContext(),BBUpdateActivity.class);
								intent.putExtra("title", "详情");
								url="http://www.shop.example/wap/shopimage.aspx?id="+list.get(curIndex).getUrl();
								intent.putExtra("url", url);
								System.out.println("AAAAAAAAAAAAAAA"+url);
								startActivity(intent);
							}
						});

					} else {

						// On a non-zero status only a log line is written; the banner stays null,
						// so no carousel and no timer.
						Log.d("", "获取数据失败！status = " + status);
					}
				} catch (Exception e) {
					Logs.p(e);
					Toast.makeText(getApplicationContext(), "网络请求失败",
							Toast.LENGTH_SHORT).show();
				}
			}
		});
	}

	/**
	 * Holds the time of the last back press that showed the hint. Starting at 0 makes the first
	 * press always show it.
	 */
	private long exitTime = 0;

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// Consumes back key-down events. Press at t shows the hint. A second press at t+1500
		// exits. A press at t+2500 exceeds 2000, so it shows the hint again and resets exitTime.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN) { // 判断是否按下退出键
			if (System.currentTimeMillis() - exitTime > 2000) // 判断大于两秒为超时
			{
				Toast.makeText(getApplicationContext(), "再按一次退出程序",
						Toast.LENGTH_SHORT).show();
				exitTime = System.currentTimeMillis();
				Log.i("TAG", "dispatchKeyEvent");
			} else {
				finish(); // 结束当前Activity
				// Ends the whole process, not only this activity.
				System.exit(0);
			}
			return true;
		}
		return super.dispatchKeyEvent(event);
	}

	@Override
	protected void onRestart() {
		// 轮播在接口返回后才创建
		if (banner != null) {
			// Resumes rotation after the timer was stopped in onStop.
			banner.startTimer();
		}
		super.onRestart();

	}

	@Override
	protected void onStop() {
		// Halts rotation while the screen is not visible.
		if (banner != null) {
			banner.stopTimer();
		}
		super.onStop();

	}


}
