/*
 * Hosts four order tabs on one screen. Tab indexes 0 to 3 are each mapped to a fragment class
 * registered with TabFragmentIndicator, which is then bound to the ViewPager, and the back image
 * closes the activity.
 */
package com.alvatix.dpstop.Guard;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alvatix.dpstopswetp.R;

/**
 * 我的订单
 */
@SuppressLint("NewApi")
public class Order extends FragmentActivity implements TabFragmentIndicator.OnTabClickListener {

	ActionBar actionBar;
	ViewPager mViewPager;
	/**
	 * Last clicked tab view whose tag is 0; null until such a click.
	 */
	View categoryTab;

	TabFragmentIndicator tabFragmentIndicator;
	private boolean isFirst = true;
	private ImageView imageview;
	private TextView tv_yue;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.myorder);

		mViewPager = (ViewPager) findViewById(R.id.viewPager);
		actionBar = getActionBar();

		// ------------------- TabFragmentIndicator -------------------
		tabFragmentIndicator = (TabFragmentIndicator) findViewById(R.id.tabFragmentIndicator);
		tabFragmentIndicator.addFragment(0, MyOrderFragment.class);
		tabFragmentIndicator.addFragment(1, MyOrderFragment1.class);
		tabFragmentIndicator.addFragment(2, MyOrderFragment2.class);
		// Index 3 is the shop's order list of type 3.
		tabFragmentIndicator.addFragment(3, MyOrderFragment3.class);
		
		
		tabFragmentIndicator.setTabContainerView(R.layout.layout_order_tabindicator);
		tabFragmentIndicator.setTabSliderView(R.layout.layout_home_tab_slider);
		tabFragmentIndicator.setOnTabClickListener(this);
		tabFragmentIndicator.setViewPager(mViewPager);
		mViewPager.setOffscreenPageLimit(0);
		// ------------------- TabFragmentIndicator -------------------
		imageview = (ImageView) findViewById(R.id.fanhui);
		imageview.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				finish();
			}
		});

	}

	@Override
	public void onTabClick(View v) {
		// The tag is unboxed as an Integer. Only the tab tagged 0 is stored, and clicks on other
		// tabs leave categoryTab unchanged.
		if ((Integer) v.getTag() == 0) {
			categoryTab = v;
		}
	}


}
