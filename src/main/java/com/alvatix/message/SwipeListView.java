/*
 * Adds horizontal row swiping to ListView on top of the normal touch handling. touchDown records
 * the pressed row's front view, checkSwipe decides during a move whether the gesture is a
 * horizontal swipe, drag makes the front follow the finger, and release settles the row by
 * animating it open, closed or off to one side. At most one row is open at a time, held in
 * mOpenedPosition and mOpenedRight, and the adapter reads that state through resetRow when it
 * rebinds rows. The listener hears start, move, open, close and dismiss events and may override
 * the swipe mode for each position.
 */
package com.alvatix.message;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewPropertyAnimator;
import android.widget.AdapterView;
import android.widget.ListView;

import com.alvatix.dpstopswetp.R;

/**
 * 可以横向滑动行的列表。每行有一个前视图(id_front)盖在后视图(id_back)上面，
 * 横着拖动前视图超过四分之一行宽就把它滑开，露出后视图（同一时间只开一行）；往回拖、点开着的行或上下滚动列表时收起。
 * swipeMode：0 不能滑，1 左右都可以，2 只能向右，3 只能向左。
 * swipeAction（左滑、右滑各一个）：0 露出后视图，1 滑走后删除该行（回调 onDismiss）。
 * 没滑开的行点一下照常交给 OnItemClickListener。
 */
public class SwipeListView extends ListView {

	public static final int SWIPE_MODE_NONE = 0;
	public static final int SWIPE_MODE_BOTH = 1;
	public static final int SWIPE_MODE_RIGHT = 2;
	public static final int SWIPE_MODE_LEFT = 3;

	public static final int SWIPE_ACTION_REVEAL = 0;
	public static final int SWIPE_ACTION_DISMISS = 1;

	private SwipeListViewListener mListener;
	private int mSwipeMode = SWIPE_MODE_BOTH;
	private int mSwipeActionLeft = SWIPE_ACTION_REVEAL;
	private int mSwipeActionRight = SWIPE_ACTION_REVEAL;
	/**
	 * Duration of every settle animation; the constructor sets it to the platform short animation
	 * time.
	 */
	private long mAnimationTime;

	/**
	 * Minimum finger travel in pixels before a move counts as either a swipe or a scroll.
	 */
	private int mTouchSlop;
	/**
	 * The down point, adapter position and front view are captured by touchDown and stay fixed for
	 * the whole gesture; drag and release work only on them.
	 */
	private float mDownX;
	private float mDownY;
	private int mDownPosition = INVALID_POSITION;
	private View mDownFront;
	/** 正在横向拖动一行 */
	private boolean mSwiping;
	/** 这次触摸是上下滚动 */
	private boolean mScrolling;
	/** 这次拖动是往右 */
	private boolean mSwipeRight;

	/** 滑开着的行，没有为 INVALID_POSITION */
	private int mOpenedPosition = INVALID_POSITION;
	/**
	 * True means the open front sits at +width, false means it sits at -width.
	 */
	private boolean mOpenedRight;

