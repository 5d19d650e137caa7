/*
 * Lets a guard be assigned to a parking lot. The lot list loads in pages through a
 * GetShopStopListClass reporting on code 5, and code 0 carries whether another page exists.
 * Pull-down restarts at page 1 with a new loader, and pull-up asks for the next page only when
 * that flag is "1". Tapping a row stores the lot's name and id in MyTempData, sends the change for
 * the intent's member id, and closes the screen.
 */
package com.alvatix.dpstop.merchant;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.alvatix.dastop.tempdata.MyTempData;
import com.alvatix.dpstop.adapter.ChoicParkingGuardAdapter;
import com.alvatix.dpstop.merUtils.EditMemberStopClass;
import com.alvatix.dpstop.merUtils.GetShopStopListClass;
import com.alvatix.dpstopswetp.R;
import com.alvatix.util.PullToRefreshView;

import java.util.HashMap;

public class ChoiceParkingGuardActivity extends Activity implements PullToRefreshView.OnHeaderRefreshListener, PullToRefreshView.OnFooterRefreshListener{

	private ImageView choiceParking_back;//选择停车厂的返回按钮
	
	private ListView lv_choparking;
	private int page=1;
	private PullToRefreshView mPullToRefreshView;
	private String hasNext;
	private int count;
	private MyTempData tempData;
	ChoicParkingGuardAdapter adapter;
	GetShopStopListClass stopList;
	/**
	 * Message code the loader is told to use for list results; it must match the check in the
	 * handler.
	 */
	private int what=5;
	private Handler handler = new Handler(){
		public void handleMessage(Message msg) {
			if (msg.what == 5) {
				// Replaces any earlier adapter with one built from this message's payload.
				adapter = new ChoicParkingGuardAdapter(getApplicationContext(), msg.obj);
				lv_choparking.setAdapter(adapter);
			}
			if (msg.what == 0) {
				// Kept as text and compared against "1" by the footer refresh.
				hasNext = msg.obj.toString();
			}
		};
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_choiceparking);
		
		choiceParking_back = (ImageView)findViewById(R.id.iv_choiceparking_back);
		lv_choparking = (ListView)findViewById(R.id.lv_choparking);
		lv_choparking.setDividerHeight(0);
		
		mPullToRefreshView = (PullToRefreshView) findViewById(R.id.main_pull_refresh_view);
		mPullToRefreshView.setOnHeaderRefreshListener(this);
		mPullToRefreshView.setOnFooterRefreshListener(this);
		
		tempData = new MyTempData();
		
		Intent intent = super.getIntent();
		final String memberid = intent.getStringExtra("memberid");
		
		choiceParking_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		
		
		//获取数据列表
		stopList = new GetShopStopListClass(getApplicationContext(), page);
		stopList.setHandle(handler);
		stopList.setWhat(what);
		stopList.setPage(page);
		stopList.showStopList();
		System.out.println("门卫选择停车场被执行");
		
		lv_choparking.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				System.out.println("listView被点击");
				// Each row is expected to be a map with "stopname" and "stopid" keys; arg2 is the
				// tapped position.
				HashMap<String, String> map = (HashMap<String, String>) adapter.getItem(arg2);
				System.out.println("大小为："+map.size());
				System.out.println("map为："+map.toString());
				tempData.setParkingName(map.get("stopname").toString());
				tempData.setStopid(map.get("stopid").toString());
				
				// The same stop id saved in MyTempData is sent as the member's new lot, and the
				// screen then closes right away.
				EditMemberStopClass editStop = new EditMemberStopClass(getApplicationContext());
				editStop.setMemberId(memberid);
				editStop.setStopId(map.get("stopid"));
				editStop.editParking();
				
				finish();
				
			}
		});
		
	}
	
	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		// Both refreshes wait one second, end the pull indicator, and only then start loading.
		mPullToRefreshView.postDelayed(new Runnable() {
			@Override
			public void run() {
				mPullToRefreshView.onFooterRefreshComplete();
				if ("1".equals(hasNext)) {					
					// Reuses the current loader and moves it to the next page; for example, from
					// page 1 a "1" flag asks for page 2.
					page+=1;
					stopList.setPage(page);
					stopList.showStopList();
					adapter.notifyDataSetChanged();
				}
			}
		}, 1000);
	}
	
	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		mPullToRefreshView.postDelayed(new Runnable() {
			@Override
			public void run() {
				mPullToRefreshView.onHeaderRefreshComplete();
				page=1;
				// A new loader replaces the old one, so later footer loads count on from page 1.
				stopList = new GetShopStopListClass(getApplicationContext(), page);
				stopList.setHandle(handler);
				stopList.setWhat(what);
				stopList.setPage(page);
				stopList.showStopList();
				// No adapter yet while the first load is pending or has failed.
				if (adapter != null) {
					adapter.notifyDataSetChanged();
				}
			}
		}, 1000);
	}
	
}
