/*
 * Lists the shop's guards with paging and pull-to-refresh, and opens AddGuardActivity from the add
 * icon. Each time the screen resumes, including on return from adding a guard, a new
 * GetShopMemberClass fetches page 1. The handler builds the adapter from code-3 messages and
 * records the has-next flag from code-0 messages. Pull-down repeats the page-1 load, and pull-up
 * advances the page on the same loader when the flag is "1".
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

import com.alvatix.dpstop.adapter.GuardManagementAdapter;
import com.alvatix.dpstop.merUtils.GetShopMemberClass;
import com.alvatix.dpstopswetp.R;
import com.alvatix.util.PullToRefreshView;

public class GuardManagementActivity extends Activity implements PullToRefreshView.OnHeaderRefreshListener, PullToRefreshView.OnFooterRefreshListener {

	private ImageView guardManageMent_back;//门卫管理的返回按钮
	private ImageView guardManageMent_add;//门卫管理的添加按钮
	private int page=1;
	private ListView lv_gurad;
	private GetShopMemberClass shopMember;
	private PullToRefreshView mPullToRefreshView;
	private String hasNext;
	private LinearLayout linear;
	private ProgressBar bar;
	private ProgressBar progress;
	private int count;
	GuardManagementAdapter adapter;
	
	/**
	 * Created with the activity on the main thread; the adapter and hasNext fields it sets are
	 * read by the footer refresh.
	 */
	private Handler handler = new Handler(){
		public void handleMessage(Message msg) {
			if (msg.what == 3) {
				// Every code-3 message swaps in a new adapter built from its payload.
				adapter = new GuardManagementAdapter(getApplicationContext(), msg.obj);
				lv_gurad.setAdapter(adapter);
			}
			if (msg.what == 0) {
				hasNext = msg.obj.toString();
			}
			if (msg.what == 0) {
				hasNext = msg.obj.toString();
			}
		};
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_guardmanagement);
		
		guardManageMent_back = (ImageView)findViewById(R.id.iv_guardmanagement_back);
		guardManageMent_add = (ImageView)findViewById(R.id.iv_guardm_add);
		lv_gurad = (ListView)findViewById(R.id.lv_guard);
		mPullToRefreshView = (PullToRefreshView) findViewById(R.id.main_pull_refresh_view);
		mPullToRefreshView.setOnHeaderRefreshListener(this);
		mPullToRefreshView.setOnFooterRefreshListener(this);
		
		lv_gurad.setDividerHeight(0);
		
		guardManageMent_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		
		// Adding a guard happens in another screen; the list reloads when this one resumes.
		guardManageMent_add.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(getApplicationContext(), AddGuardActivity.class);
				startActivity(intent);
			}
		});
		
		
		
	}
	@Override
	protected void onResume() {
		super.onResume();
		
		// The new loader starts with an empty list, so paging starts again from page 1.
		page=1;
		shopMember = new GetShopMemberClass(getApplicationContext());
		shopMember.setHandler(handler);
		shopMember.setPage(page);
		shopMember.addGuard();
		
	}
	
	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		// Waits one second before ending the pull indicator and reloading.
		mPullToRefreshView.postDelayed(new Runnable() {
			@Override
			public void run() {
				mPullToRefreshView.onHeaderRefreshComplete();
				page=1;
				// Same steps as onResume, so both a pull-down and a resume leave the loader and
				// page at 1.
				shopMember = new GetShopMemberClass(getApplicationContext());
				shopMember.setHandler(handler);
				shopMember.setPage(page);
				shopMember.addGuard();
				
			}
		}, 1000);
	}
	
	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		mPullToRefreshView.postDelayed(new Runnable() {
			@Override
			public void run() {
				mPullToRefreshView.onFooterRefreshComplete();
				// Until a code-0 message has set hasNext it is null and nothing loads; only "1" loads
				// the next page.
				if ("1".equals(hasNext)) {					
					// Example: after the resume load the page is 1, so the first pull-up with flag
					// "1" requests page 2 from the current loader.
					page+=1;
					shopMember.setPage(page);
					shopMember.addGuard();
					adapter.notifyDataSetChanged();
				}
			}
		}, 1000);
	}

}
