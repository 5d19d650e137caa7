/*
 * Links a row of tab views, a sliding marker and a ViewPager so that each follows the others. The
 * tab row is an inflated layout whose children are tagged with their index. The slider sits in its
 * own weighted row, is one tab wide, and is moved with translationX measured in tab widths.
 * mFollowScroll switches the slider between tracking the finger during a drag and jumping straight
 * to a page when one is selected; when scrolling goes idle it settles on mCurrentTab.
 * setTabContainerView should come before setTabSliderView, because the slider row takes its weight
 * sum from the tab count at that moment.
 */
package com.alvatix.dpstop.Guard;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * 订单页的标签栏：上面一排标签（setTabContainerView 的布局里的子控件，依次为第 0、1、2… 个标签），
 * 下面一条跟着选中标签走的滑块（setTabSliderView），和 ViewPager 联动。
 * 每页的 Fragment 由 addFragment 登记的类反射创建。
 * 每个标签的 tag 是它的序号（Integer）。点标签翻到那一页并回调 onTabClick；滑动 ViewPager 时选中的标签跟着变。
 */
public class TabFragmentIndicator extends LinearLayout implements View.OnClickListener,
		ViewPager.OnPageChangeListener {

	public interface OnTabClickListener {
		void onTabClick(View v);
	}

	/** 序号 -> 该页的 Fragment 类 */
	private SparseArray<Class<?>> mFragmentClasses = new SparseArray<Class<?>>();
	private ViewGroup mTabContainer;
	private View mTabSlider;
	private ViewPager mViewPager;
	private OnTabClickListener mOnTabClickListener;
	private int mCurrentTab = 0;
	/** 滑块的位置，以标签宽度为单位（翻页过程中带小数） */
	private float mSliderPosition = 0;
	/** 手指拖着翻页时滑块跟着页面走 */
	private boolean mFollowScroll = false;

	/**
	 * Only the AttributeSet constructor exists, for inflation from layout XML; vertical
	 * orientation stacks the tab row above the slider row.
	 */
	public TabFragmentIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
	}

	public void addFragment(int index, Class<?> fragmentClass) {
		// The pager asks for positions 0 up to size minus one, so the registered indices are
		// expected to run contiguously from 0.
		mFragmentClasses.put(index, fragmentClass);
	}

	/**
	 * 填入标签布局，布局的每个子控件是一个标签。
	 */
	public void setTabContainerView(int layoutRes) {
		mTabContainer = (ViewGroup) LayoutInflater.from(getContext()).inflate(layoutRes, this, false);
		// Inserted at index 0 so the tabs sit above a slider row that may already have been added.
		addView(mTabContainer, 0);
		for (int i = 0; i < mTabContainer.getChildCount(); i++) {
			View tab = mTabContainer.getChildAt(i);
			tab.setTag(Integer.valueOf(i));
			tab.setOnClickListener(this);
		}
		// Applies the current selection again so the newly inflated tabs show it.
		selectTab(mCurrentTab);
	}

	/**
	 * 填入滑块布局，滑块宽度是一个标签宽，放在标签下面。
	 */
	public void setTabSliderView(int layoutRes) {
		LinearLayout sliderRow = new LinearLayout(getContext());
		sliderRow.setOrientation(HORIZONTAL);
		// The weight sum equals the tab count and the slider has weight 1, so it is one tab wide;
		// e.g. 3 tabs give it a third of the row.
		sliderRow.setWeightSum(getTabCount());
		mTabSlider = LayoutInflater.from(getContext()).inflate(layoutRes, sliderRow, false);
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mTabSlider.getLayoutParams();
		lp.width = 0;
		lp.weight = 1;
		sliderRow.addView(mTabSlider, lp);
		addView(sliderRow, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT));
	}

	public void setOnTabClickListener(OnTabClickListener listener) {
		mOnTabClickListener = listener;
	}

	/**
	 * 给 ViewPager 装上按 addFragment 登记的类创建页面的适配器，并监听翻页。
	 */
	public void setViewPager(ViewPager viewPager) {
		mViewPager = viewPager;
		// This cast requires the view's context to be a FragmentActivity, which supplies the
		// support FragmentManager.
		FragmentActivity activity = (FragmentActivity) getContext();
		mViewPager.setAdapter(new FragmentPagerAdapter(activity.getSupportFragmentManager()) {

			@Override
			public Fragment getItem(int position) {
				// Each page's fragment is created from its registered class name, with no
				// arguments.
				return Fragment.instantiate(getContext(), mFragmentClasses.get(position).getName());
			}

			@Override
			public int getCount() {
				return mFragmentClasses.size();
			}
		});
		mViewPager.setOnPageChangeListener(this);
		// Aligns the tab highlight and the slider with whatever page the pager already shows.
		selectTab(mViewPager.getCurrentItem());
		mSliderPosition = mCurrentTab;
		moveSlider();
	}

	private int getTabCount() {
		return mTabContainer != null ? mTabContainer.getChildCount() : mFragmentClasses.size();
	}

	/**
	 * 标出选中的标签
	 */
	private void selectTab(int index) {
		mCurrentTab = index;
		if (mTabContainer != null) {
			for (int i = 0; i < mTabContainer.getChildCount(); i++) {
				mTabContainer.getChildAt(i).setSelected(i == index);
			}
		}
	}

	private void moveSlider() {
		if (mTabSlider != null) {
			// Before the first layout the slider width is 0, so this does nothing until onLayout
			// calls it again; e.g. position 1.5 with a 120px slider shifts it 180px.
			mTabSlider.setTranslationX(mSliderPosition * mTabSlider.getWidth());
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		// 滑块有了宽度以后再摆到选中的标签下
		moveSlider();
	}

	@Override
	public void onClick(View v) {
		// Relies on the Integer tag set in setTabContainerView.
		int index = (Integer) v.getTag();
		selectTab(index);
		if (mViewPager != null) {
			// This also fires onPageSelected; no drag is in progress then, so the tab is
			// reselected and the slider jumps.
			mViewPager.setCurrentItem(index);
		}
		if (mOnTabClickListener != null) {
			mOnTabClickListener.onTabClick(v);
		}
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		if (mFollowScroll) {
			// Fractional position: page 0 scrolled 40% toward page 1 places the slider 0.4 tab
			// widths across.
			mSliderPosition = position + positionOffset;
			moveSlider();
		}
	}

	@Override
	public void onPageSelected(int position) {
		selectTab(position);
		if (!mFollowScroll) {
			// 点标签或代码翻页：滑块直接过去
			mSliderPosition = position;
			moveSlider();
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		// Only a finger drag turns following on; the settle after a tab click leaves it off, so
		// the slider does not retrace the scroll.
		if (state == ViewPager.SCROLL_STATE_DRAGGING) {
			mFollowScroll = true;
		} else if (state == ViewPager.SCROLL_STATE_IDLE) {
			mFollowScroll = false;
			// Snapping to mCurrentTab when idle clears any fractional offset left over from the
			// drag.
			mSliderPosition = mCurrentTab;
			moveSlider();
		}
	}

}