	/** 长按滑开一行 */
	private final OnItemLongClickListener mLongPressOpener = new OnItemLongClickListener() {

		@Override
		public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
			int mode = swipeModeOf(position);
			if (mode == SWIPE_MODE_NONE || position == mOpenedPosition) {
				return false;
			}
			// Only a right-only mode opens to the right; BOTH and LEFT both open to the left on a
			// long press.
			boolean right = mode == SWIPE_MODE_RIGHT;
			// Any other open row is closed first, because openAnimate overwrites mOpenedPosition
			// and would otherwise leave that row stranded open.
			closeOpenedItem();
			if (mListener != null) {
				mListener.onStartOpen(position, SWIPE_ACTION_REVEAL, right);
			}
			openAnimate(position, right);
			return true;
		}
	};

	public SwipeListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		mAnimationTime = getResources().getInteger(android.R.integer.config_shortAnimTime);
	}

	public void setSwipeListViewListener(SwipeListViewListener listener) {
		mListener = listener;
	}

	public void setSwipeMode(int swipeMode) {
		mSwipeMode = swipeMode;
	}

	public void setSwipeActionLeft(int swipeActionLeft) {
		mSwipeActionLeft = swipeActionLeft;
	}

	public void setSwipeActionRight(int swipeActionRight) {
		mSwipeActionRight = swipeActionRight;
	}

	public void setAnimationTime(long animationTime) {
		mAnimationTime = animationTime;
	}

	public void setSwipeOpenOnLongPress(boolean swipeOpenOnLongPress) {
		// Passing false clears the item long click listener completely, including one set by other
		// code.
		setOnItemLongClickListener(swipeOpenOnLongPress ? mLongPressOpener : null);
	}

	/**
	 * 删除一行：通知 onDismiss，由监听者从数据里去掉它并刷新。
	 */
	public void dismiss(int position) {
		// The open state is cleared before the listener runs, so a rebind caused by its data
		// refresh lays every row out closed.
		mOpenedPosition = INVALID_POSITION;
		if (mListener != null) {
			mListener.onDismiss(new int[] { position });
		}
	}

	/**
	 * 适配器绑定一行时调用：按该位置是否滑开摆好前视图和后视图。
	 */
	void resetRow(View row, int position) {
		View front = row.findViewById(R.id.id_front);
		if (front == null) {
			return;
		}
		// Stops a settle animation still running on a recycled row from moving the front after the
		// row has been placed for its new position.
		front.animate().cancel();
		if (position == mOpenedPosition) {
			// getWidth is 0 before the row has been laid out, and in that case the front stays in
			// place.
			front.setTranslationX(mOpenedRight ? front.getWidth() : -front.getWidth());
			showBack(front, true);
		} else {
			front.setTranslationX(0);
			showBack(front, false);
		}
	}

	@Override
	public boolean performItemClick(View view, int position, long id) {
		// A tap on the open row is consumed here and never reaches OnItemClickListener.
		if (position == mOpenedPosition) {
			// 点滑开着的行：收起
			if (mListener != null) {
				mListener.onClickBackView(position);
			}
			closeOpenedItem();
			return true;
		}
		if (mListener != null) {
			mListener.onClickFrontView(position);
		}
		return super.performItemClick(view, position, id);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			// The down point is recorded on both paths because a child may or may not consume
			// ACTION_DOWN.
			touchDown(ev);
			break;
		case MotionEvent.ACTION_MOVE:
			// Returning true takes the rest of the gesture away from the child row, and the child
			// receives ACTION_CANCEL.
			if (checkSwipe(ev)) {
				return true;
			}
			break;
		}
		return super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		int action = ev.getActionMasked();
		if (action == MotionEvent.ACTION_DOWN) {
			touchDown(ev);
		} else if (action == MotionEvent.ACTION_MOVE && !mSwiping && checkSwipe(ev)) {
			// 开始横向拖动：取消列表自己的按下、点击和长按
			MotionEvent cancel = MotionEvent.obtain(ev);
			cancel.setAction(MotionEvent.ACTION_CANCEL);
			super.onTouchEvent(cancel);
			cancel.recycle();
		}
		// While swiping, every event is consumed here, so ListView does not scroll during this
		// gesture.
		if (mSwiping) {
			if (action == MotionEvent.ACTION_MOVE) {
				drag(ev);
			} else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
				release();
			}
			return true;
		}
		return super.onTouchEvent(ev);
	}

	private void touchDown(MotionEvent ev) {
		mDownX = ev.getX();
		mDownY = ev.getY();
		mSwiping = false;
		mScrolling = false;
		mDownFront = null;
		// A press that misses every row gives INVALID_POSITION and leaves mDownFront null, and
		// checkSwipe then refuses to swipe.
		mDownPosition = pointToPosition((int) mDownX, (int) mDownY);
		if (mDownPosition != INVALID_POSITION) {
			// The child index is the adapter position minus the first visible position.
			View row = getChildAt(mDownPosition - getFirstVisiblePosition());
			if (row != null) {
				mDownFront = row.findViewById(R.id.id_front);
			}
		}
	}

	/**
	 * 看这次移动是否开始横向拖动一行
	 */
	private boolean checkSwipe(MotionEvent ev) {
		// Once a swipe has started, the rest of the gesture stays a swipe.
		if (mSwiping) {
			return true;
		}
		if (mScrolling || mDownFront == null) {
			return false;
		}
		float dx = ev.getX() - mDownX;
		float dy = ev.getY() - mDownY;
		// Vertical movement wins only after it passes the slop and is larger than the horizontal
		// movement. mScrolling then blocks swiping for the rest of the gesture, even if the finger
		// later moves sideways.
		if (Math.abs(dy) > mTouchSlop && Math.abs(dy) > Math.abs(dx)) {
			// 上下滚动列表：收起滑开的行
			mScrolling = true;
			closeOpenedItem();
			return false;
		}
		// Example with a slop of 16: dx 20 and dy 5 starts a swipe, while dx 20 and dy 20 waits
		// for more movement.
		if (Math.abs(dx) <= mTouchSlop || Math.abs(dx) <= Math.abs(dy)) {
			return false;
		}
		boolean right = dx > 0;
		if (mDownPosition == mOpenedPosition) {
			// 滑开着的行只能往回拖
			if (right == mOpenedRight) {
				return false;
			}
			// The drag keeps the open side, so drag clamps the front between the open offset and
			// 0.
			mSwipeRight = mOpenedRight;
			if (mListener != null) {
				mListener.onStartClose(mDownPosition, mOpenedRight);
			}
		} else {
			int mode = swipeModeOf(mDownPosition);
			if (mode == SWIPE_MODE_NONE || (right && mode == SWIPE_MODE_LEFT)
					|| (!right && mode == SWIPE_MODE_RIGHT)) {
				return false;
			}
			closeOpenedItem();
			mSwipeRight = right;
			// The back view is shown when the drag starts so it is visible under the moving front.
			showBack(mDownFront, true);
			if (mListener != null) {
				mListener.onStartOpen(mDownPosition, right ? mSwipeActionRight : mSwipeActionLeft, right);
			}
		}
		mSwiping = true;
		// Stops ancestor views from taking over the horizontal gesture.
		if (getParent() != null) {
			getParent().requestDisallowInterceptTouchEvent(true);
		}
		return true;
	}

	private void drag(MotionEvent ev) {
		int width = mDownFront.getWidth();
		float x = ev.getX() - mDownX;
		if (mDownPosition == mOpenedPosition) {
			// Moves an open row's offset back to its open position. Example: a row 400 wide that
			// is open to the left, with the finger moved 100 to the right, gives 100 - 400 = -300.
			x += mOpenedRight ? width : -width;
		}
		if (mSwipeRight) {
			// The clamp keeps the front between 0 and a full width on the swipe's side, whichever
			// way the finger overshoots.
			x = Math.max(0, Math.min(x, width));
		} else {
			x = Math.min(0, Math.max(x, -width));
		}
		mDownFront.setTranslationX(x);
		if (mListener != null) {
			mListener.onMove(mDownPosition, x);
		}
	}

	private void release() {
		mSwiping = false;
		final View front = mDownFront;
		final int position = mDownPosition;
		int width = front.getWidth();
		// The row settles by its final offset alone; the speed of the fling is ignored.
		float x = Math.abs(front.getTranslationX());
		if (position == mOpenedPosition) {
			// 往回拖过四分之一就收起，不然弹回去
			if (x < width * 3 / 4f) {
				closeAnimate(position);
			} else {
				animateFront(front, mOpenedRight ? width : -width, null);
			}
		} else if (x > width / 4f) {
			int action = mSwipeRight ? mSwipeActionRight : mSwipeActionLeft;
			if (action == SWIPE_ACTION_DISMISS) {
				// dismiss runs only after the front has slid fully off; removing the row is left
				// to the listener.
				animateFront(front, mSwipeRight ? width : -width, new Runnable() {

					@Override
					public void run() {
						dismiss(position);
					}
				});
			} else {
				openAnimate(position, mSwipeRight);
			}
		} else {
			// 拖得不够，弹回去
			animateFront(front, 0, new Runnable() {

				@Override
				public void run() {
					// The back view is hidden only once the front has covered it again.
					showBack(front, false);
				}
			});
		}
	}

	private int swipeModeOf(int position) {
		if (mListener != null) {
			int mode = mListener.onChangeSwipeMode(position);
			// A negative value from the listener means the list-wide mode is used.
			if (mode >= 0) {
				return mode;
			}
		}
		return mSwipeMode;
	}

	private View frontAt(int position) {
		View row = getChildAt(position - getFirstVisiblePosition());
		// Returns null when the row is scrolled off screen; callers then update only the state and
		// the callbacks.
		return row == null ? null : row.findViewById(R.id.id_front);
	}

	private void showBack(View front, boolean show) {
		// The back view is looked up among the front view's siblings under the same parent.
		View back = ((View) front.getParent()).findViewById(R.id.id_back);
		if (back != null) {
			back.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
		}
	}

	private void animateFront(View front, float x, Runnable endAction) {
		ViewPropertyAnimator animator = front.animate().translationX(x).setDuration(mAnimationTime);
		if (endAction != null) {
			animator.withEndAction(endAction);
		}
	}

	private void openAnimate(final int position, final boolean right) {
		// The state is set before the animation so that a rebind during the animation already lays
		// the row out open.
		mOpenedPosition = position;
		mOpenedRight = right;
		Runnable opened = new Runnable() {

			@Override
			public void run() {
				if (mListener != null) {
					mListener.onOpened(position, right);
				}
			}
		};
		View front = frontAt(position);
		if (front == null) {
			opened.run();
			return;
		}
		showBack(front, true);
		animateFront(front, right ? front.getWidth() : -front.getWidth(), opened);
	}

	private void closeAnimate(final int position) {
		// The side is saved before the open state is cleared, so onClosed can still report it.
		final boolean right = mOpenedRight;
		mOpenedPosition = INVALID_POSITION;
		final View front = frontAt(position);
		Runnable closed = new Runnable() {

			@Override
			public void run() {
				if (front != null) {
					showBack(front, false);
				}
				if (mListener != null) {
					mListener.onClosed(position, right);
				}
			}
		};
		if (front == null) {
			closed.run();
		} else {
			animateFront(front, 0, closed);
		}
	}

	private void closeOpenedItem() {
		// Does nothing when no row is open, so callers can call it without checking first.
		if (mOpenedPosition == INVALID_POSITION) {
			return;
		}
		if (mListener != null) {
			mListener.onStartClose(mOpenedPosition, mOpenedRight);
		}
		closeAnimate(mOpenedPosition);
	}

}
