/*
 * Controls when images inside an ExpandableListView load during scrolling. As a feature it listens
 * to the host's scroll state, and the host's adapter is wrapped in SmoothAdapter. For every group
 * or child row it binds, SmoothAdapter tells each TMImageView whether a fling is in progress and,
 * depending on smoothScrollMode, resumes all, some or none of their image loading. When scrolling
 * returns to idle, every image in the visible list is resumed. mScrollState and startFlingTime are
 * written by the scroll callbacks and read by the adapter; maxImageView and largeImageFound are
 * scratch values for the smart-mode search.
 */
package com.tmall.wireless.ui.feature;

import android.content.Context;
import android.content.res.TypedArray;
import android.database.DataSetObserver;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

import com.briretec.bbclient.android.R;
import com.taobao.uikit.extend.feature.features.ImageLoadFeature;
import com.taobao.uikit.feature.features.AbsFeature;
import com.tmall.wireless.ui.util.TMDeviceInfoUtil;
import com.tmall.wireless.ui.widget.TMImageView;

public class TMExpandableSmoothScrollFeature extends AbsFeature<ExpandableListView> implements AbsListView.OnScrollListener, TMExpandableAdapterCallback {

    private final String TAG = "TMExpandableSmoothScrollFeature";
    /**
     * Starts at 0, which equals SCROLL_STATE_IDLE, so rows bound before any scroll event count as
     * idle.
     */
    private int mScrollState = 0;    // 当前listview滚动状态
    /**
     * Holds the widest image found so far while getMaxImage walks a row; smartResume resets it to
     * null before each search.
     */
    TMImageView maxImageView = null; // 显示为最大的等比例加载图片变量定义
    private boolean largeImageFound = false; //标记变量，如果找到了大图，就显示大图而不去显示最宽的图

    /*smooth scrollmode*/
    public static final int MODE_RADICAL = 0; //恢复完全
    public static final int MODE_SMART = 1; //恢复智能
    public static final int MODE_LAZY = 2; //恢复懒惰
    public static final int MODE_FAST = 3; //总是恢复
    /**
     * This default stays in effect when there are no XML attributes; constructor replaces it when
     * attributes are given.
     */
    private int smoothScrollMode = MODE_RADICAL;


    public TMExpandableSmoothScrollFeature() {

    }

