/*
 * Parking-lot picker for reports. A GetShopStopListClass loads lots in pages and reports them on
 * code 6, and code 0 carries whether more pages exist. The handler wraps each list payload in a
 * ReportChoicParkingAdapter. Pull-down starts over at page 1 with a new loader, and pull-up moves
 * the same loader to the next page.
 */
package com.alvatix.dpstop.merchant;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.alvatix.dpstop.adapter.ReportChoicParkingAdapter;
import com.alvatix.dpstop.merUtils.GetShopStopListClass;
import com.alvatix.dpstopswetp.R;
import com.alvatix.util.PullToRefreshView;

/**
 * 报表中要用到的选择车场 
 */
public class IncomeChoiceParkingActivity extends Activity implements PullToRefreshView.OnHeaderRefreshListener, PullToRefreshView.OnFooterRefreshListener {
	
	private ReportChoicParkingAdapter adapter;
	private ListView lv_parking;
	private ImageView inchoiParking_back;//选择车厂的返回按钮
	private GetShopStopListClass shopList;
	int page=1;
	private PullToRefreshView mPullToRefreshView;
	private String hasNext;
	/**
	 * List message code, shared with the loader through setWhat and checked in the handler.
	 */
	private int what=6;
	private int count=0;
	private Handler handler = new Handler(){
		public void handleMessage(Message msg) {
			if (msg.what==6) {
				adapter = new ReportChoicParkingAdapter(getApplicationContext(), msg.obj);
				lv_parking.setAdapter(adapter);
			}
			if (msg.what == 0) {
				hasNext = msg.obj.toString();
			}
			
		};
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_inchoparking);
		
		lv_parking = (ListView)findViewById(R.id.lv_inchoparking);
		inchoiParking_back = (ImageView)findViewById(R.id.iv_inchoiparking_back);
		mPullToRefreshView = (PullToRefreshView) findViewById(R.id.main_pull_refresh_view);
		mPullToRefreshView.setOnHeaderRefreshListener(this);
		mPullToRefreshView.setOnFooterRefreshListener(this);
		
		lv_parking.setDividerHeight(0);
		
		// The first page loads only at creation, not again when the screen returns to the front.
		shopList = new GetShopStopListClass(getApplicationContext(), page);
		shopList.setHandle(handler);
		shopList.setWhat(what);
		shopList.setPage(page);
		shopList.showStopList();
		
		inchoiParking_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		
	}
	
	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		mPullToRefreshView.postDelayed(new Runnable() {
			@Override
			public void run() {
				// Runs one second after the pull, once the indicator is closed.
				mPullToRefreshView.onHeaderRefreshComplete();
				page=1;
				// The old loader is dropped, and the next pull-up counts on from this one at page
				// 1.
				shopList = new GetShopStopListClass(getApplicationContext(), page);
				shopList.setHandle(handler);
				shopList.setWhat(what);
				shopList.setPage(page);
				shopList.showStopList();
				// No adapter yet while the first load is pending or has failed.
				if (adapter != null) {
					adapter.notifyDataSetChanged();
				}
			}
		}, 1000);
	}
	
	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		mPullToRefreshView.postDelayed(new Runnable() {
			@Override
			public void run() {
				mPullToRefreshView.onFooterRefreshComplete();
				// hasNext stays null until a code-0 message sets it; only "1" asks for another
				// page.
				if ("1".equals(hasNext)) {
					shopList.setHandle(handler);
					shopList.setWhat(what);
					// Pre-increment raises the page before the request: from page 1 this asks for
					// page 2, and page stays 2 afterwards.
					shopList.setPage(++page);
					shopList.showStopList();
					adapter.notifyDataSetChanged();
				}
			}
		}, 1000);
	}
	
}
