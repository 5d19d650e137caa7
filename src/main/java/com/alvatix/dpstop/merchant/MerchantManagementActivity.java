/*
 * Shows the merchant management menu, in which each row starts its own screen through an explicit
 * Intent and the back arrow finishes the activity. No row passes extras, so each target screen
 * starts from its own defaults.
 */
package com.alvatix.dpstop.merchant;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.alvatix.dpstop.Guard.Order;
import com.alvatix.dpstopswetp.R;

public class MerchantManagementActivity extends Activity {

	private ImageView iv_back;

	/**
	 * The annotation covers every field in this declaration; all of them get a click listener in
	 * onCreate.
	 */
	@SuppressWarnings("unused")
	private RelativeLayout rl_parkingManagement, rl_manageGuard,
			rl_incomeReport, rl_add_manageGuard,rl_parkinglist;
	   private RelativeLayout dingdan ;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_merchantmanagent);
		iv_back = (ImageView) findViewById(R.id.iv_merchantmanagent_back);

		rl_parkingManagement = (RelativeLayout) findViewById(R.id.rl_parkingmanagement);
		rl_manageGuard = (RelativeLayout) findViewById(R.id.rl_manageguard);
		rl_incomeReport = (RelativeLayout) findViewById(R.id.rl_incomereport);
		rl_add_manageGuard = (RelativeLayout) findViewById(R.id.rl_add_manageguard);
		rl_parkinglist = (RelativeLayout) findViewById(R.id.rl_parkinglist);
		dingdan = (RelativeLayout) findViewById(R.id.rl_dingdan);

		// 点击添加管理员
		rl_add_manageGuard.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(MerchantManagementActivity.this,
						AddGuardActivity.class);
				startActivity(intent);
			}
		});
		
		// Opens the Order screen from the Guard package.
		dingdan.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(MerchantManagementActivity.this,
						Order.class);
				startActivity(intent);
				
			}
		});
		//停车列表
		rl_parkinglist.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(MerchantManagementActivity.this,
						ParkingActivity.class);
				startActivity(intent);
			}
		});
		// 返回按钮监听
		iv_back.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		// 点击进入停车场管理
		rl_parkingManagement.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// This Intent takes its package from the application context, but startActivity is
				// still called on this activity, so it launches like the other rows.
				Intent intent = new Intent(getApplicationContext(),
						AddParkingActivity.class);
				startActivity(intent);
			}
		});
		// 点击进入管理停车员
		rl_manageGuard.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(MerchantManagementActivity.this,
						GuardManagementActivity.class);
				startActivity(intent);
			}
		});
		// 点击进入收入报表
		rl_incomeReport.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				// The income row opens a parking chooser rather than a report directly; the report
				// screens in this package read a stopid extra that this Intent does not carry.
				Intent intent = new Intent(MerchantManagementActivity.this,
						IncomeChoiceParkingActivity.class);
				startActivity(intent);
			}
		});
	}
}
