/*
 * A RelativeLayout that holds one content view and moves it up or down by scrolling itself in
 * response to drags, upward flings and requested smooth scrolls. Events reaching
 * onInterceptTouchEvent and onTouchEvent both go to one GestureDetector. Its onScroll adds the
 * finger's vertical movement to scrollY, clamped between -mPullingBound and mUpBound -
 * mDragUpBound. Its onFling animates through the Scroller and computeScroll. Each change of offset
 * recomputes mState and the drag-permission flags, and on release a pulled view springs back to 0
 * or posts the dismiss callback. The bounds start at 0, which clamps every drag to offset 0 until
 * the setters change them.
 */
package com.taobao.alijk.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.Interpolator;
import android.widget.RelativeLayout;
import android.widget.Scroller;

import java.util.ArrayList;
import java.util.List;

public class SlidingDownView extends RelativeLayout {

	/**
	 * Values for mDragDirection: DRAG_UP is recorded for a scroll step with positive distanceY,
	 * DRAG_DOWN for a negative one.
	 */
	public static final int DRAG_UP = 1;
	public static final int DRAG_DOWN = 2;
	/**
	 * Values of mState; STATE_IDLE is only the starting value, since tranformState assigns just
	 * the other three.
	 */
	public static final int STATE_IDLE = 4;
	public static final int STATE_SHOW_BOUND = 3;
	public static final int STATE_PULLING_DOWN = 2;
	public static final int STATE_DISMISS = 5;
	/**
	 * When false, onInterceptTouchEvent never claims the gesture, yet the detector still runs and
	 * drags still scroll this view.
	 */
	private boolean isInterrupted = true;
	public interface ScrollListener {
		void beforeScroll(int x, int y);

		void afterScroll(int x, int y);
	}

	public interface SlidingDismissListener {
		void onSlidingDismiss();
	}

	public interface SlidingScrollListener {
		void onSlidingScroll(int x, int y);
	}

	List<SlidingScrollListener> mScrollChangeListeners;
	Interpolator mInterpolator;
	/**
	 * Offset an upward fling animates to; the drag limit upward is this minus mDragUpBound.
	 */
	int mUpBound;
	int mDragUpBound;
	/**
	 * Largest pull-down distance (scrollY is clamped at its negative) and the distance at which
	 * the state becomes STATE_DISMISS.
	 */
	int mPullingBound;
	int mState;
	ScrollListener mScrollListener;
	View mContent;// activity content
	Scroller mScroller;

	/**
	 * Scroller duration in milliseconds for flings, spring-back and onFlingBackToTop.
	 */
	static final int FLING_DURATION = 300;// default const

	int mFlingSlop;
	int mTouchSlop;

	GestureDetector mGestureDetector;
	GestureDetector.SimpleOnGestureListener mGestureListener;
	boolean mBeingDragged;
	boolean mBeingFling;
	boolean mBeingScrolling;
	boolean mSlidingEnabled;
	boolean mSingleTap;
	boolean mSlidingHorizonal;
	int mDragDirection;

	// flag to make sure inner content scroll to top before activity move down.
	boolean canInnerDragUp;
	boolean canInnerDragDown;

	/**
	 * While true, canDragDown refuses downward drags, so the inner page scrolls first.
	 */
	boolean canWeappDragDown;
	boolean canWeappDragUp;

	SlidingDismissListener mDismissListener;

	public SlidingDownView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	public SlidingDownView(Context context) {
		this(context, null);
	}

	public SlidingDownView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	private void init() {
		// Quintic ease-out f(t) = (t - 1)^5 + 1: f(0) = 0, f(1) = 1 and f(0.5) = 0.96875, so most
		// of the motion happens early.
		mInterpolator = new Interpolator() {
			@Override
			public float getInterpolation(float t) {
				t -= 1.0f;
				return t * t * t * t * t + 1;
			}
		};
		mScroller = new Scroller(getContext(), mInterpolator);
		mGestureListener = new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onScroll(MotionEvent e1, MotionEvent e2,
									float distanceX, float distanceY) {
				if (Math.abs(distanceX) > Math.abs(distanceY)) {
					// horizonal move, let parent take care.
					mSlidingHorizonal = true;
				} else {
					mSlidingHorizonal = false;
					// distanceY is the previous minus the current finger position, so positive
					// means the finger moved up and scrollY grows; && binds tighter than ||, so
					// each direction is checked against its own flag.
					if (distanceY >= 0 && canDragUp() || distanceY <= 0
							&& canDragDown()) {
						float newScrollY = getScrollY();
						newScrollY += distanceY;
						// With mUpBound 600, mDragUpBound 100 and mPullingBound 300: a target of
						// 550 becomes 500 and blocks upward drags, -350 becomes -300 and blocks
						// downward drags, and -100 passes unchanged.
						newScrollY = checkUpBounds(newScrollY);
						scrollTo(getScrollX(), (int) newScrollY);
						mBeingDragged = true;
						if (distanceY > 0) {
							mDragDirection = DRAG_UP;
						} else if (distanceY < 0) {
							mDragDirection = DRAG_DOWN;
						}
						return true;
					} else {
						return false;
					}
				}

				return true;
			}

			@Override
			public boolean onSingleTapUp(MotionEvent e) {
				mSingleTap = true;
				return true;
			}

			@Override
			public boolean onFling(MotionEvent e1, MotionEvent e2,
								   float velocityX, float velocityY) {
				// velocityY is negative for an upward fling; with a minimum fling velocity of 100,
				// a fling of -700 passes (500 < 700) and snaps the view up to mUpBound.
				if (mFlingSlop * 5 < -velocityY) {
					mBeingFling = true;
					performFling();
					return true;
				}
				return false;
			}
		};

