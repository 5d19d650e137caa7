/*
 * Shows one lot's report for one day, paged with pull-to-refresh, with arrows that step the day
 * forward or back. The date and stop id come from the starting intent. Each request is a
 * GetShopDayReportClass given the date, the stop id, this handler, message code 9 and a page
 * number. The handler shows message 9 as the list, message 11 as the day's income and keeps
 * message 12 as the flag that gates loading more. The current day exists only as the text of
 * tv_date, parsed and re-formatted with one date pattern.
 */
package com.alvatix.dpstop.merchant;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alvatix.dpstop.adapter.InReportDayAdapter;
import com.alvatix.dpstop.merUtils.GetShopDayReportClass;
import com.alvatix.dpstopswetp.R;
import com.alvatix.util.Preferences;
import com.alvatix.util.PullToRefreshView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

public class ReportDetailActivity extends Activity implements PullToRefreshView.OnHeaderRefreshListener, PullToRefreshView.OnFooterRefreshListener{
	private PullToRefreshView mPullToRefreshView;
	private ListView lv_baobiao;
	private ImageView iv_back,right,left;
	private TextView tv_dayincome,name,tv_date;
	private int count;
	private ArrayList<HashMap<String, Object>> list;
	private float total=0;
	InReportDayAdapter adapter;
	GetShopDayReportClass dayReport;
	String stopid;
	String date;
	/**
	 * what is 9 so loaded rows arrive in the handler's list case.
	 */
	private int what=9,page=1,daypage=1,monthpage=1;
	private String hasNext;
	private Handler handler=new Handler(){
		public void handleMessage(Message msg) {
			// The adapter is replaced on every message 9 rather than extended.
			if(msg.what == 9){
				adapter = new InReportDayAdapter(getApplicationContext(), msg.obj);
				list = (ArrayList<HashMap<String, Object>>) msg.obj;
				lv_baobiao.setAdapter(adapter);
				
			}
			if (msg.what == 11) {
				// Message 11's object is shown as the day's income in yuan.
				tv_dayincome.setText("日收入："+msg.obj.toString()+"元");
				System.out.println(">>>>wha=7"+msg.obj.toString());
			}
			if (msg.what == 12) {
				// Kept as text; onFooterRefresh loads another page only when it is "1".
				hasNext = msg.obj.toString();
				System.out.println(">>>>hasNext="+msg.obj.toString());
			}
		};
	};
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_reportdetail);
		left=(ImageView) findViewById(R.id.left);
		right=(ImageView) findViewById(R.id.right);
		iv_back = (ImageView) findViewById(R.id.fanhui);
		name=(TextView) findViewById(R.id.name);
		lv_baobiao = (ListView) findViewById(R.id.lv_baobiao);
		tv_date=(TextView) findViewById(R.id.tv_date);
		// Both arrows parse tv_date's text back with this pattern, so that text must stay in the
		// yyyy年MM月dd日 form.
		final SimpleDateFormat time = new SimpleDateFormat("yyyy年MM月dd日");
		name.setText(Preferences.getInstance(getApplicationContext()).getStopname());
		
		mPullToRefreshView = (PullToRefreshView) findViewById(R.id.main_pull_refresh_view);
        // 设置监听器
        mPullToRefreshView.setOnHeaderRefreshListener(this);
        //设置上拉刷新的监听
        mPullToRefreshView.setOnFooterRefreshListener(this);
		tv_dayincome = (TextView) findViewById(R.id.tv_dayincome);
		
		lv_baobiao.setDividerHeight(0);
		
		System.out.println("》》报表详情被执行");
		final Intent intent = super.getIntent();
		date = intent.getStringExtra("date");
		stopid = intent.getStringExtra("stopid");
		System.out.println("》》》》》》报表详情得到的stopid为："+stopid);
		// Shown as received, and "null" when the extra is absent. The arrows can step from it only
		// if it matches the pattern above.
		tv_date.setText(""+date);
		dayReport = new GetShopDayReportClass(getApplicationContext());
		dayReport.setDate(date);
		dayReport.setStopid(stopid);
		dayReport.setHandler(handler);
		dayReport.setWhat(what);
		dayReport.setPage(page);
		dayReport.getDayReport();
		
		iv_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		right.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					// If the text does not parse, the stack trace is printed, tv_date keeps its
					// text and the request below still runs for that unchanged text.
					Date parse = time.parse(tv_date.getText().toString());
					Calendar calendar = Calendar.getInstance();
					calendar.setTime(parse);
					// Calendar.add carries into month and year, so a step past a month's last day
					// lands on the next month's first.
					calendar.add(Calendar.DAY_OF_YEAR, 1);
					Date time2 = calendar.getTime();
					String format = time.format(time2);
					tv_date.setText(format);
				} catch (ParseException e) {
					e.printStackTrace();
				}
				// The request uses the date now shown in tv_date, from its first page.
				page = 1;
				dayReport = new GetShopDayReportClass(getApplicationContext());
				dayReport.setDate(tv_date.getText().toString());
				dayReport.setStopid(stopid);
				dayReport.setHandler(handler);
				dayReport.setWhat(what);
				dayReport.setPage(page);
				dayReport.getDayReport();
			}
		});
		left.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					Date parse = time.parse(tv_date.getText().toString());
					Calendar calendar = Calendar.getInstance();
					calendar.setTime(parse);
					// The same step backwards; from the first of a month it reaches the previous
					// month's last day.
					calendar.add(Calendar.DAY_OF_YEAR, -1);
					Date time2 = calendar.getTime();
					String format = time.format(time2);
					tv_date.setText(format);
				} catch (ParseException e) {
					e.printStackTrace();
				}
				// The new day is requested from its first page.
				page = 1;
				dayReport = new GetShopDayReportClass(getApplicationContext());
				dayReport.setDate(tv_date.getText().toString());
				dayReport.setStopid(stopid);
				dayReport.setHandler(handler);
				dayReport.setWhat(what);
				dayReport.setPage(page);
				dayReport.getDayReport();
				
				
			}
		});
	}
	
	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		 // The body runs on the UI thread after 1000 ms. It stops the header indicator and reloads
		 // page 1 of the day now shown, using a new loader.
		 mPullToRefreshView.postDelayed(new Runnable() {
	            
	            @Override
	            public void run() {
	                // 停止刷新
	            	mPullToRefreshView.onHeaderRefreshComplete();
	            	page = 1;
	            	dayReport = new GetShopDayReportClass(getApplicationContext());
	            	dayReport.setDate(tv_date.getText().toString());
					dayReport.setStopid(stopid);
					dayReport.setHandler(handler);
					dayReport.setWhat(what);
					dayReport.setPage(page);
					dayReport.getDayReport();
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
	            	// hasNext holds the latest message 12 text, or null before any. Only "1"
	            	// advances, so page 1 becomes 2 for the next request.
	            	if ("1".equals(hasNext)) {
	            		page++;
	            		// Reuses the current loader with the next page number, for the day shown.
	            		dayReport.setDate(tv_date.getText().toString());
	            		dayReport.setStopid(stopid);
	            		dayReport.setHandler(handler);
	            		dayReport.setWhat(what);
	            		dayReport.setPage(page);
	            		dayReport.getDayReport();
					}
	            }
	        }, 1000);
	}
}
