/*
 * Builds a two-tab TabHost whose pages come from the day and month report layouts.
 */
package com.alvatix.dpstop.merchant;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.widget.TabHost;

import com.alvatix.dpstopswetp.R;

public class ReportActivity extends Activity {
	private TabHost tabhost;
	private LayoutInflater inflate;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_report_01);
		
		//获得tab
		tabhost = (TabHost) findViewById(R.id.tabhost);
		
		// Required before addTab when the TabHost is taken from a layout instead of a TabActivity.
		tabhost.setup();
		//获取LayoutInflater对象
		inflate = LayoutInflater.from(getApplicationContext());
		// Both layouts are inflated into the tab content frame so that setContent can find
		// linearlayout_01 and linearlayout_02 by id.
		inflate.inflate(R.layout.item_reportday, tabhost.getTabContentView());
		inflate.inflate(R.layout.item_reportmonth, tabhost.getTabContentView());
		
		tabhost.addTab(tabhost.newTabSpec("tab1")
				.setIndicator("标签1").setContent(R.id.linearlayout_01));
		
		tabhost.addTab(tabhost.newTabSpec("tab2")
				.setIndicator("标签2").setContent(R.id.linearlayout_02));
	}
	
}
