/*
 * Subclasses supply the content view and the two readiness tests; init wraps the view, adds
 * header, wrapper and footer in that order, and hides the loading layouts with negative padding.
 * Touches flow through onInterceptTouchEvent, which decides when a vertical drag belongs to this
 * view, into onTouchEvent and pullEvent, which scroll the whole layout and move between
 * PULL_TO_REFRESH and RELEASE_TO_REFRESH. Release enters REFRESHING via setState, which notifies
 * one of the two listener kinds; onRefreshComplete returns to RESET. mCurrentMode records the
 * active end and picks the loading layout throughout.
 */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.briretec.bbclient.android.R;
import com.handmark.pulltorefresh.library.internal.BaseLoadingLayout;
import com.handmark.pulltorefresh.library.internal.JKImageLoadingLayout;
import com.handmark.pulltorefresh.library.internal.JKLoadingLayout;

/**
 * A vertical layout holding a header loading layout, the refreshable view (in a frame) and a
 * footer loading layout. The header and footer sit outside the visible area (negative padding);
 * pulling the refreshable view past its start (or end) scrolls them in. Released beyond the
 * loading layout's height, the view goes to REFRESHING, stays open and calls the listener, until
 * onRefreshComplete scrolls it back.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    /** Which ends can be pulled. */
    public enum Mode {
        DISABLED, PULL_FROM_START, PULL_FROM_END, BOTH;

        static Mode mapIntToValue(int value) {
            // Out-of-range attribute values fall back to PULL_FROM_START; valid ones map by
            // ordinal, so 2 is PULL_FROM_END and 3 is BOTH.
            return value >= 0 && value < values().length ? values()[value] : PULL_FROM_START;
        }

        public boolean permitsPullToRefresh() {
            return this != DISABLED;
        }

        public boolean showHeaderLoadingLayout() {
            return this == PULL_FROM_START || this == BOTH;
        }

        public boolean showFooterLoadingLayout() {
            return this == PULL_FROM_END || this == BOTH;
        }
    }

    public enum State {
        /**
         * RESET is idle; PULL_TO_REFRESH while pulled no further than the loading layout's height;
         * RELEASE_TO_REFRESH beyond it; REFRESHING after release until onRefreshComplete.
         */
        RESET, PULL_TO_REFRESH, RELEASE_TO_REFRESH, REFRESHING
    }

    /** Called when a pull from either end is released to refresh. */
    public interface OnRefreshListener {
        void onRefresh(PullToRefreshBase refreshView);
    }

    /** Called with the end that was pulled. */
    public interface OnRefreshListener2 {
        void onPullDownToRefresh(PullToRefreshBase refreshView);

        void onPullUpToRefresh(PullToRefreshBase refreshView);
    }

    /** Lets a loading layout ask for the header/footer space to be measured again. */
    public interface ResetSizeListener {
        void onResetSize();
    }

    /**
     * The scroll moves at half the finger's distance: a 200 px pull scrolls 100 px.
     */
    static final float FRICTION = 2.0f;
    /**
     * Duration of the ease-out scroll in smoothScrollTo.
     */
    static final int SMOOTH_SCROLL_DURATION_MS = 200;

    protected T mRefreshableView;
    private FrameLayout mRefreshableViewWrapper;
    private BaseLoadingLayout mHeaderLayout;
    private BaseLoadingLayout mFooterLayout;

    private Mode mMode = Mode.PULL_FROM_START;
    /**
     * The end being pulled; under BOTH it starts at PULL_FROM_START and each drag sets it from its
     * direction.
     */
    private Mode mCurrentMode = Mode.PULL_FROM_START;
    private State mState = State.RESET;
    private int mAnimationStyle;
    private boolean mPullToRefreshEnabled = true;
    /**
     * False by default, so touches during REFRESHING are consumed and the view cannot be dragged.
     */
    private boolean mScrollingWhileRefreshingEnabled = false;

    private int mTouchSlop;
    private float mLastMotionX, mLastMotionY, mInitialMotionY;
    private boolean mIsBeingDragged = false;
    /**
     * The currently posted scroll animation; a frame stops rescheduling once this field points
     * elsewhere.
     */
    private Runnable mSmoothScroll;

    private OnRefreshListener mOnRefreshListener;
    private OnRefreshListener2 mOnRefreshListener2;

    /**
     * Handed to each loading layout so it can have the hiding padding recomputed and the layout
     * redone when its size changes.
     */
    private final ResetSizeListener mResetSizeListener = new ResetSizeListener() {
        @Override
        public void onResetSize() {
            refreshLoadingViewsSize();
            requestLayout();
        }
    };

    public PullToRefreshBase(Context context) {
        super(context);
        init(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public PullToRefreshBase(Context context, Mode mode) {
        super(context);
        // Set before init so the mode passed here is kept; with null attrs no ptrMode attribute
        // can override it.
        mMode = mode;
        init(context, null);
    }

    private void init(Context context, AttributeSet attrs) {
        // Orientation is set before the children are added; only VERTICAL is handled by the touch
        // code.
        setOrientation(getPullToRefreshScrollDirection());
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.PullToRefresh);
        if (a.hasValue(R.styleable.PullToRefresh_ptrMode)) {
            mMode = Mode.mapIntToValue(a.getInteger(R.styleable.PullToRefresh_ptrMode, 1));
        }
        // Read before the loading layouts are created, since createLoadingLayout chooses their
        // class from it.
        mAnimationStyle = a.getInteger(R.styleable.PullToRefresh_ptrAnimationStyle, 0);
        a.recycle();

        // Called while this superclass constructor runs, so a subclass's own field initializers
        // have not run yet when createRefreshableView executes.
        mRefreshableView = createRefreshableView(context, attrs);
        mRefreshableViewWrapper = new FrameLayout(context);
        mRefreshableViewWrapper.addView(mRefreshableView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        mHeaderLayout = createLoadingLayout(context, Mode.PULL_FROM_START);
        mFooterLayout = createLoadingLayout(context, Mode.PULL_FROM_END);
        addView(mHeaderLayout, -1, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // Height 0 with weight 1 gives the wrapper all the space left after the header and footer.
        addView(mRefreshableViewWrapper, -1, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0, 1.0f));
        addView(mFooterLayout, -1, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // Needs both loading layouts to exist; they are unmeasured here, so the padding stays 0
        // until onSizeChanged.
        updateUIForMode();
    }

    /** The header style by ptrAnimationStyle: 0 the pulled picture, 1 a fixed image. */
    protected BaseLoadingLayout createLoadingLayout(Context context, Mode mode) {
        if (mAnimationStyle == 1) {
            return new JKImageLoadingLayout(context, mode, getPullToRefreshScrollDirection(), mResetSizeListener);
        }
        return new JKLoadingLayout(context, mode, getPullToRefreshScrollDirection(), mResetSizeListener);
    }

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    /** LinearLayout orientation of the pull; only VERTICAL is handled. */
    public abstract int getPullToRefreshScrollDirection();

    protected abstract boolean isReadyForPullStart();

    protected abstract boolean isReadyForPullEnd();

    public final T getRefreshableView() {
        return mRefreshableView;
    }

    protected FrameLayout getRefreshableViewWrapper() {
        return mRefreshableViewWrapper;
    }

    public final Mode getMode() {
        return mMode;
    }

    public final State getState() {
        return mState;
    }

    public final void setMode(Mode mode) {
        if (mode != mMode) {
            mMode = mode;
            updateUIForMode();
        }
    }

    public void setPullToRefreshEnabled(boolean enable) {
        mPullToRefreshEnabled = enable;
    }

    public final boolean isPullToRefreshEnabled() {
        // Both the flag and a mode other than DISABLED are required.
        return mPullToRefreshEnabled && mMode.permitsPullToRefresh();
    }

    public final boolean isRefreshing() {
        return mState == State.REFRESHING;
    }

    public void setDisableScrollingWhileRefreshing(boolean disable) {
        // Stored inverted: disable=true means touches during a refresh are swallowed.
        mScrollingWhileRefreshingEnabled = !disable;
    }

    public final void setOnRefreshListener(OnRefreshListener listener) {
        mOnRefreshListener = listener;
        // Only one listener kind is kept; setting either clears the other.
        mOnRefreshListener2 = null;
    }

    public final void setOnRefreshListener(OnRefreshListener2 listener) {
        mOnRefreshListener2 = listener;
        mOnRefreshListener = null;
    }

    /** Ends a refresh: the header/footer scrolls out and resets. */
    public final void onRefreshComplete() {
        // Does nothing unless refreshing, so a call during a pull does not reset it.
        if (isRefreshing()) {
            setState(State.RESET);
        }
    }

    /**
     * BOTH updates header and footer, DISABLED neither; the same pattern holds for the label and
     * drawable setters below.
     */
    public void setLastUpdatedLabel(CharSequence label, Mode mode) {
        if (mode.showHeaderLoadingLayout()) {
            mHeaderLayout.setSubHeaderText(label);
        }
        if (mode.showFooterLoadingLayout()) {
            mFooterLayout.setSubHeaderText(label);
        }
    }

    public void setLoadingDrawable(Drawable drawable, Mode mode) {
        if (mode.showHeaderLoadingLayout()) {
            mHeaderLayout.setLoadingDrawable(drawable);
        }
        if (mode.showFooterLoadingLayout()) {
            mFooterLayout.setLoadingDrawable(drawable);
        }
    }

    public void setPullLabel(CharSequence pullLabel, Mode mode) {
        if (mode.showHeaderLoadingLayout()) {
            mHeaderLayout.setPullLabel(pullLabel);
        }
        if (mode.showFooterLoadingLayout()) {
            mFooterLayout.setPullLabel(pullLabel);
        }
    }

    public void setRefreshingLabel(CharSequence refreshingLabel, Mode mode) {
        if (mode.showHeaderLoadingLayout()) {
            mHeaderLayout.setRefreshingLabel(refreshingLabel);
        }
        if (mode.showFooterLoadingLayout()) {
            mFooterLayout.setRefreshingLabel(refreshingLabel);
        }
    }

    public void setReleaseLabel(CharSequence releaseLabel, Mode mode) {
        if (mode.showHeaderLoadingLayout()) {
            mHeaderLayout.setReleaseLabel(releaseLabel);
        }
        if (mode.showFooterLoadingLayout()) {
            mFooterLayout.setReleaseLabel(releaseLabel);
        }
    }

    private void updateUIForMode() {
        mHeaderLayout.setVisibility(mMode.showHeaderLoadingLayout() ? View.VISIBLE : View.GONE);
        mFooterLayout.setVisibility(mMode.showFooterLoadingLayout() ? View.VISIBLE : View.GONE);
        refreshLoadingViewsSize();
        // Under BOTH the active end defaults to the header until a drag picks one.
        mCurrentMode = mMode != Mode.BOTH ? mMode : Mode.PULL_FROM_START;
    }

    private void refreshLoadingViewsSize() {
        // Example: a measured header of 120 px gives top padding -120, placing it just above the
        // visible area; a hidden layout gets 0.
        int top = mMode.showHeaderLoadingLayout() ? -mHeaderLayout.getMeasuredHeight() : 0;
        int bottom = mMode.showFooterLoadingLayout() ? -mFooterLayout.getMeasuredHeight() : 0;
        // setPadding is skipped when nothing changed, avoiding a needless layout pass.
        if (top != getPaddingTop() || bottom != getPaddingBottom()) {
            setPadding(0, top, 0, bottom);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The loading layouts have their height now: hide them, then lay out again.
        refreshLoadingViewsSize();
        // Posted so the new layout request runs after the current layout pass finishes.
        post(new Runnable() {
            @Override
            public void run() {
                requestLayout();
            }
        });
    }

    private boolean isReadyForPull() {
        // True if either shown end is at its limit.
        return (mMode.showHeaderLoadingLayout() && isReadyForPullStart())
                || (mMode.showFooterLoadingLayout() && isReadyForPullEnd());
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent event) {
        if (!isPullToRefreshEnabled()) {
            return false;
        }
        final int action = event.getActionMasked();
        // A finished or cancelled gesture ends any drag and leaves the event to the child.
        if (action == MotionEvent.ACTION_CANCEL || action == MotionEvent.ACTION_UP) {
            mIsBeingDragged = false;
            return false;
        }
        // Once a drag has started, each later move is taken without testing again.
        if (action != MotionEvent.ACTION_DOWN && mIsBeingDragged) {
            return true;
        }
        if (action == MotionEvent.ACTION_DOWN) {
            // Start coordinates are recorded only when an end is ready to pull.
            if (isReadyForPull()) {
                mLastMotionY = mInitialMotionY = event.getY();
                mLastMotionX = event.getX();
                mIsBeingDragged = false;
            }
        } else if (action == MotionEvent.ACTION_MOVE) {
            // During a refresh with scrolling disabled every move is intercepted, so the child
            // cannot scroll.
            if (!mScrollingWhileRefreshingEnabled && isRefreshing()) {
                return true;
            }
            final float y = event.getY();
            final float dy = y - mLastMotionY;
            // A move counts only past the touch slop and when mostly vertical: dy 20, dx 5 with
            // slop 8 qualifies; dy 20, dx 30 does not.
            if (Math.abs(dy) > mTouchSlop && Math.abs(dy) > Math.abs(event.getX() - mLastMotionX)) {
                // Downward motion can only pull the header and upward only the footer, each only
                // when that end is ready.
                if (dy > 0 && mMode.showHeaderLoadingLayout() && isReadyForPullStart()) {
                    mCurrentMode = Mode.PULL_FROM_START;
                    mIsBeingDragged = true;
                } else if (dy < 0 && mMode.showFooterLoadingLayout() && isReadyForPullEnd()) {
                    mCurrentMode = Mode.PULL_FROM_END;
                    mIsBeingDragged = true;
                }
                if (mIsBeingDragged) {
                    // mInitialMotionY stays at the down position, so the distance covered within
                    // the slop counts toward the pull.
                    mLastMotionY = y;
                    mLastMotionX = event.getX();
                }
            }
        }
        return mIsBeingDragged;
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        if (!isPullToRefreshEnabled()) {
            return false;
        }
        if (!mScrollingWhileRefreshingEnabled && isRefreshing()) {
            // All touches are swallowed while refreshing unless scrolling is allowed.
            return true;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Claims the gesture at down only when ready, so later moves reach this method.
                if (isReadyForPull()) {
                    mLastMotionY = mInitialMotionY = event.getY();
                    mLastMotionX = event.getX();
                    return true;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (mIsBeingDragged) {
                    mLastMotionY = event.getY();
                    mLastMotionX = event.getX();
                    // pullEvent measures from mInitialMotionY, so each move sets an absolute
                    // offset rather than adding an increment.
                    pullEvent();
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mIsBeingDragged) {
                    mIsBeingDragged = false;
                    // Past the threshold with a listener set, release starts a refresh; with no
                    // listener it just resets.
                    if (mState == State.RELEASE_TO_REFRESH
                            && (mOnRefreshListener != null || mOnRefreshListener2 != null)) {
                        setState(State.REFRESHING);
                    } else if (isRefreshing()) {
                        // A pull made during a refresh snaps back to the refreshing position
                        // instead of resetting.
                        smoothScrollTo(refreshingScroll());
                    } else {
                        setState(State.RESET);
                    }
                    return true;
                }
                break;
        }
        return false;
    }

    private BaseLoadingLayout currentLayout() {
        return mCurrentMode == Mode.PULL_FROM_END ? mFooterLayout : mHeaderLayout;
    }

    private int refreshingScroll() {
        // The scroll that shows the active loading layout fully: negative header height above,
        // positive footer height below.
        return mCurrentMode == Mode.PULL_FROM_END ? mFooterLayout.getHeight() : -mHeaderLayout.getHeight();
    }

    private void pullEvent() {
        final int newScroll;
        // Footer pulls clamp to 0 or more and header pulls to 0 or less, so dragging the wrong way
        // leaves the view at rest.
        if (mCurrentMode == Mode.PULL_FROM_END) {
            // Example: down at 300 and now at 500 in header mode gives min(-200, 0) / 2 = -100,
            // showing 100 px of header.
            newScroll = Math.round(Math.max(mInitialMotionY - mLastMotionY, 0) / FRICTION);
        } else {
            newScroll = Math.round(Math.min(mInitialMotionY - mLastMotionY, 0) / FRICTION);
        }
        // A running animation is cancelled so it does not fight the finger.
        stopSmoothScroll();
        scrollTo(0, newScroll);
        // While refreshing the scroll still follows the finger, but the state and loading layout
        // are left alone.
        if (newScroll != 0 && !isRefreshing()) {
            // At least 1, so an unmeasured layout does not cause a division by zero.
            final int size = Math.max(1, currentLayout().getHeight());
            // Fraction of the layout revealed: 100 px of a 120 px header gives about 0.83; it
            // exceeds 1 past the threshold.
            currentLayout().onPull(Math.abs(newScroll) / (float) size);
            // Within the layout height means PULL_TO_REFRESH; beyond it, only from
            // PULL_TO_REFRESH, RELEASE_TO_REFRESH, and pulling back under the height returns to
            // PULL_TO_REFRESH.
            if (mState != State.PULL_TO_REFRESH && size >= Math.abs(newScroll)) {
                setState(State.PULL_TO_REFRESH);
            } else if (mState == State.PULL_TO_REFRESH && size < Math.abs(newScroll)) {
                setState(State.RELEASE_TO_REFRESH);
            }
        }
    }

    void setState(State state) {
        // The state is stored before the side effects, so listeners called below already see
        // REFRESHING.
        mState = state;
        switch (state) {
            case RESET:
                mIsBeingDragged = false;
                smoothScrollTo(0);
                // Both layouts are reset, whichever end was used.
                mHeaderLayout.reset();
                mFooterLayout.reset();
                break;
            case PULL_TO_REFRESH:
                currentLayout().pullToRefresh();
                break;
            case RELEASE_TO_REFRESH:
                currentLayout().releaseToRefresh();
                break;
            case REFRESHING:
                currentLayout().refreshing();
                // Keeps the active layout fully open for the length of the refresh.
                smoothScrollTo(refreshingScroll());
                // OnRefreshListener wins when set; otherwise OnRefreshListener2 gets the call for
                // the pulled end.
                if (mOnRefreshListener != null) {
                    mOnRefreshListener.onRefresh(this);
                } else if (mOnRefreshListener2 != null) {
                    if (mCurrentMode == Mode.PULL_FROM_END) {
                        mOnRefreshListener2.onPullUpToRefresh(this);
                    } else {
                        mOnRefreshListener2.onPullDownToRefresh(this);
                    }
                }
                break;
        }
    }

    private void stopSmoothScroll() {
        if (mSmoothScroll != null) {
            // removeCallbacks drops a frame that is still waiting to run.
            removeCallbacks(mSmoothScroll);
            mSmoothScroll = null;
        }
    }

    private void smoothScrollTo(final int to) {
        stopSmoothScroll();
        final int from = getScrollY();
        // No animation when already there; mSmoothScroll stays null after the stop above.
        if (from == to) {
            return;
        }
        mSmoothScroll = new Runnable() {
            private long start = -1;

            @Override
            public void run() {
                long now = SystemClock.uptimeMillis();
                // Timing starts at the first frame, not when the runnable is posted.
                if (start < 0) {
                    start = now;
                }
                float t = Math.min(1f, (now - start) / (float) SMOOTH_SCROLL_DURATION_MS);
                // Quadratic ease-out: at t = 0.5 the position is 75% of the way, so from -100 to 0
                // it is at -25 after 100 ms.
                float eased = 1f - (1f - t) * (1f - t);
                scrollTo(0, Math.round(from + (to - from) * eased));
                // A frame about every 16 ms until done; a runnable replaced by a newer
                // smoothScrollTo or cleared by stopSmoothScroll stops rescheduling.
                if (t < 1f && mSmoothScroll == this) {
                    postDelayed(this, 16);
                } else if (mSmoothScroll == this) {
                    // Clears the field only if it still refers to this animation.
                    mSmoothScroll = null;
                }
            }
        };
        post(mSmoothScroll);
    }
}
