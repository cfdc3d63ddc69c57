/*
 * One offset, mPos, shifts the header, content and footer together, and only moveTo sets it, also
 * updating the indicator and every UI handler; drags and timed scrolls both go through it. A
 * closing scroll that ends at zero outside LOADING is the only way back to INIT, so new drags are
 * refused until it finishes.
 */
package in.srain.cube.views.ptr;

import android.content.Context;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import in.srain.cube.views.ptr.indicator.PtrIndicator;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the pull-to-refresh frame of the library's load-more variant (the served release
 * has no footer side): a header above and a footer below the content. Dragging the content past its
 * top (or end, with a PtrHandler2) by more than the header's (footer's) height and releasing starts
 * a refresh (load more), keeps that side open, and tells the handler; refreshComplete() runs the
 * complete hook, then closes it.
 */
public class PtrFrameLayout extends ViewGroup {
    public static final byte PTR_STATUS_INIT = 1;
    public static final byte PTR_STATUS_PREPARE = 2;
    public static final byte PTR_STATUS_LOADING = 3;
    public static final byte PTR_STATUS_COMPLETE = 4;

    private View mHeaderView;
    private View mFooterView;
    private PtrHandler mPtrHandler;
    private final List<PtrUIHandler> mUIHandlers = new ArrayList<PtrUIHandler>();
    private final PtrIndicator mPtrIndicator = new PtrIndicator();
    private PtrUIHandlerHook mRefreshCompleteHook;
    private byte mStatus = PTR_STATUS_INIT;
    private int mPos;
    private boolean mHeaderSide = true;
    private int mLoadingMinTime = 500;
    private long mLoadingStart;
    private float mResistance = 1.7f;
    private int mDurationToClose = 200;
    private boolean mKeepHeaderWhenRefresh = true;
    private float mLastY;
    private boolean mDragging;
    private Runnable mScroll;

    public PtrFrameLayout(Context context) {
        this(context, null);
    }

    /**
     * attrs go only to ViewGroup in this stub, so the header and content ids, resistance and
     * durations are set only through the setters; the library reads them from XML attributes.
     */
    public PtrFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setHeaderView(View header) {
        replace(mHeaderView, header);
        mHeaderView = header;
    }

    public void setFooterView(View footer) {
        replace(mFooterView, footer);
        mFooterView = footer;
    }

    private void replace(View old, View view) {
        if (old != null) {
            removeView(old);
        }
        if (view != null) {
            addView(view);
        }
    }

    public void setPtrHandler(PtrHandler handler) {
        mPtrHandler = handler;
    }

    public void addPtrUIHandler(PtrUIHandler handler) {
        mUIHandlers.add(handler);
    }

    public void setRefreshCompleteHook(PtrUIHandlerHook hook) {
        mRefreshCompleteHook = hook;
    }

    public PtrIndicator getPtrIndicator() {
        return mPtrIndicator;
    }

    public void setLoadingMinTime(int time) {
        mLoadingMinTime = time;
    }

    public void setResistance(float resistance) {
        mResistance = resistance;
    }

    public void setKeepHeaderWhenRefresh(boolean keep) {
        mKeepHeaderWhenRefresh = keep;
    }

    public void setDurationToClose(int duration) {
        mDurationToClose = duration;
    }

    public boolean isRefreshing() {
        return mStatus == PTR_STATUS_LOADING;
    }

