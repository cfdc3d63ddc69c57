/*
 * Shows a list of Banner images in a ViewPager that appears endless and advances itself every
 * three seconds, with a page indicator. setData or initBanner fill mItems, and bindData turns each
 * item into an image view, pads short lists by repetition, and installs an adapter that maps a
 * huge position range onto those views by modulo. A Runnable posted on this view's handler moves
 * the pager one page forward and reposts itself. Touching the pager removes that Runnable, and
 * lifting the finger posts it again. Window attach and detach, plus the host's onResume, onStop
 * and onDestroy calls, start and stop the timer.
 */
package com.taobao.selvodor.view.banner;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Point;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;

import com.briretec.bbclient.android.R;
import com.taobao.selvodor.model.Banner;

import java.util.ArrayList;
import java.util.List;

public class IndexBanner extends FrameLayout {
    private static final String TAG = "IndexBanner";
    private SmoothViewPager mViewPager;
    private CirclePageIndicator mIndicator;
    /**
     * Items actually bound to pages. bindData may append repeats of the first entries, so this can
     * be longer than the list the caller passed.
     */
    private List<Banner> mItems = new ArrayList<Banner>();
    /**
     * Unpadded copy of the last data set, used by isSameBanner to skip rebinding when setData
     * receives the same Banner instances again.
     */
    private List<Banner> mOriginItems = new ArrayList<Banner>();
    /**
     * One image view per entry of mItems, index-aligned with it; the adapter reuses these views
     * instead of creating new pages.
     */
    private final List<ImageView> mViews = new ArrayList<ImageView>();
    /**
     * View disabled while the user touches the pager, set through ignoreViewEvent.
     */
    private View mRelatedView;
    private OnBannerClickListener mListener;
    /**
     * Height-to-width ratio of each banner; with the default 0.32, a 1080 px wide pager is 345 px
     * tall.
     */
    private float ratio = 0.32f;
    private ScaleType mScaleType = ScaleType.FIT_XY;
    private int mDefaultResource = R.drawable.selvodor_index_banner;
    private int mDefaultLoadResource = R.drawable.selvodor_default_no_bg;
    private static final long CYCLE_INTERVAL_MILLS = 3000;
    private boolean autoScroll = true;
    /**
     * Pixels subtracted from the screen width when sizing the pager, read from the
     * banner_width_offset attribute.
     */
    int widthOffset =0 ;


    /**
     * Advances the pager by one page with animation, then reposts itself unconditionally. The loop
     * therefore keeps ticking even while autoScroll is false or no adapter is set, and only
     * stopCycleTimer ends it. No wrap-around is needed because the adapter reports a very large
     * page count.
     */
    private Runnable mRefresh = new Runnable() {
        @Override
        public void run() {
            if (mViewPager != null && autoScroll) {
                int curItem = mViewPager.getCurrentItem();
                if (mViewPager.getAdapter() != null) {
                    int lastItemIndex = mViewPager.getAdapter().getCount();
                    if (lastItemIndex != 0) {
                        mViewPager.setCurrentItem(((curItem + 1)), true);
                    }
                }
            }
            postDelayed(this, CYCLE_INTERVAL_MILLS);
        }
    };

    public IndexBanner(Context context) {
        super(context);
        init(context, null);
    }

    public IndexBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public IndexBanner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    public void ignoreViewEvent(View v) {
        this.mRelatedView = v;
    }

    /**
     * Reads the width offset before sizing the pager so the offset is applied. It then installs
     * the touch handling that pauses auto-scrolling during a gesture.
     */
    private void init(Context context, AttributeSet attrs) {
        LayoutInflater.from(getContext()).inflate(R.layout.ddt_banner_view, this, true);
        mViewPager = (SmoothViewPager) findViewById(R.id.vp_photos);
        mIndicator = (CirclePageIndicator) findViewById(R.id.pi_indicator);

        mViewPager.setScrollDurationFactor(1.0);
        //getBannerAttr
        if(attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.IndexBanner);
            if(typedArray != null) {
                widthOffset = typedArray.getDimensionPixelSize(R.styleable.IndexBanner_banner_width_offset, 0);
                typedArray.recycle();
            }
        }


        //set banner size
        calcBannerSize();

        mViewPager.setOnTouchListener(new OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // The related view is disabled for the whole gesture and re-enabled only on
                // ACTION_UP or ACTION_CANCEL.
                if (IndexBanner.this.mRelatedView != null) {
                    IndexBanner.this.mRelatedView.setEnabled(false);
                }

                // Pressing stops auto-scrolling, and release, cancel or an outside touch post a
                // fresh 3 s delay, so the next automatic move comes three seconds after the finger
                // lifts. Move events change nothing here.
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        stopCycleTimer();
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        if (IndexBanner.this.mRelatedView != null) {
                            IndexBanner.this.mRelatedView.setEnabled(true);
                        }
                        // falls through to restart the timer
                    case MotionEvent.ACTION_OUTSIDE:
                        startCycleTimer();
                        break;
                }

                // The event is forwarded to the pager's own handler so swiping still works.
                // Returning true makes this listener consume every event of the gesture.
                v.onTouchEvent(event);

