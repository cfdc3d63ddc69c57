/*
 * Shows limit-buy search results in a pull-to-refresh list, with a title image header, a filter
 * bar, and a floating bar holding a back-to-top icon and a cart icon with a count badge. The title
 * and filter views move between header slots inside the list and fixed containers outside it,
 * depending on scroll position and whether the result is empty. Filter callbacks and the public
 * request methods write sort and filter values into one shared Bundle and then ask the presenter's
 * model to request again. Scroll events slide the floating bar, and queue delayed hide or show
 * messages on a Handler. Cart counts arrive through EventBus, but only while the fragment is
 * resumed.
 */
package com.taobao.alijk.fragment;

import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.taobao.windvane.util.TaoLog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.briretec.bbclient.android.R;
import com.handmark.pulltorefresh.library.TMPullToRefreshListView;
import com.taobao.selvodor.activity.LimitBuyListActivity;
import com.taobao.selvodor.b2b.event.ShopCartCountEvent;
import com.taobao.selvodor.business.out.GetStoreInfoOutData;
import com.taobao.selvodor.mvp.view.BaseListFragmentView;
import com.taobao.selvodor.presenter.LimitBuySearchListPresenter;
import com.taobao.selvodor.utils.Utils;
import com.taobao.alijk.view.MedicineFilterView;
import com.taobao.mobile.dipei.util.ActivityJumpUtil;
import com.tmall.wireless.ui.widget.TMListView;

import de.greenrobot.event.EventBus;

public class LimitBuySearchFragment extends BaseListFragmentView<LimitBuySearchListPresenter, TMPullToRefreshListView> {
    /**
     * The same Bundle object is handed to the presenter in producePresenter, so later puts change
     * that object, not a copy.
     */
    private Bundle mBundle;

    private FrameLayout storeInfoContainer;

    private FrameLayout filterContainer;

    private FrameLayout storeInfoHeaderContainer;

    private FrameLayout filterHeaderContainer;

    private View storeInfoView;

    private MedicineFilterView filter;

    private TMPullToRefreshListView pullToRefreshListView;

    /**
     * Set by showStoreInfoWhenEmpty; while true, the scroll listener leaves the filter where it
     * is.
     */
    private boolean empty;

    public static final String TAG = "LimitBuySearchFragment";

    private ImageView shopCartIcon;

    private TextView shopCartCount;

    private View shortCutIcons;

    private View contentView;

    private View upIcon;

    private ImageView pageTitle;

    /**
     * -1 means the bar's resting Y has not been measured yet; the first scroll with a non-zero Y
     * fills it in.
     */
    private float originalY = -1;
    /**
     * True while a hide was queued because the list reached its last page, so leaving the end
     * knows to queue a show.
     */
    private boolean isHideShortCutIconsStarted = false;
    /**
     * 0 means the bar is not auto-hidden; otherwise this holds the Y to return it to.
     */
    private float autoHideShortCutIconsLastY = 0;

    public static final String BUNDLE_KEY_SHOP_ID = "BUNDLE_KEY_SHOP_ID";

    public static final String BUNDLE_KEY_SHOP_SEARCH = "BUNDLE_KEY_SHOP_SEARCH";

    public static final String BUNDLE_KEY_ORDER = "BUNDLE_KEY_ORDER";

    public static final String BUNDLE_KEY_CATEGORY = "BUNDLE_KEY_CATEGORY";

    public static final String BUNDLE_KEY_BAND = "BUNDLE_KEY_BAND";

    public static final String BUNDLE_KEY_SPECIFICATION = "BUNDLE_KEY_SPECIFICATION";

