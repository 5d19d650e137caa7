/*
 * Shows the merchant's parking lots in a list that can be pulled down to reload and pulled up to
 * load more. Each resume and each header pull builds a new GetShopStopListClass. It is given the
 * list view, the message code in what, the current page and this activity's handler. The handler
 * puts message 1's data into a new ParkingAdapter and keeps message 0's text as the hasNext flag.
 * A footer pull checks that flag before it asks the current loader for the next page.
 */
package com.alvatix.dpstop.merchant;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.alvatix.dpstop.adapter.ParkingAdapter;
import com.alvatix.dpstop.merUtils.GetShopStopListClass;
import com.alvatix.dpstopswetp.R;
import com.alvatix.util.PullToRefreshView;

public class ParkingActivity extends Activity implements PullToRefreshView.OnHeaderRefreshListener, PullToRefreshView.OnFooterRefreshListener{
	private ImageView parking_back,parking_add;
	private ListView  lv_parking;
	private LinearLayout linear;
	private ProgressBar bar,progress;
	private ParkingAdapter adapter;
	private GetShopStopListClass shopStop;
	private PullToRefreshView  mPullToRefreshView;
	private String hasNext;
	/**
	 * page is the page number the next request sends. what is the message code passed to the
	 * loader, matching the handler's list case 1.
	 */
	private int page = 1, what = 1, count = 0;
	/**
	 * Created during construction on the main thread, so it handles messages there and may touch
	 * views. Each message 1 replaces the list's adapter outright.
	 */
	private Handler handler=new Handler(){
		public void handleMessage(Message msg) {
			if (msg.what==1) {
				adapter=new ParkingAdapter(getApplicationContext(), msg.obj);
				lv_parking.setAdapter(adapter);
			}
			if (msg.what == 0) {
				// Kept as text and read only by onFooterRefresh, where "1" allows another page.
				hasNext = msg.obj.toString();
			}
		};
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_parkingg);

		parking_back=(ImageView)findViewById(R.id.iv_parking_back);
		parking_add=(ImageView) findViewById(R.id.iv_parking_add);
		lv_parking=(ListView) findViewById(R.id.lv_parking);
		mPullToRefreshView = (PullToRefreshView) findViewById(R.id.main_pull_refresh_view);
        // 设置监听器
        mPullToRefreshView.setOnHeaderRefreshListener(this);
        //设置上拉刷新的监听
        mPullToRefreshView.setOnFooterRefreshListener(this);
        lv_parking.setDividerHeight(0);
		// 返回
		parking_back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		//添加页
		parking_add.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent=new Intent(getApplicationContext(),AddParkingActivity.class);
				startActivity(intent);
			}
		});
		
	}
	@Override
	protected void onResume() {
		super.onResume();
		// Uses the current value of page, which onResume itself does not reset.
		shopStop = new GetShopStopListClass(getApplicationContext(), page);
		shopStop.addListView(lv_parking);
		shopStop.setWhat(what);
		shopStop.showStopList();
		shopStop.setHandle(handler);
	}
	
	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		 // postDelayed runs the body on the UI thread after 1000 ms. The body stops the header
		 // indicator, then reloads from page 1 with a fresh loader.
		 mPullToRefreshView.postDelayed(new Runnable() {
	            
	            @Override
	            public void run() {
	                // 停止刷新
	            	mPullToRefreshView.onHeaderRefreshComplete();
	            	page = 1;
	            	shopStop = new GetShopStopListClass(getApplicationContext(), page);
	        		shopStop.addListView(lv_parking);
	        		shopStop.setWhat(what);
	        		shopStop.showStopList();
	        		shopStop.setHandle(handler);
	            }
	        }, 1000);
	}

	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		 mPullToRefreshView.postDelayed(new Runnable() {
	            
	            @Override
	            public void run() {
	                // 停止刷新
	            	mPullToRefreshView.onFooterRefreshComplete();
	            	// hasNext is null until a message 0 arrives, and any text but "1" loads
	            	// nothing. For example, with page 1 and hasNext "1", page 2 is requested from
	            	// the loader already in shopStop.
	            	if ("1".equals(hasNext)) {
	            		page++;
	            		shopStop.addListView(lv_parking);
	            		shopStop.setWhat(what);
	            		shopStop.setPage(page);
	            		shopStop.showStopList();
	            		shopStop.setHandle(handler);
					}
	            }
	        }, 1000);
	}
}