    @Override
    public void constructor(Context context, AttributeSet attrs, int defStyleAttrs) {
        if (attrs != null) {
            TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.TMListView, defStyleAttrs, 0);
            if (ta != null) {
                // The default used when the attribute is absent depends on the platform: API 19
                // and above always resume, older versions use smart mode.
                if (Build.VERSION.SDK_INT >= 19) {
                    smoothScrollMode = ta.getInt(R.styleable.TMListView_smoothScroll, MODE_FAST);
                } else {
                    smoothScrollMode = ta.getInt(R.styleable.TMListView_smoothScroll, MODE_SMART);
                }
                ta.recycle();
            }
        }
    }

    @Override
    public void setHost(ExpandableListView host) {
        super.setHost(host);
        // The host keeps a single scroll listener, so this replaces any listener set on it before.
        host.setOnScrollListener(this);
    }

    /**
     * The mode is not checked. A value outside the four constants matches no case, so only freshly
     * created group rows get their images resumed.
     */
    public void setSmoothScrollMode(int mode) {
        this.smoothScrollMode = mode;
    }

    /*该变量用于标记fling刚开始*/
    private long startFlingTime;


    @Override
    public ExpandableListAdapter wrapAdapter(ExpandableListAdapter adapter) {
        // Null passes through, and an adapter that is already wrapped is returned as is, so
        // wrapping twice never nests SmoothAdapters.
        if (adapter != null && !(adapter instanceof SmoothAdapter)) {
            return new SmoothAdapter(adapter);
        }
        return adapter;
    }

    @Override
    public void onScrollStateChanged(AbsListView absListView, int state) {
        mScrollState = state;
        // On idle the whole list is walked. Passing the list itself resumes image loading in every
        // visible row and clears the fling flag on each image.
        if (mScrollState == SCROLL_STATE_IDLE) {
            resume(absListView);
            setScroll(absListView, false);
        } else if (SCROLL_STATE_FLING == state) {
            // The fling start time feeds FlingJustBegin, which lets rows bound in the first 300 ms
            // of a fling load their images.
            startFlingTime = System.currentTimeMillis();
        }
    }

    @Override
    public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }


    /**
     * Delegates every call to the wrapped adapter and adds image handling only to the two row-view
     * methods.
     */
    class SmoothAdapter implements ExpandableListAdapter {

        private ExpandableListAdapter mDelegateAdapter;

        public SmoothAdapter(ExpandableListAdapter adapter) {
            mDelegateAdapter = adapter;
        }

        @Override
        public final View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            boolean isCache = false;
            // A null convertView means the delegate inflates a new row. Such rows always resume
            // loading below, whatever the mode.
            if (convertView != null) {
                isCache = true;
            }
            final View resultView = mDelegateAdapter.getGroupView(groupPosition, isExpanded, convertView, parent);
            // Images are told a fling is in progress only in the fling state; touch scrolling and
            // idle both pass false.
            setScroll(resultView, mScrollState == SCROLL_STATE_FLING);
            boolean shouldResume = false;
            // Per mode: RADICAL loads only when idle. LAZY and SMART load unless flinging, and
            // also during the first 300 ms of a fling. FAST always loads, and falling through into
            // default changes nothing.
            switch (smoothScrollMode) {
                case MODE_RADICAL:
                    if (mScrollState == SCROLL_STATE_IDLE) {
                        shouldResume = true;
                    }
                    break;
                case MODE_LAZY:
                case MODE_SMART:
                    if (SCROLL_STATE_FLING != mScrollState) {
                        shouldResume = true;
                    }
                    if (FlingJustBegin()) {
                        shouldResume = true;
                    }
                    break;
                case MODE_FAST:
                    shouldResume = true;
                default:
                    break;
            }
            if (!isCache) {
                shouldResume = true;
            }
            if (shouldResume) {
                boolean handle = true;
                // In smart mode while scrolling, group rows resume only their large images, or the
                // widest one if none is large.
                if (smoothScrollMode == MODE_SMART && mScrollState != SCROLL_STATE_IDLE) {
                    handle = false;
                    smartResume(resultView);
                }
                if (handle) {
                    resume(resultView);
                }
            }
            return resultView;
        }

        @Override
        public final View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            // Unlike group rows, newly created child rows get no override, so in RADICAL mode a
            // child inflated mid-fling waits for the idle pass.
            final View resultView = mDelegateAdapter.getChildView(groupPosition, childPosition, isLastChild, convertView, parent);
            setScroll(resultView, mScrollState == SCROLL_STATE_FLING);
            boolean shouldResume = false;
            switch (smoothScrollMode) {
                case MODE_RADICAL:
                    if (mScrollState == SCROLL_STATE_IDLE) {
                        shouldResume = true;
                    }
                    break;
                case MODE_LAZY:
                case MODE_SMART:
                    if (SCROLL_STATE_FLING != mScrollState) {
                        shouldResume = true;
                    }
                    if (FlingJustBegin()) {
                        shouldResume = true;
                    }
                    break;
                case MODE_FAST:
                    shouldResume = true;
                default:
                    break;
            }
            if (shouldResume) {
                boolean handle = true;
                // In SMART mode, when not idle, only the large images load, or the widest one if
                // none is large. Idle rows and the other modes resume every image.
                if (smoothScrollMode == MODE_SMART && mScrollState != SCROLL_STATE_IDLE) {
                    handle = false;
                    smartResume(resultView);
                }
                if (handle) {
                    resume(resultView);
                }
            }
            return resultView;
        }

        /**
         * The remaining methods forward unchanged, so data, ids, expansion and observers all stay
         * the delegate's.
         */
        @Override
        public Object getChild(int groupPosition, int childPosition) {
            return mDelegateAdapter.getChild(groupPosition, childPosition);
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return mDelegateAdapter.getChildId(groupPosition, childPosition);
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return mDelegateAdapter.isChildSelectable(groupPosition, childPosition);
        }

        @Override
        public boolean areAllItemsEnabled() {
            return mDelegateAdapter.areAllItemsEnabled();
        }

        @Override
        public boolean isEmpty() {
            return mDelegateAdapter.isEmpty();
        }

        @Override
        public void onGroupExpanded(int groupPosition) {
            mDelegateAdapter.onGroupExpanded(groupPosition);
        }

        @Override
        public void onGroupCollapsed(int groupPosition) {
            mDelegateAdapter.onGroupCollapsed(groupPosition);
        }

        @Override
        public long getCombinedChildId(long groupId, long childId) {
            return mDelegateAdapter.getCombinedChildId(groupId, childId);
        }

        @Override
        public long getCombinedGroupId(long groupId) {
            return mDelegateAdapter.getCombinedGroupId(groupId);
        }

        @Override
        public void registerDataSetObserver(DataSetObserver observer) {
            mDelegateAdapter.registerDataSetObserver(observer);
        }

        @Override
        public void unregisterDataSetObserver(DataSetObserver observer) {
            mDelegateAdapter.unregisterDataSetObserver(observer);
        }

        @Override
        public int getGroupCount() {
            return mDelegateAdapter.getGroupCount();
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            return mDelegateAdapter.getChildrenCount(groupPosition);
        }

        @Override
        public Object getGroup(int groupPosition) {
            return mDelegateAdapter.getGroup(groupPosition);
        }

        @Override
        public long getGroupId(int groupPosition) {
            return mDelegateAdapter.getGroupId(groupPosition);
        }

        @Override
        public boolean hasStableIds() {
            return mDelegateAdapter.hasStableIds();
        }
    }

    private ImageLoadFeature getImageLoadFeature(TMImageView tmImageView) {
        return tmImageView.getImageLoadFeature();
    }


    //获取view的当前滚动状态
    public int getScrollState() {
        return mScrollState;
    }

    /**
     * 遍历view，通知其中所有TMImageView当前是否处于滚动状态
     */
    private void setScroll(final View absListView, boolean shouldScroll) {
        // Depth-first walk: ViewGroups are only descended into, and only TMImageView leaves
        // receive the flag. A null view ends that branch.
        if (absListView == null) {
            return;
        }
        if (absListView instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) absListView;
            int childCount = viewGroup.getChildCount();
            for (int i = 0; i < childCount; i++) {
                View child = viewGroup.getChildAt(i);
                setScroll(child, shouldScroll);
            }
        } else if (absListView instanceof TMImageView) {
            TMImageView imageView = (TMImageView) absListView;
            imageView.onScroll(shouldScroll);
        }

    }

    /**
     * 遍历view，恢复其中所有TMImageView的图片加载
     */
    private void resume(final View absListView) {
        // Same walk as setScroll; an image with no ImageLoadFeature is skipped.
        if (absListView == null) {
            return;
        }
        if (absListView instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) absListView;
            int childCount = viewGroup.getChildCount();
            for (int i = 0; i < childCount; i++) {
                View child = viewGroup.getChildAt(i);
                resume(child);
            }
        } else if (absListView instanceof TMImageView) {
            final TMImageView tmImageView = (TMImageView) absListView;
            ImageLoadFeature tmImageViewFeature = getImageLoadFeature(tmImageView);
            if (tmImageViewFeature != null) {
                tmImageViewFeature.resume();
            }
        }
    }

    /**
     * 循环遍历viewGroup，找到其中最宽的TMImageView对象
     */
    private TMImageView getMaxImage(View view) {
        // The running winner lives in maxImageView rather than in a return value, so the caller
        // must reset the field first. A later image replaces it only when strictly wider, so on a
        // tie the first image found stays.
        if (view instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) view;
            int childCount = viewGroup.getChildCount();
            for (int i = 0; i < childCount; i++) {
                View child = viewGroup.getChildAt(i);
                getMaxImage(child);
            }
        } else if (view instanceof TMImageView) {
            if (maxImageView == null) {
                maxImageView = (TMImageView) view;
            } else {
                if (view.getWidth() > maxImageView.getWidth()) {
                    maxImageView = (TMImageView) view;
                }
            }
        }
        return maxImageView;
    }


    /**
     * 加载等比例图片时，如果宽度大于屏幕宽度的1/4，就认为不是头像或者内容图片等假等比图片，不显示最宽图
     * 一旦判断是真等比大图后，就一直显示这个大图
     */
    private boolean resumeLargeImage(View view) {
        if (view instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) view;
            int childCount = viewGroup.getChildCount();
            for (int i = 0; i < childCount; i++) {
                View child = viewGroup.getChildAt(i);
                resumeLargeImage(child);
            }
        } else if (view instanceof TMImageView) {
            // The bar is a quarter of the screen width. On a 1080-pixel-wide screen it is 270, so
            // an image 300 wide loads while one exactly 270 wide does not.
            TMDeviceInfoUtil deviceInfoUtil = TMDeviceInfoUtil.instance(getHost().getContext());
            int middleWidth = deviceInfoUtil.getScreenWidth() / 4;
            if (view.getWidth() > middleWidth) {
                // Every image over the bar is resumed, not just the first. The field, reset by
                // smartResume, reports whether any was found in the walk.
                largeImageFound = true; //找到大图
                ImageLoadFeature tmImageViewFeature = getImageLoadFeature((TMImageView) view);
                if (tmImageViewFeature != null) {
                    tmImageViewFeature.resume();
                }
            }
        }
        return largeImageFound;
    }


    //智能模式下的加载图片需求
    private void smartResume(View view) {
        // Resetting the flag first means this call reports only large images in this row, not in
        // rows handled earlier.
        largeImageFound = false;
        //在等比拉伸图片的时候优先显示大图
        if (!resumeLargeImage(view)) {
            // Only when no large image exists is the widest image found and resumed alone; a row
            // with no TMImageView resumes nothing.
            maxImageView = null;
            TMImageView maximgView = getMaxImage(view);
            if (maximgView != null) {
                resume(maximgView);
            }
        }
    }

    /**
     * 计算fling是否刚开始。
     */
    private boolean FlingJustBegin() {
        // True only during a fling and within 300 ms of its start. For a fling that starts at 1000
        // ms, a row bound at 1250 ms qualifies and one bound at 1400 ms does not.
        return SCROLL_STATE_FLING == mScrollState && Math.abs(System.currentTimeMillis() - startFlingTime) < 300;
    }

    //此方法当前未被调用
    private void pause(final View v, final boolean immediately) {
        // Walks the tree like resume, but pauses each TMImageView's loading instead.
        if (v instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) v;
            int childCount = viewGroup.getChildCount();
            for (int i = 0; i < childCount; i++) {
                View child = viewGroup.getChildAt(i);
                pause(child, immediately);
            }
        } else if (v instanceof TMImageView) {
            ImageLoadFeature tmImageViewFeature = getImageLoadFeature((TMImageView) v);
            if (tmImageViewFeature != null) {
                if (mScrollState == SCROLL_STATE_FLING) {
                    tmImageViewFeature.pause();
                } else {
                    tmImageViewFeature.pause();
                }
            }
        }
    }


}
