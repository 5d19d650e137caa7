/*
 * Wraps one list or ScrollView in a vertical LinearLayout, with a header injected above and a
 * footer below, and moves all the content by changing only the header's top margin. Interception
 * hands a drag to this view when it goes down with the child at its top, or up with the child at
 * its bottom. onTouchEvent then shifts the margin one to one with the finger and flips the header
 * or footer label once it is fully exposed. On release, a fully shown header or footer enters
 * REFRESHING and calls its listener; otherwise the margin snaps back to minus the header height.
 * No new pull is accepted until onHeaderRefreshComplete or onFooterRefreshComplete ends the
 * refresh.
 */
package com.alvatix.util;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alvatix.dpstopswetp.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 下拉刷新、上拉加载更多的容器。
 * 布局中把一个列表(ListView、GridView)或ScrollView作为它的直接子视图；
 * 头部(refresh_header)加在最前面，用负的topMargin藏在上方，尾部(refresh_footer)加在最后，
 * 列表撑满本视图，所以尾部在可见区域之下。手指拖动时改变头部的topMargin，
 * 内容随之下移(露出头部)或上移(露出尾部)。
 */
public class PullToRefreshView extends LinearLayout {
	// 拖动方向
	private static final int PULL_NONE = 0;
	/**
	 * PULL_UP and PULL_TO_REFRESH share the value 2 but are kept in separate fields, so the two
	 * never mix.
	 */
	private static final int PULL_DOWN = 1;
	private static final int PULL_UP = 2;
	// 头部、尾部的状态
	private static final int PULL_TO_REFRESH = 2;
	private static final int RELEASE_TO_REFRESH = 3;
	private static final int REFRESHING = 4;

	private View mHeaderView;
	private View mFooterView;
	private int mHeaderViewHeight;
	private int mFooterViewHeight;
	private ImageView mHeaderImageView;
	private ImageView mFooterImageView;
	private TextView mHeaderTextView;
	private TextView mFooterTextView;
	private TextView mHeaderUpdateTextView;
	private ProgressBar mHeaderProgressBar;
	private ProgressBar mFooterProgressBar;

	// 被包着的列表或ScrollView
	private AdapterView<?> mAdapterView;
	private ScrollView mScrollView;

	/**
	 * A raw screen Y value, so moving the content does not distort the next delta.
	 */
	private int mLastMotionY;
	private int mTouchSlop;
	private int mPullState = PULL_NONE;
	/**
	 * The header and footer each keep their own state, and either one at REFRESHING blocks every
	 * new pull.
	 */
	private int mHeaderState = PULL_TO_REFRESH;
	private int mFooterState = PULL_TO_REFRESH;

	private OnHeaderRefreshListener mOnHeaderRefreshListener;
	private OnFooterRefreshListener mOnFooterRefreshListener;

	public PullToRefreshView(Context context) {
		super(context);
		init();
	}