                return true;
            }
        });
    }

    /**
     * Sizes the pager from the screen width rather than from measurement: width = screen width -
     * widthOffset, height = width * ratio, truncated. For example, a 1080 px screen, offset 40 and
     * ratio 0.32 give 1040 x 332. Does nothing if the pager has no layout params yet.
     */
    private void calcBannerSize() {
        android.view.ViewGroup.LayoutParams lp = mViewPager
                .getLayoutParams();
        if (lp != null) {
            // 修改banner图的大小
            Point point = ScreenUtil.getScreenSize();
            lp.width = point.x - widthOffset;
            lp.height = (int) (lp.width * getRatio());
            mViewPager.setLayoutParams(lp);
        }
    }

    /**
     * Binds a single placeholder page using mDefaultResource, so set the default resources before
     * calling this.
     */
    public void initBanner() {
        showDefaultData();
        bindData();
    }

    public void setPaddingRadius(int paddingRadius){
        mIndicator.setPaddingRadius(paddingRadius);
    }

    public com.taobao.selvodor.view.banner.CirclePageIndicator  getIndicator(){
        return mIndicator;
    }
    public void setPageColor(int color) {
        mIndicator.setPageColor(color);
    }

    public void setFillColor(int color) {
        mIndicator.setFillColor(color);
    }

    /**
     * Only affects placeholders created after this call, by initBanner or an empty setData.
     */
    public void setDefaultResource(int resId) {
        mDefaultResource = resId;
    }

    /**
     * Used as the placeholder, load-failure and error image for URL banners bound after this call.
     */
    public void setDefaultLoadResource(int resId) {
        mDefaultLoadResource = resId;
    }

    /**
     * Replaces both lists with one local-resource Banner. Because it is a new instance each time,
     * isSameBanner never treats it as equal to earlier data.
     */
    private void showDefaultData() {
        Banner banner = new Banner();
        banner.setmResource(mDefaultResource);
        banner.setTitle("defaultBanner");
        mItems.clear();
        mItems.add(banner);
        mOriginItems.clear();
        mOriginItems.add(banner);

    }

    public void stopCycleTimer() {
        removeCallbacks(mRefresh);
    }

    /**
     * Removing first keeps a single pending Runnable, so repeated starts (attach, resume, touch
     * up, bindData) don't stack up and shorten the interval.
     */
    public void startCycleTimer() {
        removeCallbacks(mRefresh);
        postDelayed(mRefresh, CYCLE_INTERVAL_MILLS);
    }

    /**
     * The list must be non-null, since size() is called on it. A list holding the same Banner
     * instances in the same order as the last data set is ignored, and an empty list falls back to
     * the placeholder. For example, after setData(a,b), a second setData(a,b) does nothing, while
     * setData(a) or setData(b,a) rebinds.
     */
    public void setData(List<Banner> list) {
        if (!isSameBanner(list)) {
            if (list.size() > 0) {
                mItems.clear();
                mItems.addAll(list);
                mOriginItems.clear();
                mOriginItems.addAll(list);
            } else {
                showDefaultData();
            }
            bindData();
        }
    }

    /**
     * Compares by reference, position by position, against mOriginItems rather than the padded
     * mItems.
     */
    private boolean isSameBanner(List<Banner> mData) {
        if(mData.size() == mOriginItems.size()) {
            int index =0 ;
            for(Banner item: mData) {
                if(mOriginItems.get(index) != item) {
                    return false;
                }
                index++;
            }
        } else {
            return false;
        }
        return true;
    }

    /**
     * Rebuilds every page view from mItems, installs a new adapter and restarts the timer. Only an
     * empty mItems makes it return early with no views and no adapter change.
     */
    public void bindData() {
        mViews.clear();
        int len = mItems.size();
        if (len == 0) {
            return;
        }

        // Lists of two or three items are repeated until more than three exist: 2 items become 4
        // (a,b,a,b) and 3 become 6. With 4 or more views, the consecutive positions p-1, p and p+1
        // that the pager keeps attached map to different views.
        if (len > 1 && len <= 3) {
            while (mItems.size() <= 3) {
                for (int i = 0; i < len; i++) {
                    mItems.add(mItems.get(i));
                }
            }
        }
        for (int i = 0; i < mItems.size(); i++) {
            Banner banner = mItems.get(i);
            // Repeated entries are the same Banner instance, so the index ends as that of its last
            // copy; in a,b,a,b, item a gets 2.
            banner.setIndex(i);
            ClickMaskRatioImageView imageView = new ClickMaskRatioImageView(getContext());
            imageView.setAspectRatio(ratio);
            imageView.setScaleType(mScaleType);
            // A positive resource id (the placeholder) takes precedence over the image URL.
            if (banner.getmResource() > 0) {
                imageView.setImageResource(banner.getmResource());
            } else {
                imageView.setImageUrl(banner.getImageLink());
                imageView.setLoadFailImageResource(mDefaultLoadResource);
                imageView.setPlaceHoldImageResId(mDefaultLoadResource);
                imageView.setErrorImageResId(mDefaultLoadResource);
            }
            imageView.setBackgroundResource(R.color.global_background);
            imageView.setOnClickListener(new BannerClickListener(banner, i));
            mViews.add(imageView);
        }
        // The adapter gets the unpadded count len: with 1 item it reports a single page, otherwise
        // 1000000 positions.
        mViewPager.setAdapter(new CycleViewPagerAdapter(len));
        mIndicator.setViewPager(mViewPager);

        // The padded size is 1 only for a single item, so the indicator is hidden exactly when
        // there is one page.
        if (mItems.size() <= 1) {
            mIndicator.setVisibility(View.INVISIBLE);
        } else {
            mIndicator.setVisibility(View.VISIBLE);
        }

        startCycleTimer();
    }

    public void setOnBannerClickListener(OnBannerClickListener listener) {
        mListener = listener;
    }

    public static interface OnBannerClickListener {
        public boolean onBannerClick(View v, Banner item);

    }

    /**
     * Stores the padded position in the clicked view's tag before notifying, so the listener can
     * read it with getTag(). The listener's boolean result is ignored.
     */
    private class BannerClickListener implements OnClickListener {
        Banner item;
        int position;

        public BannerClickListener(Banner item, int position) {
            super();
            this.item = item;
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            v.setTag(position);
            if (mListener != null) {
                mListener.onBannerClick(v, item);
            }
        }

    }

    /**
     * Maps positions to mViews by position % mViews.size(); with 4 views, position 10 shows view
     * 2.
     */
    private class CycleViewPagerAdapter extends PagerAdapter implements CycleIconPagerAdapter {
        int size;
        public CycleViewPagerAdapter(int size) {
            this.size = size;
        }

        @Override
        public Object instantiateItem(View container, int position) {

            int realSize = getActualCount();
            int index = realSize == 0 ? 0 : position % realSize;
            ViewPager viewPager = (ViewPager) container;
            View view = mViews.get(index);

            // The same view object serves every position with the same remainder, so it is
            // detached from any previous parent first. ViewGroup.addView throws for a child that
            // already has a parent.
            if (view.getParent() != null && view.getParent() instanceof ViewGroup) {
                ((ViewGroup) (view.getParent())).removeView(view);
            }
            viewPager.addView(view, 0);
            return view;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        /**
         * Resolves the view with the same modulo as instantiateItem instead of using object. The
         * size check guards against mViews having been rebuilt shorter by a later bindData.
         */
        @Override
        public void destroyItem(View container, int position, Object object) {
            int realSize = getActualCount();
            int index = realSize == 0 ? 0 : position % realSize;
            View view = index < mViews.size() ? mViews.get(index) : null;
            if (view != null) {
                ViewPager viewPager = (ViewPager) container;
                viewPager.removeView(view);
            }
        }

        /**
         * A fixed large count makes the pager appear endless; a single item gives one page, which
         * therefore cannot be swiped.
         */
        @Override
        public int getCount() {
            return size != 1 ? 1000000 : 1;
        }

        /**
         * Nothing is saved, so no pager state is restored from this adapter.
         */
        @Override
        public Parcelable saveState() {
            return null;
        }

        /**
         * Number of distinct banners before padding.
         */
        @Override
        public int getInstanceCount() {
            return size;
        }

        /**
         * Number of page views after padding.
         */
        @Override
        public int getActualCount() {
            return mViews.size();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        startCycleTimer();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopCycleTimer();
    }

    /**
     * Hooks the host screen must call; together with window attach and detach they are the only
     * timer triggers besides touch and bindData.
     */
    public void onResume() {
        startCycleTimer();
    }

    public void onStop() {
        stopCycleTimer();
    }

    /**
     * 清空数据并取消定时器
     */
    public void onDestroy() {
        // mItems is null from here on, so setData, bindData and isEmpty must not be called after
        // onDestroy.
        if (mItems != null) {
            mItems.clear();
            mItems = null;
        }
        stopCycleTimer();
    }

    public float getRatio() {
        return ratio;
    }

    /**
     * Resizes the pager at once, but already built image views keep their old aspect ratio until
     * the next bindData.
     */
    public void setRatio(float ratio) {
        this.ratio = ratio;
        calcBannerSize();
    }


    /**
     * Uses the same formula as calcBannerSize on the pager's layout width, falling back to the
     * full screen width when there are no layout params.
     */
    public int getViewHeight() {
        int viewWidth = ScreenUtil.getScreenSize().x;
        android.view.ViewGroup.LayoutParams lp = mViewPager
                .getLayoutParams();
        if (lp != null) {
            viewWidth = lp.width;
        }
        return (int) (viewWidth * getRatio());
    }

    public ScaleType getmScaleType() {
        return mScaleType;
    }

    /**
     * Like ratio, takes effect at the next bindData.
     */
    public void setmScaleType(ScaleType mScaleType) {
        this.mScaleType = mScaleType;
    }

    public boolean isEmpty() {
        return mItems.isEmpty();
    }

    /**
     * Passing false pauses advancing without stopping the reposting Runnable.
     */
    public void setAutoScroll(boolean autoScroll) {
        this.autoScroll = autoScroll;
    }
}
