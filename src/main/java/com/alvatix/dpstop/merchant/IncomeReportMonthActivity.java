/*
 * Shows one month's income list for the stopid taken from the launching Intent. It sends a single
 * month report request with its handler, and when a what 8 message arrives it sets a new adapter
 * over msg.obj on the list. The back arrow and the day label both just finish the activity.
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
import android.widget.ListView;
import android.widget.TextView;

import com.alvatix.dpstop.adapter.InReportMonthAdapter;
import com.alvatix.dpstop.merUtils.GetShopMonthReportClass;
import com.alvatix.dpstopswetp.R;

public class IncomeReportMonthActivity extends Activity {
	
	private ImageView iv_inRepBack;
	private ListView lv_baobiao;
	private TextView tv_inreport_day,tv_date;
	
	/**
	 * Only what 8 is handled; any other message code is ignored.
	 */
	@SuppressWarnings("unchecked")
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			
			if (msg.what == 8) {
				InReportMonthAdapter adapter = new InReportMonthAdapter(
						getApplicationContext(), msg.obj);
				lv_baobiao.setAdapter(adapter);
			}
		};
	};
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_incremonth);
		
		iv_inRepBack = (ImageView) findViewById(R.id.iv_incRepBack);
		lv_baobiao = (ListView) findViewById(R.id.lv_baobiao);
		tv_inreport_day = (TextView) findViewById(R.id.tv_inreport_day);
		tv_date  = (TextView) findViewById(R.id.tv_date);
		System.out.println("》》》》》月收入报表被执行");
		
		Intent intent = super.getIntent();
		String stopid  = intent.getStringExtra("stopid");
		
		// No setPage call is made here, unlike the day-and-month screen.
		GetShopMonthReportClass monthReport = new GetShopMonthReportClass(getApplicationContext());
		monthReport.setView(tv_date);
		monthReport.setStopid(stopid);
		monthReport.setHandler(handler);
		// The list stays empty until the handler receives what 8.
		monthReport.getMonthReport();
		
		
		iv_inRepBack.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		// The day label leads back by finishing this screen rather than by starting another.
		tv_inreport_day.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
}