	public PullToRefreshView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		setOrientation(LinearLayout.VERTICAL);
		mTouchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
		LayoutInflater inflater = LayoutInflater.from(getContext());
		// Inflating with this as the root but not attaching it lets the header take LinearLayout
		// params before it is added.
		mHeaderView = inflater.inflate(R.layout.refresh_header, this, false);
		mHeaderImageView = (ImageView) mHeaderView.findViewById(R.id.pull_to_refresh_image);
		mHeaderTextView = (TextView) mHeaderView.findViewById(R.id.pull_to_refresh_text);
		mHeaderUpdateTextView = (TextView) mHeaderView.findViewById(R.id.pull_to_refresh_updated_at);
		mHeaderProgressBar = (ProgressBar) mHeaderView.findViewById(R.id.pull_to_refresh_progress);
		// The header is measured by hand because it has not been laid out yet, and its height is
		// needed for the hiding margin.
		measureView(mHeaderView);
		mHeaderViewHeight = mHeaderView.getMeasuredHeight();
		LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, mHeaderViewHeight);
		// 头部藏在上方
		params.topMargin = -mHeaderViewHeight;
		// Index 0 places the header above every child that comes from the layout XML.
		addView(mHeaderView, 0, params);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// 头部之后的子视图里找列表或ScrollView
		for (int i = 0; i < getChildCount(); i++) {
			// The header, added in init, is neither an AdapterView nor a ScrollView, so the loop
			// passes over it and stops at the first matching child.
			View view = getChildAt(i);
			if (view instanceof AdapterView<?>) {
				mAdapterView = (AdapterView<?>) view;
				break;
			}
			if (view instanceof ScrollView) {
				mScrollView = (ScrollView) view;
				break;
			}
		}
		if (mAdapterView == null && mScrollView == null) {
			// Fails when the view inflates if the layout holds no list or ScrollView, since every
			// scroll check depends on one of them.
			throw new IllegalArgumentException(
					"PullToRefreshView must contain an AdapterView or a ScrollView");
		}
		mFooterView = LayoutInflater.from(getContext()).inflate(R.layout.refresh_footer, this, false);
		mFooterImageView = (ImageView) mFooterView.findViewById(R.id.pull_to_load_image);
		mFooterTextView = (TextView) mFooterView.findViewById(R.id.pull_to_load_text);
		mFooterProgressBar = (ProgressBar) mFooterView.findViewById(R.id.pull_to_load_progress);
		measureView(mFooterView);
		mFooterViewHeight = mFooterView.getMeasuredHeight();
		// Added last, so the footer sits below a child that fills this view and starts out off
		// screen.
		addView(mFooterView, new LayoutParams(LayoutParams.MATCH_PARENT, mFooterViewHeight));
	}

	private void measureView(View child) {
		android.view.ViewGroup.LayoutParams p = child.getLayoutParams();
		if (p == null) {
			p = new android.view.ViewGroup.LayoutParams(
					android.view.ViewGroup.LayoutParams.MATCH_PARENT,
					android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
		}
		// The width is measured against an unconstrained parent spec; only the measured height is
		// used afterward.
		int childWidthSpec = getChildMeasureSpec(0, 0, p.width);
		int childHeightSpec;
		// A fixed positive height is used exactly; MATCH_PARENT and WRAP_CONTENT both measure
		// unconstrained to find the content height.
		if (p.height > 0) {
			childHeightSpec = MeasureSpec.makeMeasureSpec(p.height, MeasureSpec.EXACTLY);
		} else {
			childHeightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
		}
		child.measure(childWidthSpec, childHeightSpec);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent e) {
		int y = (int) e.getRawY();
		switch (e.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mLastMotionY = y;
			mPullState = PULL_NONE;
			break;
		case MotionEvent.ACTION_MOVE:
			// 拖动距离超过touchSlop且列表已到顶(或到底)时由本视图接管
			if (isRefreshViewScroll(y - mLastMotionY)) {
				return true;
			}
			break;
		}
		// Events are only taken over once isRefreshViewScroll agrees; until then the child keeps
		// them.
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int y = (int) event.getRawY();
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// 子视图没有接收按下时，由本视图接收后续事件
			mLastMotionY = y;
			mPullState = PULL_NONE;
			return true;
		case MotionEvent.ACTION_MOVE:
			// deltaY is the movement since the last handled move, because mLastMotionY moves
			// forward once a pull is under way.
			int deltaY = y - mLastMotionY;
			// Before a pull starts, mLastMotionY is not updated here, so the delta keeps counting
			// from the down point until it passes the slop.
			if (mPullState == PULL_NONE && !isRefreshViewScroll(deltaY)) {
				return true;
			}
			if (mPullState == PULL_DOWN) {
				headerPrepareToRefresh(deltaY);
			} else if (mPullState == PULL_UP) {
				footerPrepareToRefresh(deltaY);
			}
			mLastMotionY = y;
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// ACTION_CANCEL settles the same way as ACTION_UP, so an interrupted pull can still
			// start a refresh.
			int topMargin = getHeaderTopMargin();
			if (mPullState == PULL_DOWN) {
				if (topMargin >= 0) {
					// 头部已全部露出：开始刷新
					headerRefreshing();
				} else {
					setHeaderTopMargin(-mHeaderViewHeight);
				}
			} else if (mPullState == PULL_UP) {
				// Example: with a header 60 high and a footer 50 high, the margin must reach -110
				// or lower for the footer to count as fully shown.
				if (Math.abs(topMargin) >= mHeaderViewHeight + mFooterViewHeight) {
					// 尾部已全部露出：开始加载更多
					footerRefreshing();
				} else {
					setHeaderTopMargin(-mHeaderViewHeight);
				}
			}
			// The direction is reset so the next gesture must pass isRefreshViewScroll again.
			mPullState = PULL_NONE;
			return true;
		}
		return super.onTouchEvent(event);
	}

	/**
	 * 是否由本视图处理这次拖动：向下拖且列表在顶部，或向上拖且列表在底部
	 */
	private boolean isRefreshViewScroll(int deltaY) {
		// While either side is refreshing, every drag goes to the child.
		if (mHeaderState == REFRESHING || mFooterState == REFRESHING) {
			return false;
		}
		// Movement within the slop never starts a pull, so small wobbles during a tap still reach
		// the child.
		if (Math.abs(deltaY) <= mTouchSlop) {
			return false;
		}
		if (mAdapterView != null) {
			if (deltaY > 0) {
				View child = mAdapterView.getChildAt(0);
				if (child == null) {
					// 列表为空也可以下拉刷新
					mPullState = PULL_DOWN;
					return true;
				}
				// At the top means the first item is visible and its top edge is not above the
				// list's top padding.
				if (mAdapterView.getFirstVisiblePosition() == 0
						&& child.getTop() >= mAdapterView.getPaddingTop()) {
					mPullState = PULL_DOWN;
					return true;
				}
			} else {
				View lastChild = mAdapterView.getChildAt(mAdapterView.getChildCount() - 1);
				if (lastChild == null) {
					return false;
				}
				// At the bottom means the last item is visible and its bottom edge lies within the
				// list's bottom padding.
				if (lastChild.getBottom() <= mAdapterView.getHeight() - mAdapterView.getPaddingBottom()
						&& mAdapterView.getLastVisiblePosition() == mAdapterView.getCount() - 1) {
					mPullState = PULL_UP;
					return true;
				}
			}
		}
		if (mScrollView != null) {
			View child = mScrollView.getChildAt(0);
			// A ScrollView counts as at the top when its scroll offset is 0, and at the bottom
			// when its content height fits within the visible height plus the offset.
			if (deltaY > 0 && mScrollView.getScrollY() == 0) {
				mPullState = PULL_DOWN;
				return true;
			} else if (deltaY < 0 && child != null
					&& child.getMeasuredHeight() <= mScrollView.getHeight() + mScrollView.getScrollY()) {
				mPullState = PULL_UP;
				return true;
			}
		}
		return false;
	}

	private void headerPrepareToRefresh(int deltaY) {
		int newTopMargin = changingHeaderViewTopMargin(deltaY);
		// The label and arrow change only when crossing 0, not on every move, so the text is set
		// just once per crossing.
		if (newTopMargin >= 0 && mHeaderState != RELEASE_TO_REFRESH) {
			mHeaderTextView.setText(R.string.pull_to_refresh_release_label);
			mHeaderImageView.setRotation(180);
			mHeaderState = RELEASE_TO_REFRESH;
		} else if (newTopMargin < 0 && mHeaderState != PULL_TO_REFRESH) {
			mHeaderTextView.setText(R.string.pull_to_refresh_pull_label);
			mHeaderImageView.setRotation(0);
			mHeaderState = PULL_TO_REFRESH;
		}
	}

	private void footerPrepareToRefresh(int deltaY) {
		int newTopMargin = changingHeaderViewTopMargin(deltaY);
		// The footer flips at the same threshold onTouchEvent uses on release, so the label
		// matches what happens when the finger lifts.
		if (Math.abs(newTopMargin) >= mHeaderViewHeight + mFooterViewHeight
				&& mFooterState != RELEASE_TO_REFRESH) {
			mFooterTextView.setText(R.string.pull_to_refresh_footer_release_label);
			mFooterImageView.setRotation(180);
			mFooterState = RELEASE_TO_REFRESH;
		} else if (Math.abs(newTopMargin) < mHeaderViewHeight + mFooterViewHeight
				&& mFooterState != PULL_TO_REFRESH) {
			mFooterTextView.setText(R.string.pull_to_refresh_footer_pull_label);
			mFooterImageView.setRotation(0);
			mFooterState = PULL_TO_REFRESH;
		}
	}

	/**
	 * 头部的topMargin随手指移动，返回新的topMargin
	 */
	private int changingHeaderViewTopMargin(int deltaY) {
		// Example: a margin of -60 with deltaY +20 gives -40 during a pull down. A pull up from
		// -60 with deltaY -30 gives -90, and a pull up is never allowed above -60.
		int newTopMargin = getHeaderTopMargin() + deltaY;
		// 向下拖时不让尾部露出，向上拖时不让头部露出
		if (mPullState == PULL_DOWN && newTopMargin < -mHeaderViewHeight) {
			newTopMargin = -mHeaderViewHeight;
		} else if (mPullState == PULL_UP && newTopMargin > -mHeaderViewHeight) {
			newTopMargin = -mHeaderViewHeight;
		}
		setHeaderTopMargin(newTopMargin);
		return newTopMargin;
	}

	private void headerRefreshing() {
		mHeaderState = REFRESHING;
		// A margin of 0 keeps the header fully visible while the refresh runs.
		setHeaderTopMargin(0);
		mHeaderImageView.setRotation(0);
		mHeaderImageView.setVisibility(View.GONE);
		mHeaderProgressBar.setVisibility(View.VISIBLE);
		mHeaderTextView.setText(R.string.pull_to_refresh_refreshing_label);
		if (mOnHeaderRefreshListener != null) {
			mOnHeaderRefreshListener.onHeaderRefresh(this);
		}
	}

	private void footerRefreshing() {
		mFooterState = REFRESHING;
		// This keeps the footer fully visible during loading by holding the content shifted up by
		// both heights.
		setHeaderTopMargin(-(mHeaderViewHeight + mFooterViewHeight));
		mFooterImageView.setRotation(0);
		mFooterImageView.setVisibility(View.GONE);
		mFooterProgressBar.setVisibility(View.VISIBLE);
		mFooterTextView.setText(R.string.pull_to_refresh_footer_refreshing_label);
		if (mOnFooterRefreshListener != null) {
			mOnFooterRefreshListener.onFooterRefresh(this);
		}
	}

	private void setHeaderTopMargin(int topMargin) {
		LayoutParams params = (LayoutParams) mHeaderView.getLayoutParams();
		params.topMargin = topMargin;
		mHeaderView.setLayoutParams(params);
		// Updating the layout params already asks for a new layout; invalidate also redraws.
		invalidate();
	}

	private int getHeaderTopMargin() {
		LayoutParams params = (LayoutParams) mHeaderView.getLayoutParams();
		return params.topMargin;
	}

	/**
	 * 下拉刷新结束：收起头部，并显示更新时间
	 */
	public void onHeaderRefreshComplete() {
		// The header is hidden again whatever the state, so calling this without a refresh is
		// harmless.
		setHeaderTopMargin(-mHeaderViewHeight);
		mHeaderImageView.setVisibility(View.VISIBLE);
		mHeaderImageView.setRotation(0);
		mHeaderProgressBar.setVisibility(View.GONE);
		mHeaderTextView.setText(R.string.pull_to_refresh_pull_label);
		// The update time is shown only when a refresh actually ran.
		if (mHeaderState == REFRESHING) {
			mHeaderUpdateTextView.setText("最近更新："
					+ new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA).format(new Date()));
			mHeaderUpdateTextView.setVisibility(View.VISIBLE);
		}
		mHeaderState = PULL_TO_REFRESH;
	}

	/**
	 * 加载更多结束：收起尾部
	 */
	public void onFooterRefreshComplete() {
		// This shares the header margin with the pull down, so it also snaps any header offset
		// back to hidden.
		setHeaderTopMargin(-mHeaderViewHeight);
		mFooterImageView.setVisibility(View.VISIBLE);
		mFooterImageView.setRotation(0);
		mFooterProgressBar.setVisibility(View.GONE);
		mFooterTextView.setText(R.string.pull_to_refresh_footer_pull_label);
		mFooterState = PULL_TO_REFRESH;
	}

	public void setOnHeaderRefreshListener(OnHeaderRefreshListener headerRefreshListener) {
		mOnHeaderRefreshListener = headerRefreshListener;
	}

	public void setOnFooterRefreshListener(OnFooterRefreshListener footerRefreshListener) {
		mOnFooterRefreshListener = footerRefreshListener;
	}

	/**
	 * 下拉刷新的监听
	 */
	public interface OnHeaderRefreshListener {
		public void onHeaderRefresh(PullToRefreshView view);
	}

	/**
	 * 上拉加载更多的监听
	 */
	public interface OnFooterRefreshListener {
		public void onFooterRefresh(PullToRefreshView view);
	}
}