    private View content() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != mHeaderView && child != mFooterView) {
                return child;
            }
        }
        return null;
    }

    private int sideSize() {
        View side = mHeaderSide ? mHeaderView : mFooterView;
        return side == null ? 0 : side.getMeasuredHeight();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int h = child == mHeaderView || child == mFooterView
                    ? MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED) : heightMeasureSpec;
            child.measure(widthMeasureSpec, h);
        }
    }

    /**
     * Child margins from LayoutParams are ignored here, while the library offsets each child by
     * its margins.
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        int height = b - t;
        View content = content();
        if (content != null) {
            content.layout(0, mPos, width, mPos + height);
        }
        if (mHeaderView != null) {
            mHeaderView.layout(0, mPos - mHeaderView.getMeasuredHeight(), width, mPos);
        }
        if (mFooterView != null) {
            mFooterView.layout(0, height + mPos, width, height + mPos + mFooterView.getMeasuredHeight());
        }
    }

    @Override
    public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new LayoutParams(getContext(), attrs);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent e) {
        View content = content();
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = e.getY();
                mDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = e.getY() - mLastY;
                mLastY = e.getY();
                if (!mDragging && mStatus == PTR_STATUS_INIT && mPtrHandler != null && Math.abs(dy) > 0) {
                    if (dy > 0 && mPtrHandler.checkCanDoRefresh(this, content, mHeaderView)) {
                        mHeaderSide = true;
                        mDragging = true;
                    } else if (dy < 0 && mPtrHandler instanceof PtrHandler2
                            && ((PtrHandler2) mPtrHandler).checkCanDoLoadMore(this, content, mFooterView)) {
                        mHeaderSide = false;
                        mDragging = true;
                    }
                    if (mDragging) {
                        MotionEvent cancel = MotionEvent.obtain(e);
                        cancel.setAction(MotionEvent.ACTION_CANCEL);
                        super.dispatchTouchEvent(cancel);
                        mStatus = PTR_STATUS_PREPARE;
                        notifyUI(PTR_STATUS_PREPARE);
                    }
                }
                if (mDragging) {
                    int to = mPos + Math.round(dy / mResistance);
                    moveTo(mHeaderSide ? Math.max(0, to) : Math.min(0, to), true);
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mDragging) {
                    mDragging = false;
                    // The release threshold is the full side height, while the library's default
                    // is 1.2 times the header height.
                    if (Math.abs(mPos) >= sideSize() && sideSize() > 0) {
                        startRefresh();
                    } else {
                        scrollTo(0, true);
                    }
                    return true;
                }
                break;
        }
        return super.dispatchTouchEvent(e);
    }

    private void notifyUI(byte status) {
        for (PtrUIHandler h : new ArrayList<PtrUIHandler>(mUIHandlers)) {
            switch (status) {
                case PTR_STATUS_PREPARE:
                    h.onUIRefreshPrepare(this);
                    break;
                case PTR_STATUS_LOADING:
                    h.onUIRefreshBegin(this);
                    break;
                case PTR_STATUS_COMPLETE:
                    h.onUIRefreshComplete(this, mHeaderSide);
                    break;
                default:
                    h.onUIReset(this);
                    break;
            }
        }
    }

    private void moveTo(int pos, boolean underTouch) {
        mPos = pos;
        mPtrIndicator.set(pos, sideSize(), mHeaderSide);
        requestLayout();
        for (PtrUIHandler h : new ArrayList<PtrUIHandler>(mUIHandlers)) {
            h.onUIPositionChange(this, underTouch, mStatus, mPtrIndicator);
        }
    }

    private void startRefresh() {
        mStatus = PTR_STATUS_LOADING;
        mLoadingStart = SystemClock.uptimeMillis();
        notifyUI(PTR_STATUS_LOADING);
        scrollTo(mKeepHeaderWhenRefresh ? (mHeaderSide ? sideSize() : -sideSize()) : 0, false);
        if (mPtrHandler != null) {
            if (mHeaderSide) {
                mPtrHandler.onRefreshBegin(this);
            } else if (mPtrHandler instanceof PtrHandler2) {
                ((PtrHandler2) mPtrHandler).onLoadMoreBegin(this);
            }
        }
    }

    /** Starts a refresh of the header (or footer) side without a pull. */
    public void autoRefresh(boolean atOnce, boolean header) {
        if (mStatus != PTR_STATUS_INIT) {
            return;
        }
        mHeaderSide = header;
        mStatus = PTR_STATUS_PREPARE;
        notifyUI(PTR_STATUS_PREPARE);
        startRefresh();
    }

    /** While refreshing, keeps the open side at this height (e.g. for a result line). */
    public void tryResetRefreshHeight(int height) {
        if (mStatus == PTR_STATUS_LOADING || mStatus == PTR_STATUS_COMPLETE) {
            scrollTo(mHeaderSide ? height : -height, false);
        }
    }

    public final void refreshComplete() {
        if (mStatus != PTR_STATUS_LOADING) {
            return;
        }
        long wait = mLoadingMinTime - (SystemClock.uptimeMillis() - mLoadingStart);
        if (wait > 0) {
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    completeNow();
                }
            }, wait);
        } else {
            completeNow();
        }
    }

    private void completeNow() {
        if (mStatus != PTR_STATUS_LOADING) {
            return;
        }
        mStatus = PTR_STATUS_COMPLETE;
        notifyUI(PTR_STATUS_COMPLETE);
        Runnable close = new Runnable() {
            @Override
            public void run() {
                scrollTo(0, true);
            }
        };
        if (mRefreshCompleteHook != null) {
            mRefreshCompleteHook.takeOver(close);
        } else {
            close.run();
        }
    }

    private void scrollTo(final int to, final boolean resetAtEnd) {
        if (mScroll != null) {
            removeCallbacks(mScroll);
        }
        final int from = mPos;
        mScroll = new Runnable() {
            private long start = -1;

            @Override
            public void run() {
                long now = SystemClock.uptimeMillis();
                if (start < 0) {
                    start = now;
                }
                // Every scroll, including the close after a refresh, uses mDurationToClose with
                // linear timing; the library closes the header after a refresh over a separate
                // duration, 1000 ms by default.
                float t = mDurationToClose <= 0 ? 1f : Math.min(1f, (now - start) / (float) mDurationToClose);
                moveTo(Math.round(from + (to - from) * t), false);
                if (t < 1f) {
                    postDelayed(this, 16);
                } else {
                    mScroll = null;
                    if (resetAtEnd && to == 0 && mStatus != PTR_STATUS_LOADING) {
                        mStatus = PTR_STATUS_INIT;
                        notifyUI(PTR_STATUS_INIT);
                    }
                }
            }
        };
        post(mScroll);
    }

    public static class LayoutParams extends MarginLayoutParams {
        public LayoutParams(Context c, AttributeSet attrs) {
            super(c, attrs);
        }

        public LayoutParams(int width, int height) {
            super(width, height);
        }
    }
}
