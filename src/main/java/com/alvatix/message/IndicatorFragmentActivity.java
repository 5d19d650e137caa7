/*
 * Base activity that builds a tab strip and a pager from the tabs a subclass supplies. onCreate
 * sets the fixed layout, calls supplyTabs to fill mTabs, and installs a FragmentPagerAdapter over
 * that list. It then inflates one equal-width title per tab and finally moves both the pager and
 * the strip to the returned index. mTabs must be complete when supplyTabs returns, because the
 * adapter count and the titles are both read from it afterwards.
 */
package com.alvatix.message;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alvatix.dpstopswetp.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 带标签栏的页面：上面一排标签标题，下面是各标签的 Fragment 组成的 ViewPager。
 * 子类在 supplyTabs 里加入标签并返回初始选中的序号；supplyTabs 调用时界面已经 setContentView。
 * 点标题翻到那一页，滑动翻页时选中的标题跟着变。
 */
public abstract class IndicatorFragmentActivity extends FragmentActivity implements
		ViewPager.OnPageChangeListener {

	private ArrayList<TabInfo> mTabs = new ArrayList<TabInfo>();
	private ViewPager mPager;
	private LinearLayout mIndicator;
	private int mCurrentTab = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.titled_fragment_tab_activity);
		mPager = (ViewPager) findViewById(R.id.pager);
		mIndicator = (LinearLayout) findViewById(R.id.pagerindicator);

		// Tabs are supplied before the adapter is set, so getCount sees the full list.
		mCurrentTab = supplyTabs(mTabs);

		mPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {

			@Override
			public Fragment getItem(int position) {
				// Creates a new instance by class name with no arguments; FragmentPagerAdapter
				// calls getItem only when its fragment manager has no fragment for that position.
				return Fragment.instantiate(IndicatorFragmentActivity.this,
						mTabs.get(position).fragmentClass.getName());
			}

			@Override
			public int getCount() {
				return mTabs.size();
			}
		});
		mPager.setOnPageChangeListener(this);

		// 标签标题
		LayoutInflater inflater = LayoutInflater.from(this);
		for (int i = 0; i < mTabs.size(); i++) {
			View tab = inflater.inflate(R.layout.title_flow_indicator, mIndicator, false);
			TextView title = (TextView) tab.findViewById(R.id.tab_title);
			title.setText(mTabs.get(i).name);
			// The tag carries the index that the click listener reads back.
			tab.setTag(Integer.valueOf(i));
			tab.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					int index = (Integer) v.getTag();
					selectTab(index);
					// This also fires onPageSelected, so selectTab runs twice with the same index.
					mPager.setCurrentItem(index);
				}
			});
			// Width 0 with weight 1 gives every title an equal share of the strip.
			mIndicator.addView(tab, new LinearLayout.LayoutParams(0,
					ViewGroup.LayoutParams.MATCH_PARENT, 1));
		}

		// Passing false jumps without animation. When the index is already current the pager fires
		// no onPageSelected, so selectTab is called directly next.
		mPager.setCurrentItem(mCurrentTab, false);
		selectTab(mCurrentTab);
	}

	/**
	 * 加入各个标签
	 * @return 初始选中的标签序号
	 */
	protected abstract int supplyTabs(List<TabInfo> tabs);

	private void selectTab(int index) {
		mCurrentTab = index;
		for (int i = 0; i < mIndicator.getChildCount(); i++) {
			mIndicator.getChildAt(i).setSelected(i == index);
		}
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		selectTab(position);
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	/**
	 * 一个标签：编号、标题和它那一页的 Fragment 类
	 */
	public static class TabInfo {
		private int id;
		private String name;
		private Class<?> fragmentClass;

		/**
		 * Subclasses create these inside supplyTabs; name becomes the title text, and
		 * fragmentClass is instantiated for that page.
		 */
		public TabInfo(int id, String name, Class<?> fragmentClass) {
			this.id = id;
			this.name = name;
			this.fragmentClass = fragmentClass;
		}
	}

}
