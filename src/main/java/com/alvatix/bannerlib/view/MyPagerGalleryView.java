/*
 * Makes a Gallery into a looping banner that moves one image per swipe. start stores the images
 * and view references, and with more than one image the adapter reports Integer.MAX_VALUE items.
 * start then jumps to a multiple of the image count near the middle, so image 0 shows first and
 * both directions have room to scroll. Each adapter position is reduced modulo mCount to an image
 * index, which drives image loading, dot highlighting, caption text and click callbacks. A
 * main-looper Handler reposts mTimerTask to move one item every mSwitchTime milliseconds, and this
 * pauses while a finger is down.
 */
package com.alvatix.bannerlib.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 轮播图：一次翻一张，循环播放，下方圆点指示当前图片，可定时自动翻页
 */
@SuppressWarnings("deprecation")
public class MyPagerGalleryView extends Gallery implements AdapterView.OnItemClickListener,
		AdapterView.OnItemSelectedListener {
	private String[] mUris; // 图片网址
	private int[] mImageIds; // 没有网址时用的本地图片
	private String[] mTexts; // 每张图片的说明文字
	private int mCount = 0; // 图片张数
	private int mSwitchTime; // 自动翻页间隔(毫秒)
	private LinearLayout mOvalLayout; // 圆点
	private TextView mTextView;
	private int mFocusedId;
	private int mNormalId;
	private int mCurIndex = 0; // 当前图片序号
	private boolean mTimerRunning = false;
	private MyOnItemClickListener mMyOnItemClickListener;
	/**
	 * The timer and the touch handling share this handler; removeCallbacks on it is how pending
	 * advances are cancelled.
	 */
	private Handler mHandler = new Handler(Looper.getMainLooper());
	private Runnable mTimerTask = new Runnable() {
		@Override
		public void run() {
			// Returning without reposting ends the chain, whether the timer was stopped or there
			// is nothing to cycle.
			if (!mTimerRunning || mCount <= 1) {
				return;
			}
			// 翻到下一张
			setSelection(getSelectedItemPosition() + 1);
			// Reposting from inside run makes the task repeat; every other path removes callbacks
			// before it posts, so one copy is queued at most.
			mHandler.postDelayed(this, mSwitchTime);
		}
	};

	public MyPagerGalleryView(Context context) {
		super(context);
	}

	public MyPagerGalleryView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * 设置图片并开始轮播
	 * 
	 * @param uris 图片网址，为null时用imageIds
	 * @param imageIds 本地图片
	 * @param switchTime 自动翻页间隔(毫秒)
	 * @param ovalLayout 放圆点的布局
	 * @param focusedId 当前图片的圆点
	 * @param normalId 其他图片的圆点
	 * @param textView 显示说明文字
	 * @param texts 每张图片的说明文字，可为null
	 */
	public void start(String[] uris, int[] imageIds, int switchTime, LinearLayout ovalLayout,
			int focusedId, int normalId, TextView textView, String[] texts) {
		// Cancels any earlier chain first, so a second start call does not leave two timers
		// posting.
		stopTimer();
		mUris = uris;
		mImageIds = imageIds;
		mTexts = texts;
		mSwitchTime = switchTime;
		mOvalLayout = ovalLayout;
		mFocusedId = focusedId;
		mNormalId = normalId;
		mTextView = textView;
		// URLs take priority when both arrays are given; with neither, mCount 0 gives an empty
		// adapter, no dots and no timer.
		if (uris != null) {
			mCount = uris.length;
		} else if (imageIds != null) {
			mCount = imageIds.length;
		} else {
			mCount = 0;
		}
		mCurIndex = 0;
		setSpacing(0);
		setFadingEdgeLength(0);
		setUnselectedAlpha(1.0f);
		setOnItemClickListener(this);
		setOnItemSelectedListener(this);
		setAdapter(new ImageAdapter());
		if (mCount > 1) {
			// 从中间开始，左右都能一直翻
			int middle = Integer.MAX_VALUE / 2;
			// Example with 4 images: 1073741823 % 4 is 3, so selection is 1073741820, whose index
			// 1073741820 % 4 is 0, matching mCurIndex and the first dot.
			setSelection(middle - middle % mCount);
		}
		initOvalLayout();
		showText();
		startTimer();
	}

	private void initOvalLayout() {
		if (mOvalLayout == null) {
			return;
		}
		mOvalLayout.removeAllViews();
		// Dot side margin is 4dp, converted to pixels using the screen density.
		int margin = (int) (4 * getResources().getDisplayMetrics().density);
		for (int i = 0; i < mCount; i++) {
			ImageView dot = new ImageView(getContext());
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			params.setMargins(margin, 0, margin, 0);
			dot.setLayoutParams(params);
			// mCurIndex was just reset to 0, so only the first dot starts focused; onItemSelected
			// moves the highlight later.
			dot.setImageResource(i == mCurIndex ? mFocusedId : mNormalId);
			mOvalLayout.addView(dot);
		}
	}

	private void showText() {
		if (mTextView == null) {
			return;
		}
		// The bounds check allows texts to be shorter than the image list; an image without a
		// caption hides the TextView, so the old text does not linger.
		if (mTexts != null && mCurIndex < mTexts.length) {
			mTextView.setText(mTexts[mCurIndex]);
			mTextView.setVisibility(View.VISIBLE);
		} else {
			mTextView.setVisibility(View.GONE);
		}
	}

	/** 开始自动翻页 */
	public void startTimer() {
		mHandler.removeCallbacks(mTimerTask);
		mTimerRunning = true;
		// With one image or none, the flag is still set but nothing is posted, so the banner stays
		// still.
		if (mCount > 1) {
			mHandler.postDelayed(mTimerTask, mSwitchTime);
		}
	}

	/** 停止自动翻页 */
	public void stopTimer() {
		mTimerRunning = false;
		mHandler.removeCallbacks(mTimerTask);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// 手指按着时不自动翻页
		int action = event.getAction();
		// On press only the pending advance is removed; mTimerRunning stays true so the release
		// can restart the delay.
		if (action == MotionEvent.ACTION_DOWN) {
			mHandler.removeCallbacks(mTimerTask);
		} else if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL)
				&& mTimerRunning && mCount > 1) {
			mHandler.removeCallbacks(mTimerTask);
			// After release the countdown starts over, giving a full mSwitchTime before the next
			// automatic flip.
			mHandler.postDelayed(mTimerTask, mSwitchTime);
		}
		return super.onTouchEvent(event);
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		// Without both events there is no direction to read, so the default Gallery fling runs.
		if (e1 == null || e2 == null) {
			return super.onFling(e1, e2, velocityX, velocityY);
		}
		// 一次只翻一张
		int keyCode = e2.getX() > e1.getX() ? KeyEvent.KEYCODE_DPAD_LEFT : KeyEvent.KEYCODE_DPAD_RIGHT;
		// A D-pad key makes Gallery move exactly one item. A swipe to the right (e2 right of e1)
		// maps to LEFT and shows the previous image.
		onKeyDown(keyCode, null);
		return true;
	}

	// 点击落在本Gallery上：单击抬起时Gallery对显示中的图片调用performItemClick，转到onItemClick(图片序号)
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (mMyOnItemClickListener != null && mCount > 0) {
			// Listeners receive the index into the original array; e.g. position 1073741825 with 4
			// images reports 1.
			mMyOnItemClickListener.onItemClick(position % mCount);
		}
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		// Avoids a modulo by zero when no images are set.
		if (mCount == 0) {
			return;
		}
		int index = position % mCount;
		// The dots are changed only when their count equals mCount, so both getChildAt lookups
		// point at existing dots.
		if (mOvalLayout != null && mOvalLayout.getChildCount() == mCount) {
			((ImageView) mOvalLayout.getChildAt(mCurIndex)).setImageResource(mNormalId);
			((ImageView) mOvalLayout.getChildAt(index)).setImageResource(mFocusedId);
		}
		// This update comes after the dot swap, because the old mCurIndex names the dot to
		// un-highlight.
		mCurIndex = index;
		showText();
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}

	public void setMyOnItemClickListener(MyOnItemClickListener listener) {
		mMyOnItemClickListener = listener;
	}

	/**
	 * 点击图片的监听，curIndex为图片序号(与传入的图片数组对应)
	 */
	public interface MyOnItemClickListener {
		public void onItemClick(int curIndex);
	}

	private class ImageAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			// 多于一张时循环
			return mCount > 1 ? Integer.MAX_VALUE : mCount;
		}

		@Override
		public Object getItem(int position) {
			return position % mCount;
		}

		@Override
		public long getItemId(int position) {
			// The id is the raw looping position, not the image index.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ImageView imageView;
			// A new view fills the gallery and is stretched with FIT_XY; a recycled view keeps
			// those settings and only gets a new image.
			if (convertView == null) {
				imageView = new ImageView(getContext());
				imageView.setScaleType(ImageView.ScaleType.FIT_XY);
				imageView.setLayoutParams(new Gallery.LayoutParams(
						ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
			} else {
				imageView = (ImageView) convertView;
			}
			int index = position % mCount;
			if (mUris != null) {
				// URLs go through the shared ImageLoader instance, which MyApplication initialises
				// in onCreate.
				ImageLoader.getInstance().displayImage(mUris[index], imageView);
			} else {
				imageView.setImageResource(mImageIds[index]);
			}
			return imageView;
		}
	}
}
