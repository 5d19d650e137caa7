/*
 * Shows one stop's income as a day tab and a month tab on a single screen, with visibility
 * switched between day_layout and month_layout. Each date label is the source of truth for what
 * gets requested: the arrow buttons move the label by one day or month, then build a fresh report
 * request from its text at page 1. Results come back as Messages to one shared handler, which
 * fills the lists, the income texts and hasNext. Pulling down reloads page 1 of both tabs after
 * one second, and pulling up loads the next page.
 */
package com.alvatix.dpstop.merchant;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alvatix.dpstop.adapter.InReportDayAdapter;
import com.alvatix.dpstop.adapter.InReportMonthAdapter;
import com.alvatix.dpstop.merUtils.GetShopDayReportClass;
import com.alvatix.dpstop.merUtils.GetShopMonthReportClass;
import com.alvatix.dpstopswetp.R;
import com.alvatix.util.Preferences;
import com.alvatix.util.PullToRefreshView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

public class IncomeReportDayActivity extends Activity implements
		PullToRefreshView.OnHeaderRefreshListener,
		PullToRefreshView.OnFooterRefreshListener {

	private ImageView iv_dayBack, iv_monthyoufan, iv_monthzuofan,
			iv_dayyoufan, iv_dayzuofan, iv_monthBack;
	private ListView lv_daybaobiao;
	private ListView lv_monthbaobiao;
	private LinearLayout day_layout, month_layout, jia, jia1, jian, jian1;
	private TextView tv_inreport_month, tv_daydate, tv_inreport_day,
			tv_dayparking, tv_monthdate, tv_dayincome,tv_monthincome,
			tv_monthpardking,tv_repot_day;
	private PullToRefreshView mPullToRefreshView;
	private PullToRefreshView mPullToRefreshView_02;

	/**
	 * Page counters start at 1. They go back to 1 on every date change and every header refresh,
	 * and the footer refresh raises them by one.
	 */
	private int daypage = 1;
	private int monthpage = 1;
	/**
	 * Stays null until a what 1 message arrives, so the footer refresh loads nothing before that.
	 */
	private String hasNext;
	private float total = 0, money = 0.0f;
	/**
	 * Built in a field initializer while the activity is constructed on the main thread, so
	 * handleMessage runs on the main thread and may touch views directly.
	 */
	private Handler handler = new Handler() {
		@SuppressWarnings("unchecked")
		@Override
		public void handleMessage(Message msg) {
			// Each what code is tested on its own: 7 and 8 replace a list adapter, 2 and 9 set the
			// income texts, and 1 stores the paging flag.
			if (msg.what == 7) {
				adapter = new InReportDayAdapter(getApplicationContext(),
						msg.obj);
				lv_daybaobiao.setAdapter(adapter);
				tv_dayparking.setText("" + stopname);
				System.out.println("what==7Hnadler执行");
			}
			if (msg.what == 2) {
				tv_dayincome.setText("日收入：" + msg.obj.toString() + "元");
			}
			if (msg.what == 8) {
				adapter2 = new InReportMonthAdapter(
						getApplicationContext(), msg.obj);
				lv_monthbaobiao.setAdapter(adapter2);
				tv_monthpardking.setText("" + stopname);
			}
			if(msg.what == 9){
				// Float.parseFloat throws on text that is not a number, and that exception would
				// be raised inside handleMessage.
				money = Float.parseFloat(msg.obj.toString());
				tv_monthincome.setText("月收入："+money + "元");
			}
			if (msg.what == 1) {
				// One flag serves both tabs, so whichever report last sent what 1 decides whether
				// either tab pages further.
				hasNext = msg.obj.toString();
			}
		}
	};
	/**
	 * Adapters are replaced on every what 7 or 8 message, and the report objects are rebuilt on
	 * every date change and reused by the footer refresh.
	 */
	InReportDayAdapter adapter;
	InReportMonthAdapter adapter2;
	GetShopDayReportClass dayReport;
	GetShopMonthReportClass monthReport;
	private String stopid;
	private String stopname;
	private int count;
	private ArrayList<HashMap<String,Object>> list;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_reprot_03);

		iv_dayBack = (ImageView) findViewById(R.id.iv_dayBack);
		lv_daybaobiao = (ListView) findViewById(R.id.lv_daybaobiao);
		tv_inreport_month = (TextView) findViewById(R.id.tv_inreport_month);
		tv_inreport_day = (TextView) findViewById(R.id.tv_inreport_day);
		tv_daydate = (TextView) findViewById(R.id.tv_daydate);
		lv_monthbaobiao = (ListView) findViewById(R.id.lv_monthbaobiao);

		iv_monthBack = (ImageView) findViewById(R.id.iv_monthBack);
		lv_monthbaobiao = (ListView) findViewById(R.id.lv_monthbaobiao);
		tv_inreport_day = (TextView) findViewById(R.id.tv_inreport_day);
		tv_monthdate = (TextView) findViewById(R.id.tv_monthdate);
		tv_dayparking = (TextView) findViewById(R.id.tv_dayparking);
		tv_monthpardking = (TextView) findViewById(R.id.tv_monthparking);
		tv_dayincome = (TextView) findViewById(R.id.tv_dayincome);
		tv_monthincome = (TextView) findViewById(R.id.tv_monthincome);
		day_layout = (LinearLayout) findViewById(R.id.layout_day);
		month_layout = (LinearLayout) findViewById(R.id.layout_month);
		jia = (LinearLayout) findViewById(R.id.jia);
		jia1 = (LinearLayout) findViewById(R.id.jia1);
		jian = (LinearLayout) findViewById(R.id.jian);
		jian1 = (LinearLayout) findViewById(R.id.jian1);

		
		    // Both labels come from the same Date. The click handlers parse them back with these
		    // same formatters, so each label's text must keep exactly this pattern.
		    final Date date = new Date();
		    final SimpleDateFormat time = new SimpleDateFormat(
		    		"yyyy年MM月dd日");
			tv_daydate.setText( time.format(date.getTime()));
			final SimpleDateFormat time1 = new SimpleDateFormat(
					"yyyy年MM月");
			tv_monthdate.setText(time1.format(date.getTime()));
			

		lv_daybaobiao.setDividerHeight(0);
		lv_monthbaobiao.setDividerHeight(0);
		
		Intent intent = super.getIntent();
		// stopid is passed into every day and month request, and stopname is copied into
		// Preferences.
		stopid  = intent.getStringExtra("stopid");
		stopname = intent.getStringExtra("stopname");
		Preferences.getInstance(getApplicationContext()).setStopname(stopname);
		System.out.println(">>>>>>IncomReportDayActivity被执行");
		mPullToRefreshView = (PullToRefreshView) findViewById(R.id.main_pull_refresh_view);
		mPullToRefreshView.setOnHeaderRefreshListener(this);
		mPullToRefreshView.setOnFooterRefreshListener(this);
		mPullToRefreshView_02 = (PullToRefreshView) findViewById(R.id.main_pull_refresh_view_02);
		mPullToRefreshView_02.setOnHeaderRefreshListener(this);
		mPullToRefreshView_02.setOnFooterRefreshListener(this);
		
		// At startup only the day tab is requested; the month tab first loads when its label is
		// tapped.
		dayReport = new GetShopDayReportClass(getApplicationContext());
		dayReport.setView(tv_daydate);
		dayReport.setPage(daypage);
		dayReport.setHandler(handler);
		dayReport.setStopid(stopid);
		dayReport.setWhat(7);
		// The day is handed over as the label's formatted text, not as a Date.
		dayReport.setDate(tv_daydate.getText().toString());
		dayReport.getDayReport();
		
		
		// Moves the day label forward one day and requests that day.
		jia.setOnClickListener(new OnClickListener() {
		
			@Override
			public void onClick(View v) {
				try {
					// 得到显示日期
					String whenDate = tv_daydate.getText().toString();
					// 日期数据
					Date dt = time.parse(whenDate);
					Calendar rightNow = Calendar.getInstance();
					rightNow.setTime(dt);
					// 想要加多少天,我这里就加1天 。
					rightNow.add(Calendar.DAY_OF_YEAR, 1);
					Date dt1 = rightNow.getTime();
					// 这里返回的就是加1天之后的时间。
					String reStr = time.format(dt1);
					tv_daydate.setText(reStr);

				} catch (ParseException e) {
					e.printStackTrace();
				}
				// The new day is requested from its first page.
				daypage = 1;
				dayReport = new GetShopDayReportClass(getApplicationContext());
				dayReport.setView(tv_daydate);
				dayReport.setPage(daypage);
				dayReport.setHandler(handler);
				dayReport.setStopid(stopid);
				dayReport.setWhat(7);
				dayReport.setDate(tv_daydate.getText().toString());
				dayReport.getDayReport();
				
			}
		});
		// Same as the forward button, but one day back.
		jian.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				try {
					// 得到显示日期
					String whenDate = tv_daydate.getText().toString();
					// 日期数据
					Date dt = time.parse(whenDate);
					Calendar rightNow = Calendar.getInstance();
					rightNow.setTime(dt);
					// 想要减多少天,我这里就减1天 。
					rightNow.add(Calendar.DAY_OF_YEAR, -1);
					Date dt1 = rightNow.getTime();
					// 这里返回的就是减1天之后的时间。
					String reStr = time.format(dt1);
					tv_daydate.setText(reStr);

				} catch (ParseException e) {
					e.printStackTrace();
				}
				// The new day is requested from its first page.
				daypage = 1;
				dayReport = new GetShopDayReportClass(getApplicationContext());
				dayReport.setView(tv_daydate);
				dayReport.setPage(daypage);
				dayReport.setHandler(handler);
				dayReport.setStopid(stopid);
				dayReport.setWhat(7);
				dayReport.setDate(tv_daydate.getText().toString());
				dayReport.getDayReport();
			}
		});
		
		// Moves the month label forward one month and requests it from page 1.
		jia1.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				try {
					// 得到显示日期
					String whenDate = tv_monthdate.getText().toString();
					// 日期数据
					Date dt = time1.parse(whenDate);
					Calendar rightNow = Calendar.getInstance();
					rightNow.setTime(dt);
					// 想要加多少个月,我这里就加1个月 。
					rightNow.add(Calendar.MONTH, 1);
					Date dt1 = rightNow.getTime();
					// 这里返回的就是加1个月之后的时间。
					String reStr = time1.format(dt1);
					tv_monthdate.setText(reStr);

				} catch (ParseException e) {
					e.printStackTrace();
				}
				// The new month is requested from its first page.
				monthpage = 1;
				// Unlike the day request, the month request gets no setDate or setWhat; it is
				// handed the label view instead.
				monthReport = new GetShopMonthReportClass(getApplicationContext());
				monthReport.setView(tv_monthdate);
				monthReport.setStopid(stopid);
				monthReport.setPage(monthpage);
				monthReport.setHandler(handler);
				monthReport.getMonthReport();
				
			}
		});
		jian1.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				try {
					// 得到显示日期
					String whenDate = tv_monthdate.getText().toString();
					// 日期数据
					Date dt = time1.parse(whenDate);
					Calendar rightNow = Calendar.getInstance();
					rightNow.setTime(dt);
					// 想要减多少个月,我这里就减1个月 。
					rightNow.add(Calendar.MONTH, -1);
					Date dt1 = rightNow.getTime();
					// 这里返回的就是减1个月之后的时间。
					String reStr = time1.format(dt1);
					tv_monthdate.setText(reStr);

				} catch (ParseException e) {
					e.printStackTrace();
				}
				// The new month is requested from its first page.
				monthpage = 1;
				monthReport = new GetShopMonthReportClass(getApplicationContext());
				monthReport.setView(tv_monthdate);
				monthReport.setStopid(stopid);
				monthReport.setPage(monthpage);
				monthReport.setHandler(handler);
				monthReport.getMonthReport();
				
			}
		});
		
		iv_dayBack.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		iv_monthBack.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();

			}
		});
		// Loads the month report first, then shows the month tab.
		tv_inreport_month.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				getMonthReport();

			}

		});
		// Only switches back to the day tab; the day list keeps whatever it last showed and is not
		// reloaded.
		tv_inreport_day.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				day_layout.setVisibility(View.VISIBLE);
				month_layout.setVisibility(View.GONE);
			}
		});
	}

	/**
	 * Uses the current monthpage without resetting it, so after footer paging a tab tap asks for
	 * the page reached. It also registers the back-arrow listener again, replacing the one set in
	 * onCreate with an identical one.
	 */
	private void getMonthReport() {
		monthReport = new GetShopMonthReportClass(getApplicationContext());
		monthReport.setView(tv_monthdate);
		monthReport.setStopid(stopid);
		monthReport.setPage(monthpage);
		monthReport.setHandler(handler);
		monthReport.getMonthReport();
		month_layout.setVisibility(View.VISIBLE);
		day_layout.setVisibility(View.GONE);
		System.out.println("VVVVVVVVVVVVVVVVv"+money);
		iv_monthBack.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();

			}
		});
	}

	/**
	 * Both pull views register this activity, and this method schedules work on both views
	 * whichever one was pulled, so a pull on either tab reloads page 1 of both tabs. Each run
	 * hides its spinner before sending its request.
	 */
	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		mPullToRefreshView.postDelayed(new Runnable() {

			@Override
			public void run() {
				mPullToRefreshView.onHeaderRefreshComplete();
				daypage = 1;
				dayReport = new GetShopDayReportClass(getApplicationContext());
				dayReport.setView(tv_daydate);
				dayReport.setPage(daypage);
				dayReport.setHandler(handler);
				dayReport.setStopid(stopid);
				dayReport.setWhat(7);
				dayReport.setDate(tv_daydate.getText().toString());
				dayReport.getDayReport();
			}
		}, 1000);
		mPullToRefreshView_02.postDelayed(new Runnable() {
			

			@Override
			public void run() {
				mPullToRefreshView_02.onHeaderRefreshComplete();
				monthpage = 1;
				monthReport = new GetShopMonthReportClass(getApplicationContext());
				monthReport.setView(tv_monthdate);
				monthReport.setStopid(stopid);
				monthReport.setPage(monthpage);
				monthReport.setHandler(handler);
				monthReport.getMonthReport();
				// The month list's adapter, which is still null until a month list has loaded.
				if (adapter2 != null) {
					adapter2.notifyDataSetChanged();
				}
			}
		}, 1000);

	}

	/**
	 * Loads the next page of each tab only when hasNext is "1", the month tab only once it has
	 * been opened. The last built report object is reused, so its stop, date and handler stay the
	 * same and only the page changes.
	 */
	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		mPullToRefreshView.postDelayed(new Runnable() {

			@Override
			public void run() {
				mPullToRefreshView.onFooterRefreshComplete();
				if ("1".equals(hasNext)) {
					daypage++;
					dayReport.setPage(daypage);
					dayReport.getDayReport();
					adapter.notifyDataSetChanged();
				}

			}
		}, 1000);
		mPullToRefreshView_02.postDelayed(new Runnable() {
			

			@Override
			public void run() {
				mPullToRefreshView_02.onFooterRefreshComplete();
				if ("1".equals(hasNext) && monthReport != null) {
					monthpage++;
					monthReport.setPage(monthpage);
					monthReport.getMonthReport();
					if (adapter2 != null) {
						adapter2.notifyDataSetChanged();
					}
				}

			}
		}, 1000);
	}

}