		mGestureDetector = new GestureDetector(getContext(), mGestureListener);
		canInnerDragUp = true;
		canInnerDragDown = true;
		canWeappDragDown = false;
		canWeappDragUp = true;
		mBeingDragged = false;
		mBeingScrolling = false;
		mSlidingEnabled = true;
		mSingleTap = false;
		mSlidingHorizonal = true;
		mBeingFling = false;

		mDragUpBound = 0;
		mState = STATE_IDLE;

		mTouchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
		mFlingSlop = ViewConfiguration.get(getContext())
				.getScaledMinimumFlingVelocity();
	}

	/**
	 * Any earlier content view is removed before the new one is added.
	 */
	public void setContent(View v) {
		updateContentView(v);
		addView(mContent);
	}

	private void updateContentView(View v) {
		if (mContent != null) {
			removeView(mContent);
		}
		mContent = v;
	}

	public View getContent() {
		return mContent;
	}

	private boolean canDragUp() {
		return canInnerDragUp;
	}

	private boolean canDragDown() {
		return canInnerDragDown && !canWeappDragDown;
	}

	public void addSlidingScrollListener(SlidingScrollListener listener) {
		if (mScrollChangeListeners == null) {
			mScrollChangeListeners = new ArrayList<SlidingDownView.SlidingScrollListener>();
		}
		mScrollChangeListeners.add(listener);
	}

	public void setScrollListener(ScrollListener listener) {
		mScrollListener = listener;
	}

	/**
	 * Refreshes state and flags for the current offset under the new bound; the clamped value is
	 * discarded, so the view does not move.
	 */
	public void setDragUpBound(int dragUpBound) {
		mDragUpBound = dragUpBound;
		tranformState(getScrollY());
		checkUpBounds(getScrollY());
	}

	public void setUpBound(int bound) {
		mUpBound = bound;
	}

	public int getUpBound() {
		return mUpBound;
	}

	public void setPullingBound(int pullingBound) {
		mPullingBound = pullingBound;
	}

	public void setDismissListener(SlidingDismissListener listener) {
		mDismissListener = listener;
	}

	/**
	 * called when webview of weapp scroll.
	 */
	public void onWeappScroll(int scrollX, int scrollY) {
		// An offset of 3 or less still counts as the top and allows downward drags again.
		canWeappDragDown = scrollY > 3;

	}

	public void onFlingBackToTop() {
		smoothScrollTo(getScrollX(), 0, FLING_DURATION);
	}

	public void setSlidingEnabled(boolean enabled) {
		mSlidingEnabled = enabled;
	}

	/**
	 * Already at the target: completeScroll runs at once to clear the scroll flags; otherwise
	 * invalidate makes the next draw call computeScroll.
	 */
	public void smoothScrollTo(int x, int y, int duration) {
		int sx = getScrollX();
		int sy = getScrollY();
		int dx = x - sx;
		int dy = y - sy;

		if (dx == 0 && dy == 0) {
			completeScroll();
		} else {
			mBeingScrolling = true;
			mScroller.startScroll(sx, sy, dx, dy, duration);
			invalidate();// for view refresh.
		}
	}

	/**
	 * Drags and animations both pass here, so the ScrollListener sees the offset just before and
	 * just after each change.
	 */
	public void scrollTo(int x, int y) {

		if (mScrollListener != null)
			mScrollListener.beforeScroll(getScrollX(), getScrollY());

		super.scrollTo(x, y);

		if (mScrollListener != null)
			mScrollListener.afterScroll(getScrollX(), getScrollY());
	}

	@Override
	public void computeScroll() {
		// Each frame moves the view to the Scroller's current point and invalidates to request the
		// next frame; once the animation ends, completeScroll clears the flags.
		if (!mScroller.isFinished() && mScroller.computeScrollOffset()) {
			int oldX = getScrollX();
			int oldY = getScrollY();
			int x = mScroller.getCurrX();
			int y = mScroller.getCurrY();

			if (oldX != x || oldY != y) {
				scrollTo(x, y);
			}

			invalidate();
		} else {
			completeScroll();
		}
	}

	private void completeScroll() {
		// abortAnimation jumps the Scroller to its final point, so an interrupted animation still
		// lands on its target.
		if (mBeingScrolling) {
			mScroller.abortAnimation();
			int oldX = getScrollX();
			int oldY = getScrollY();
			int x = mScroller.getCurrX();
			int y = mScroller.getCurrY();
			if (oldX != x || oldY != y) {
				scrollTo(x, y);
			}
		}
		mBeingScrolling = false;
		mBeingFling = false;
	}

	private void performFling() {
		smoothScrollTo(getScrollX(), mUpBound, FLING_DURATION);
	}

	/**
	 * Hitting a limit forbids further drags that way; any in-range value, including one exactly at
	 * a limit, allows both directions again.
	 */
	private float checkUpBounds(float newScrollY) {
		if (newScrollY > mUpBound - mDragUpBound) {
			newScrollY = mUpBound - mDragUpBound;
			canInnerDragUp = false;
		} else if (-newScrollY > mPullingBound) {
			newScrollY = -mPullingBound;
			canInnerDragDown = false;
		} else {
			canInnerDragDown = true;
			canInnerDragUp = true;
		}

		return newScrollY;
	}

	/**
	 * Uses the pull-down distance s = -scrollY: with mUpBound 600 and mPullingBound 300, scrollY
	 * 200 gives STATE_SHOW_BOUND, 0 gives STATE_PULLING_DOWN, -300 gives STATE_DISMISS, and 600 or
	 * more matches no branch and leaves mState as it was.
	 */
	private void tranformState(int scrollY) {

		scrollY = -scrollY;

		if (scrollY > -mUpBound && scrollY < 0) {
			mState = STATE_SHOW_BOUND;
		} else if (scrollY >= 0 && scrollY < mPullingBound) {
			mState = STATE_PULLING_DOWN;
		} else if (scrollY >= mPullingBound) {
			mState = STATE_DISMISS;

		}
	}

	public int getState() {
		return mState;
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		// Recomputing from the real offset keeps state and flags right after animated and
		// requested scrolls, not only drags.
		tranformState(t);
		checkUpBounds(t);

		if (mScrollChangeListeners != null) {
			for (SlidingScrollListener l2 : mScrollChangeListeners) {
				l2.onSlidingScroll(l, t);
			}
		}
	}

	private boolean dealWithMotionUp() {
		boolean interceptTouch = false;
		// The gesture is claimed only when a vertical drag moved the view and it was neither a tap
		// nor horizontal.
		if (mSingleTap || mSlidingHorizonal || !mBeingDragged) {

		} else {
			interceptTouch = true;
		}
		if (mSingleTap) {
			mSingleTap = false;
		}
		if (mBeingDragged) {
			mBeingDragged = false;
		}

		// Posting defers the dismiss callback until the current touch dispatch has finished.
		if (mState == STATE_PULLING_DOWN) {
			smoothScrollTo(getScrollX(), 0, FLING_DURATION);
		} else if (mState == STATE_DISMISS && mDismissListener != null) {
			post(new Runnable() {

				@Override
				public void run() {
					mDismissListener.onSlidingDismiss();
				}
			});
		}
		return interceptTouch;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (!mSlidingEnabled)
			return false;
		// The detector sees every event even when nothing is intercepted, so drags scroll the view
		// from here already.
		mGestureDetector.onTouchEvent(ev);
		boolean interceptTouch = false;
		int action = ev.getAction();
		switch (action) {
			case MotionEvent.ACTION_MOVE:
				// Moves are claimed once a drag has begun, except while a fling animation runs.
				if (mBeingDragged && !mBeingFling) {
					interceptTouch = true;
				}
				break;

			case MotionEvent.ACTION_UP:
				interceptTouch = dealWithMotionUp();
				break;

			default:
				break;
		}
		interceptTouch = isInterrupted ? interceptTouch : false;
		return interceptTouch;
	}

	public void setInterrupted(boolean isInterrupted) {
		this.isInterrupted = isInterrupted;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Handles release like onInterceptTouchEvent but always returns false, so this view never
		// reports the event as consumed.
		int action = event.getActionMasked();

		mGestureDetector.onTouchEvent(event);
		switch (action) {
			case MotionEvent.ACTION_UP:
				dealWithMotionUp();
				break;
			default:
				break;
		}
		return false;
	}

}