    public static final String BUNDLE_KEY_SHOP_KEYWORD = "BUNDLE_KEY_SHOP_KEYWORD";


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Fragments created without arguments get an empty Bundle, so the puts in the filter and
        // request methods always have a target.
        if (getArguments() != null){
            mBundle = getArguments();
        }else {
            mBundle = new Bundle();
        }
        super.onCreate(savedInstanceState);
        skipUT(true);
    }

    /**
     * Message 1 hides the bar by sliding it to the screen height, and only if it is not already
     * hidden; message 2 slides it back only if it is. For example, a bar at y=1500 on a 1920px
     * screen animates from 1500 to 1920 and stores 1500; message 2 animates it back to 1500 and
     * resets the stored value to 0. Messages that arrive after the fragment has left its activity
     * are ignored.
     */
    private Handler mAutoHideHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (getActivity() != null) {
                if (msg.what == 1 && autoHideShortCutIconsLastY == 0) {
                    autoHideShortCutIconsLastY = shortCutIcons.getY();
                    shortCutIcons.clearAnimation();
                    ObjectAnimator.ofFloat(shortCutIcons, "y", shortCutIcons.getY(),
                            getResources().getDisplayMetrics().heightPixels).setDuration(300).start();
                }else if (msg.what == 2 && autoHideShortCutIconsLastY > 0) {
                    shortCutIcons.clearAnimation();
                    ObjectAnimator.ofFloat(shortCutIcons, "y", shortCutIcons.getY(), autoHideShortCutIconsLastY).setDuration(300).start();
                    autoHideShortCutIconsLastY = 0;
                }
            }
        }
    };

    public void onEventMainThread(ShopCartCountEvent shopCartCountEvent) {
        if(shopCartCount != null) {
            // A count of 0 makes the badge INVISIBLE, so it keeps its layout space, and switches
            // to the plain cart icon. Any other count shows the blue icon, capped in text: 150
            // shows "99+", 7 shows "7".
            if (shopCartCountEvent.count == 0) {
                shopCartCount.setVisibility(View.INVISIBLE);

                if (shopCartIcon != null) {
                    shopCartIcon.setImageResource(R.drawable.selvodor_b2b_store_search_cart);
                }
            } else {
                shopCartCount.setVisibility(View.VISIBLE);
                if (shopCartIcon != null) {
                    shopCartIcon.setImageResource(R.drawable.selvodor_b2b_store_search_cart_blue);
                }

                if (shopCartCountEvent.count > 99) {
                    shopCartCount.setText("99+");
                } else {
                    shopCartCount.setText("" + shopCartCountEvent.count);
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // A sticky registration delivers the last posted ShopCartCountEvent at once, so the badge
        // is current after returning to the screen.
        EventBus.getDefault().registerSticky(this);
    }

    @Override
    public void onPause() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }

        super.onPause();
    }

    @Override
    protected TMPullToRefreshListView getListView() {
        return pullToRefreshListView;
    }

    @Override
    protected boolean requireLogin() {
        return false;
    }

    @Override
    protected boolean requireNetWorkAtLoaing() {
        return true;
    }

    @Override
    protected LimitBuySearchListPresenter producePresenter() {
        return new LimitBuySearchListPresenter(this, mBundle);
    }

    @Override
    protected View getContentView() {
       // Inflated with no parent; the init calls must follow the list lookup because they add
       // headers to it, title first and filter second.
       contentView = LayoutInflater.from(getActivity()).inflate(R.layout.selvodor_b2b_limit_buy_search_layout, null);

        setExcptionalViewContainer((ViewGroup)contentView.findViewById(R.id.selvodor_b2b_store_exception_view));

        pullToRefreshListView = (TMPullToRefreshListView)contentView.findViewById(R.id.selvodor_b2b_store_filter_list_view);
        pullToRefreshListView.setPullToRefreshEnabled(true);
        pullToRefreshListView.setOnRefreshListener(this);

        initStoreInfoView();
        initFilterView();
        initBottomView();
        return contentView;
    }

    private void initStoreInfoView() {

        // The guard lets requestWithNewBundle call this again without adding a second header;
        // later calls only refresh the title image.
        if (storeInfoView == null) {
            storeInfoContainer = (FrameLayout)contentView.findViewById(R.id.selvodor_b2b_store_info);
            storeInfoView = LayoutInflater.from(getActivity()).inflate(R.layout.selvodor_b2b_limit_buy_header, null);
            pageTitle = (ImageView)storeInfoView.findViewById(R.id.selvodor_b2b_store_header_title);
            storeInfoHeaderContainer = new FrameLayout(getActivity());
            storeInfoView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, (int) (Utils.dip2px(getActivity(), 72.0f))));
            storeInfoHeaderContainer.addView(storeInfoView);
            pullToRefreshListView.addHeaderView(storeInfoHeaderContainer);
        }

        // A non-empty shop id selects the shop title picture; otherwise the general limit-buy
        // title is used.
        if (mBundle != null && !TextUtils.isEmpty(mBundle.getString(BUNDLE_KEY_SHOP_ID))) {
            pageTitle.setImageResource(R.drawable.selvodor_b2b_limit_buy_shop_title_pic);
        }else {
            pageTitle.setImageResource(R.drawable.selvodor_b2b_limit_buy_title_pic);
        }
    }

    private void initFilterView() {
        filterContainer = (FrameLayout)contentView.findViewById(R.id.selvodor_b2b_store_filter);
        filter = new MedicineFilterView(getActivity());
        // The first flag is true when a shop id is present; the second is read from the bundle and
        // defaults to false when absent.
        filter.setShopAndSearch(!TextUtils.isEmpty(mBundle.getString(BUNDLE_KEY_SHOP_ID)), mBundle.getBoolean(BUNDLE_KEY_SHOP_SEARCH));
        filter.setOnCallback(new MedicineFilterView.Callback() {
            @Override
            public void filterCallback(int order, String category, String band, String specification) {
                // Filter choices overwrite the previous values in the shared bundle, then the list
                // reloads with a loading indicator.
                mBundle.putInt(BUNDLE_KEY_ORDER, order);
                mBundle.putString(BUNDLE_KEY_CATEGORY, category);
                mBundle.putString(BUNDLE_KEY_BAND, band);
                mBundle.putString(BUNDLE_KEY_SPECIFICATION, specification);
                showLoading();
                getPresenter().getModel().request();
            }

            @Override
            public void openConditions() {
                if(getActivity() instanceof LimitBuyListActivity){
                    ((LimitBuyListActivity) getActivity()).openConditionFilter();
                }
            }
        });
        // A 45dp wrapper holds the filter inside the list while the list is at its top.
        filterHeaderContainer = new FrameLayout(getActivity());
        filterHeaderContainer.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, (int)Utils.dip2px(getActivity(), 45.0f)));
        filterHeaderContainer.addView(filter);
        pullToRefreshListView.addHeaderView(filterHeaderContainer);

        pullToRefreshListView.setOnScrollListener(new AbsListView.OnScrollListener() {

            // First visible index from the previous scroll event, starting at 0.
            private int lastFirstVisibleItem;

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

                TaoLog.d(TAG, "firstVisibleItem:" + firstVisibleItem + ", lastFirstVisibleItem:" + lastFirstVisibleItem);

                if (shortCutIcons != null && originalY == -1 && shortCutIcons.getY() != 0) {
                    originalY = shortCutIcons.getY();
                }


                boolean isFilterNotAdded;
                // At index 1 or more the title header has scrolled away, so the filter is pinned
                // in the fixed container; at index 0 it returns to the list header. The
                // child-count checks stop the re-add on every scroll event, and the filter is
                // removed from the old parent first, because a view can have only one parent.
                if (!empty) {
                    if (firstVisibleItem >= 1) {
                        isFilterNotAdded = filterContainer.getChildCount() <= 0;
                        if (isFilterNotAdded) {
                            filterHeaderContainer.removeAllViews();
                            filterContainer.addView(filter);
                        }
                    } else {
                        isFilterNotAdded = filterHeaderContainer.getChildCount() <= 0;
                        if (isFilterNotAdded) {
                            filterContainer.removeAllViews();
                            filterHeaderContainer.addView(filter);
                        }
                    }
                }

                // Move up and down the short cut icons

                float toY;
                if (shortCutIcons != null) {
                    // Only the exact step 4→5 lifts the bar 53dp above its resting Y, and only 5→4
                    // returns it. For example, originalY 1600 at density 3 gives 1600 - 159 =
                    // 1441. A fling that jumps past these indices in one event moves nothing.
                    if (lastFirstVisibleItem == 4 && firstVisibleItem == 5) {
                        stopAutoHide();
                        shortCutIcons.clearAnimation();
                        toY = originalY - Utils.dip2px(getActivity(), 53.0f);
                        ObjectAnimator.ofFloat(shortCutIcons, "y", shortCutIcons.getY(), toY).setDuration(300).start();
                    }else if (lastFirstVisibleItem == 5 && firstVisibleItem == 4) {
                        stopAutoHide();
                        shortCutIcons.clearAnimation();
                        toY = originalY;
                        ObjectAnimator.ofFloat(shortCutIcons, "y", shortCutIcons.getY(), toY).setDuration(300).start();
                    }

                    // The end is reached when there are more rows than fit, the last visible row
                    // is within one of the total, and no further page is pending. For example,
                    // total 20, visible 8, first 11 gives 19 >= 19, so a hide is queued for 2
                    // seconds, and any pending show is dropped.
                    if (totalItemCount > visibleItemCount && firstVisibleItem + visibleItemCount >= totalItemCount - 1 && !((TMListView)pullToRefreshListView.getRefreshableView()).isHasMore()) {
                        isHideShortCutIconsStarted = true;
                        mAutoHideHandler.removeMessages(2);
                        mAutoHideHandler.sendEmptyMessageDelayed(1, 2000);
                    }else if(isHideShortCutIconsStarted){
                        isHideShortCutIconsStarted = false;
                        mAutoHideHandler.removeMessages(1);
                        mAutoHideHandler.sendEmptyMessage(2);
                    }
                }

                lastFirstVisibleItem = firstVisibleItem;
            }
        });
    }

    /**
     * Cancels both queued messages and forgets the hidden position, so a later message 2 has
     * nothing to restore.
     */
    private void stopAutoHide() {
        autoHideShortCutIconsLastY = 0;
        mAutoHideHandler.removeMessages(1);
        mAutoHideHandler.removeMessages(2);
    }

    private void initBottomView() {
        shortCutIcons = contentView.findViewById(R.id.selvodor_b2b_store_icons);

        upIcon = contentView.findViewById(R.id.selvodor_b2b_store_search_up);
        upIcon.setVisibility(View.VISIBLE);
        upIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final TMListView listView = (TMListView)pullToRefreshListView.getRefreshableView();
                // Scrolls the inner list, not the refresh wrapper, back to the first row with
                // animation.
                listView.smoothScrollToPosition(0);
            }
        });

        shopCartIcon = (ImageView)contentView.findViewById(R.id.selvodor_b2b_store_search_cart);
        shopCartIcon.setVisibility(View.VISIBLE);
        shopCartIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the cart screen by its class name through the jump utility.
                ActivityJumpUtil.getInstance().switchPanel(getActivity(),
                        "com.taobao.alijk.activity.ShopCartActivity");

            }
        });

        shopCartCount = (TextView)contentView.findViewById(R.id.selvodor_b2b_store_search_shop_cart_count);
    }

    public void fillStoreInfoData(GetStoreInfoOutData data) {

    }

    /**
     * With an empty result, both the title and the filter are pinned outside the list so they stay
     * visible with no rows. Otherwise the title goes back into the list header, and the filter is
     * left for the scroll listener to place on the next scroll.
     */
    public void showStoreInfoWhenEmpty(boolean empty) {
        dismissLoading();
        this.empty = empty;
        if (empty) {
            //only show store info
            if (storeInfoView.getParent() != storeInfoContainer) {
                storeInfoHeaderContainer.removeAllViews();
                storeInfoContainer.addView(storeInfoView);
            }

            boolean isFilterNotAdded =  filterContainer.getChildCount() <= 0;;
            if (isFilterNotAdded) {
                filterHeaderContainer.removeAllViews();
                filterContainer.addView(filter);
            }
        } else if (storeInfoView.getParent() != storeInfoHeaderContainer) {
            storeInfoContainer.removeView(storeInfoView);
            storeInfoHeaderContainer.addView(storeInfoView);
        }

    }

    /**
     * Jumps without animation, and puts the floating bar back at its measured resting Y if one was
     * recorded.
     */
    public void scrollToTop() {
        pullToRefreshListView.getRefreshableView().setSelection(0);
        if (shortCutIcons != null && originalY != -1) {
            shortCutIcons.setY(originalY);
        }
    }

    public void requestWithConditions(String brand, String specification) {
        if (filter != null){
            // The condition filter is highlighted when either brand or specification is non-empty;
            // sort order and category keep their last values in the bundle.
            filter.lightenConditionFilter(!TextUtils.isEmpty(brand) || !TextUtils.isEmpty(specification));
            filter.setSelectedBand(brand);
            filter.setSelectedSpecification(specification);
        }
        showLoading();
        mBundle.putString(BUNDLE_KEY_BAND, brand);
        mBundle.putString(BUNDLE_KEY_SPECIFICATION, specification);
        getPresenter().getModel().request();
    }

    public void requestWithNewBundle(Bundle b) {
        showLoading();
        if (mBundle != null){
            // Keys in the incoming bundle overwrite those with the same name, and all other keys
            // stay as they were.
            mBundle.putAll(b);
        }
        // Refreshes the title image, because the merged bundle may have added or changed the shop
        // id.
        initStoreInfoView();
        getPresenter().getModel().request();
    }
}
