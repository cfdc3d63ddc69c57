/*
 * Shows a pull-to-refresh list of products for a store, or for a search inside a store, with a
 * store-info header, a filter bar and a floating shortcut-icon bar. onCreate keeps the fragment
 * arguments in mBundle and hands it to the presenter; filter callbacks and the public request
 * methods write search keys into that bundle and then ask the presenter's model to request again.
 * The store-info view and the filter view are each moved between a list-header slot and fixed
 * containers, depending on scroll position and on whether results are empty. fillStoreInfoData
 * fills the header from loaded store data, and showStoreInfoWhenEmpty then picks where those views
 * sit. The shop-cart badge is driven by sticky EventBus events while the fragment is resumed, and
 * a Handler animates the shortcut icons off screen and back.
 */
package com.taobao.selvodor.fragment;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.net.Uri;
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
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.briretec.bbclient.android.R;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.TMPullToRefreshListView;
import com.taobao.selvodor.activity.MedicineSearchResultActivity;
import com.taobao.alijk.adapter.StoreHomeLimitedListAdapter;
import com.taobao.alijk.adapter.StoreLinearLimitedListAdapter;
import com.taobao.selvodor.b2b.event.ShopCartCountEvent;
import com.taobao.selvodor.business.out.GetStoreInfoOutData;
import com.taobao.selvodor.business.out.MedicineSearchListItem;
import com.taobao.selvodor.im.helper.OpenConversationHelper;
import com.taobao.selvodor.mvp.view.BaseListFragmentView;
import com.taobao.selvodor.presenter.MedicineSearchListPresenter;
import com.taobao.selvodor.reslocator.Util;
import com.taobao.selvodor.utHelper.UTHelper;
import com.taobao.selvodor.utils.Utils;
import com.taobao.alijk.view.MedicineFilterView;
import com.taobao.mobile.dipei.util.ActivityJumpUtil;
import com.tmall.wireless.ui.widget.TMListView;

import de.greenrobot.event.EventBus;

public class MedicineSearchFragment extends BaseListFragmentView<MedicineSearchListPresenter, TMPullToRefreshListView>{

	/**
	 * Bundle keys shared by the arguments, the filter callback and the request methods; order,
	 * category, band and specification are rewritten before each new request.
	 */
	public static final String BUNDLE_KEY_SHOP_ID = "BUNDLE_KEY_SHOP_ID";
    public static final String BUNDLE_KEY_SHOP_SEARCH = "BUNDLE_KEY_SHOP_SEARCH";
    public static final String BUNDLE_KEY_SHOP_KEYWORD = "BUNDLE_KEY_SHOP_KEYWORD";
    public static final String BUNDLE_KEY_ORDER = "BUNDLE_KEY_ORDER";
    public static final String BUNDLE_KEY_CATEGORY = "BUNDLE_KEY_CATEGORY";
    public static final String BUNDLE_KEY_BAND = "BUNDLE_KEY_BAND";
    public static final String BUNDLE_KEY_SPECIFICATION = "BUNDLE_KEY_SPECIFICATION";
	public static final String TAG = "MedicineSearchFragment";

	private TMPullToRefreshListView pullToRefreshListView;
	/**
	 * Never null after onCreate: either the fragment arguments themselves or a fresh empty Bundle,
	 * so writes to it also change the arguments.
	 */
	private Bundle mBundle;
	private View contentView;
	private MedicineFilterView filter;
	private View headerTopView;
	private View storeInfoView;

    private StoreHomeLimitedListAdapter mLimitedListAdapter;
    private StoreLinearLimitedListAdapter mLinearLimitedAdapter;
    /**
     * Last value passed to showStoreInfoWhenEmpty; the scroll listener moves the filter only while
     * this is false.
     */
    private boolean empty;
    private FrameLayout filterContainer;
    private FrameLayout filterHeaderContainer;
    private FrameLayout storeInfoHeaderContainer;
    private TextView announcementTv;
    private View announcementView;
    private TextView storeTitle;
    private TextView storeSubTitle;
    private String sellerNick;
    private String tel;

    private View storeQualification;
    private View storeQualificationArrow;
    private LinearLayout mLimitedList;
    private HorizontalScrollView mLimitedHorizontal;
    private LinearLayout mHorizontalLinearView;
    private RelativeLayout mLimitedInfoLayout;
    private FrameLayout mCommonStoreInfoContainer;
    private FrameLayout mCommonfilterContainer;
    private TextView shopCartCount;
    private ImageView shopCartIcon;
    private View mLimitedInfoAll;
    private View mHeaderBottom;
    private FrameLayout exceptionStoreInfoContainer;
    private ScrollView mStoreInfoScrollView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // mBundle is set before super.onCreate so it is already non-null for anything the base
        // class runs during creation; producePresenter passes it on.
        if(getArguments() != null){
            mBundle = getArguments();
        }else{
            mBundle = new Bundle();
        }
        super.onCreate(savedInstanceState);
        skipUT(true);
    }

    /**
     * Updates the cart badge. A count of 0 hides the badge (INVISIBLE keeps its space) and shows
     * the plain cart icon; any other count shows the blue icon and the number, capped so 150 shows
     * "99+" and 7 shows "7". shopCartIcon is only assigned in shop-search mode, hence its null
     * checks.
     */
    public void onEventMainThread(ShopCartCountEvent ev){
        if(shopCartCount != null){
            if(ev.count == 0){
                shopCartCount.setVisibility(View.INVISIBLE);
                if(shopCartIcon != null){
                    shopCartIcon.setImageResource(R.drawable.selvodor_b2b_store_search_cart);
                }
            }else{
                shopCartCount.setVisibility(View.VISIBLE);
                if(shopCartIcon != null){
                    shopCartIcon.setImageResource(R.drawable.selvodor_b2b_store_search_cart_blue);
                }

                if(ev.count > 99){
                    shopCartCount.setText("99+");
                }else{
                    shopCartCount.setText("" + ev.count);
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Sticky registration delivers the last posted ShopCartCountEvent at once, so the badge is
        // correct after returning from another screen.
        EventBus.getDefault().registerSticky(this);
    }

    @Override
    public void onPause() {
        // Unregistering on pause means no badge updates reach the views while the fragment is not
        // resumed.
        if(EventBus.getDefault().isRegistered(this)){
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
	protected MedicineSearchListPresenter producePresenter() {
		return new MedicineSearchListPresenter(this, mBundle);
	}

    @Override
    protected View getContentView() {
    	// Inflated with no parent, so the layout root's own layout params are not applied; the
    	// base class places the returned view.
    	contentView = LayoutInflater.from(getActivity()).inflate(R.layout.selvodor_b2b_medicine_search_layout, null);
    	// The common exception container is the default empty-state holder; fillStoreInfoData may
    	// switch it once store data arrives.
    	setExcptionalViewContainer((ViewGroup) contentView.findViewById(R.id.selvodor_b2b_store_exception_common_view));
        pullToRefreshListView = (TMPullToRefreshListView) contentView.findViewById(R.id.selvodor_b2b_store_filter_list_view);
        pullToRefreshListView.setPullToRefreshEnabled(true);
        pullToRefreshListView.setOnRefreshListener(this);

        // Order matters: the store-info header is added before the filter header so it sits above
        // it in the list, and initBottomView needs contentView already inflated.
        initStoreInfoView();

        initFilterView();
        initBottomView();
        return contentView;
    }

	/**
	 * Builds the store header once and wraps it in storeInfoHeaderContainer, so storeInfoView can
	 * later be pulled out of the list header and moved to a fixed container while the header slot
	 * stays in the list.
	 */
	private void initStoreInfoView(){
    	mCommonStoreInfoContainer = (FrameLayout) contentView.findViewById(R.id.selvodor_b2b_store_common_info);
        mStoreInfoScrollView=(ScrollView) contentView.findViewById(R.id.store_empty_view);
        exceptionStoreInfoContainer = (FrameLayout) contentView.findViewById(R.id.selvodor_b2b_store_info);
	    storeInfoView = LayoutInflater.from(getActivity()).inflate(R.layout.selvodor_b2b_medicine_search_header,null);
        headerTopView = storeInfoView.findViewById(R.id.selvodor_b2b_store_header_top);
	    announcementTv = (TextView) storeInfoView.findViewById(R.id.announcement_tv);
	    announcementView = storeInfoView.findViewById(R.id.announcement_view);
	    storeTitle = (TextView) storeInfoView.findViewById(R.id.selvodor_b2b_store_header_title);
	    storeSubTitle = (TextView) storeInfoView.findViewById(R.id.selvodor_b2b_store_header_subtitle);
	    // One listener serves both the qualification text and its arrow; it opens the
	    // qualification screen with a copy of mBundle, so the launched screen cannot change this
	    // fragment's bundle.
	    View.OnClickListener qualification = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(mBundle != null){
					Bundle bundle = new Bundle(mBundle);
					ActivityJumpUtil.getInstance().switchPanel(getActivity(), "com.taobao.selvodor.activity.MedicineStoreQualificationActivity", bundle);
					UTHelper.ctrlClicked(null, "Shop_Qualification_Button","shopId=" + mBundle.getString(BUNDLE_KEY_SHOP_ID));
				}
			}
		};
		storeQualification = storeInfoView.findViewById(R.id.selvodor_b2b_store_header_text);
		storeQualification.setOnClickListener(qualification);
		storeQualificationArrow = storeInfoView.findViewById(R.id.selvodor_b2b_store_header_arrrow);
		storeQualificationArrow.setOnClickListener(qualification);

		mLimitedList = (LinearLayout) storeInfoView.findViewById(R.id.selvodor_b2b_store_limited_list);
		mLimitedListAdapter = new StoreHomeLimitedListAdapter(getContext(), mLimitedList);

		mLimitedHorizontal = (HorizontalScrollView) storeInfoView.findViewById(R.id.selvodor_b2b_store_limited_horizontal);
		mHorizontalLinearView = (LinearLayout) storeInfoView.findViewById(R.id.selvodor_b2b_store_limited_linear);
		mLinearLimitedAdapter = new StoreLinearLimitedListAdapter(getContext(), mHorizontalLinearView);

		// Shared by the "all" link and the header bottom bar; both open the limited-time list for
		// the current shop id.
		View.OnClickListener moreLimitedListener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Util.openSelvodor(getContext(), "alihealthb2b://page.alihealthb2b/limitTimeBuyList?shopId=" + mBundle.getString(BUNDLE_KEY_SHOP_ID), false);
			}
		};
		mLimitedInfoAll = storeInfoView.findViewById(R.id.selvodor_b2b_store_limited_all);
		mHeaderBottom = storeInfoView.findViewById(R.id.selvodor_b2b_store_header_bottom);
		mHeaderBottom.setOnClickListener(moreLimitedListener);
		mLimitedInfoAll.setOnClickListener(moreLimitedListener);
		mLimitedInfoLayout = (RelativeLayout) storeInfoView.findViewById(R.id.selvodor_b2b_store_limited_info);
		// Hidden until fillStoreInfoData finds at least one activity item.
		mLimitedInfoLayout.setVisibility(View.GONE);
	    storeInfoHeaderContainer = new FrameLayout(getActivity());
	    storeInfoHeaderContainer.addView(storeInfoView);
	    pullToRefreshListView.addHeaderView(storeInfoHeaderContainer);
	    // In shop-search mode the store header is hidden but its container stays in the list, so
	    // header positions are the same in both modes.
	    if (mBundle != null && mBundle.getBoolean(BUNDLE_KEY_SHOP_SEARCH, false)) {
	    	storeInfoView.setVisibility(View.GONE);
        }
    }

    /**
     * Creates the filter bar, wires its callback, places it in a list header and installs the
     * scroll listener that pins or unpins it.
     */
    private void initFilterView(){
    	mCommonfilterContainer = (FrameLayout) contentView.findViewById(R.id.selvodor_b2b_store_common_filter);
    	filterContainer = (FrameLayout) contentView.findViewById(R.id.selvodor_b2b_store_filter);
    	filter = new MedicineFilterView(getActivity());
    	// First argument is true when a shop id is present; the unguarded getString relies on
    	// mBundle never being null after onCreate.
    	filter.setShopAndSearch(!TextUtils.isEmpty(mBundle.getString(BUNDLE_KEY_SHOP_ID)), mBundle.getBoolean(BUNDLE_KEY_SHOP_SEARCH));
    	if (mBundle != null && mBundle.getBoolean(BUNDLE_KEY_SHOP_SEARCH, false)) {
    		filter.initConditionFilter();
        }
    	filter.setOnCallback(new MedicineFilterView.Callback() {
			@Override
			public void filterCallback(int order, String category, String band, String specification) {
				mBundle.putInt(BUNDLE_KEY_ORDER, order);
				mBundle.putString(BUNDLE_KEY_CATEGORY, category);
				mBundle.putString(BUNDLE_KEY_BAND, band);
				mBundle.putString(BUNDLE_KEY_SPECIFICATION, specification);
				showLoading();
                pullToRefreshListView.getRefreshableView().setSelection(0);
				getPresenter().getModel().request();
			}

            @Override
            public void openConditions() {
                if (getActivity() instanceof MedicineSearchResultActivity) {
                    ((MedicineSearchResultActivity) getActivity()).openConditionFilter();
                }
            }
        });
        filterHeaderContainer = new FrameLayout(getActivity());
        // Fixed 45dp height keeps this header slot the same size after the filter view is moved
        // out to a pinned container.
        filterHeaderContainer.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, Utils.dip2px(getActivity(), 45.0F)));
        filterHeaderContainer.addView(filter);
        pullToRefreshListView.addHeaderView(filterHeaderContainer);

        pullToRefreshListView.setOnScrollListener(new AbsListView.OnScrollListener() {
        	// Previous firstVisibleItem, compared against the current one to spot single-step
        	// crossings between positions 4 and 5.
        	private int lastFirstVisibleItem;
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                
            }
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            	TaoLog.d(TAG, "firstVisibleItem:" + firstVisibleItem + ", lastFirstVisibleItem:" + lastFirstVisibleItem);
            	// originalY is recorded once, the first time the icons report a non-zero Y,
            	// meaning they have been laid out; -1 means not yet measured.
            	if (shortCutIcons != null && originalY == -1 && shortCutIcons.getY() != 0) {
            	    originalY = shortCutIcons.getY();
                }
            	if (!empty) {//非空
	            	// Once the first visible position is 1 or more the filter is moved into the
	            	// pinned container; back at 0 it returns to the list header. The child-count
	            	// checks make each move happen once per crossing, and the old parent is
	            	// emptied first because a View can only have one parent.
	            	if (firstVisibleItem >= 1) {//有折叠
	            		if(mCommonfilterContainer.getChildCount() <= 0){
	            			filterHeaderContainer.removeAllViews();
	            			mCommonfilterContainer.addView(filter);
	            		}
	            	} else {//无折叠
	            		if (filterHeaderContainer.getChildCount() <= 0) {
	            			mCommonfilterContainer.removeAllViews();
	            			filterContainer.removeAllViews();
	            			filterHeaderContainer.addView(filter);
	            		}
	            	}
            	}

                if (shortCutIcons != null) {
                    // Only an exact step from 4 to 5 lifts the icons 53dp above originalY, and
                    // only 5 to 4 brings them back; a fling that jumps over these positions
                    // triggers neither. Any pending auto-hide is cancelled first.
                    if (lastFirstVisibleItem == 4 && firstVisibleItem == 5) {
                        stopAutoHide();
                        shortCutIcons.clearAnimation();
                        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(shortCutIcons, "y", shortCutIcons.getY(), originalY -Utils.dip2px(getActivity(), 53.0F));
                        objectAnimator.setDuration(300);
                        objectAnimator.start();
                    } else if (lastFirstVisibleItem == 5 && firstVisibleItem == 4) {
                        stopAutoHide();
                        shortCutIcons.clearAnimation();
                        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(shortCutIcons, "y", shortCutIcons.getY(), originalY);
                        objectAnimator.setDuration(300);
                        objectAnimator.start();
                    }

                    // Hides when the list can scroll, the last row (or the one before it) is
                    // visible and no more pages remain. Example: 30 items, 8 visible, first at 22
                    // gives 22 + 8 = 30 ≥ 29, so the hide is queued.
                    if (totalItemCount > visibleItemCount//说明有滚动
                            && firstVisibleItem + visibleItemCount >= totalItemCount - 1//说明已到底部
                            && !((TMListView) pullToRefreshListView.getRefreshableView()).isHasMore()) {//如果没有更多可以加载了
                        // Queues a hide after 2000 ms and drops any pending show; if the user
                        // scrolls away first, the else branch cancels the hide and shows the icons
                        // at once.
                        isHideShortCutIconsStarted = true;
                        mAutoHideHandler.removeMessages(2);
                        mAutoHideHandler.sendEmptyMessageDelayed(1, 2000);
                    } else if (isHideShortCutIconsStarted) {
                        isHideShortCutIconsStarted = false;
                        mAutoHideHandler.removeMessages(1);
                        mAutoHideHandler.sendEmptyMessage(2);
                    }
                }
                // Updated last so the next callback compares against this position.
                lastFirstVisibleItem = firstVisibleItem;
            }
        });
    }

    /**
     * Resting Y of the shortcut icons; -1 until onScroll measures it, and scrollToTop restores to
     * it only once it is set.
     */
    private float originalY = -1;
    /**
     * Resetting autoHideShortCutIconsLastY to 0 marks the icons as not hidden, so a later show
     * message is ignored and a later hide may run again; both pending messages are dropped.
     */
    private void stopAutoHide() {
        autoHideShortCutIconsLastY = 0;
        mAutoHideHandler.removeMessages(1);
        mAutoHideHandler.removeMessages(2);
    }

    /**
     * True when the store has no activity items; picks which pair of containers
     * showStoreInfoWhenEmpty uses for the store info and the filter.
     */
    private boolean mIsCommonEmpty = true;

    /**
     * Shop-search mode gets the floating up and cart icons; otherwise the store bottom bar with
     * cart, chat and call. shopCartCount is assigned in both branches so the badge handler has a
     * target either way.
     */
    private void initBottomView(){
        if(mBundle != null && mBundle.getBoolean(BUNDLE_KEY_SHOP_SEARCH, false)){
            shortCutIcons = contentView.findViewById(R.id.selvodor_b2b_store_icons);
            upIcon = contentView.findViewById(R.id.selvodor_b2b_store_search_up);
            upIcon.setVisibility(View.VISIBLE);
            upIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((TMListView) pullToRefreshListView.getRefreshableView()).smoothScrollToPosition(0);
                }
            });
            shopCartIcon = (ImageView) contentView.findViewById(R.id.selvodor_b2b_store_search_cart);
            shopCartIcon.setVisibility(View.VISIBLE);
            shopCartIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ActivityJumpUtil.getInstance().switchPanel(getActivity(), "com.taobao.alijk.activity.ShopCartActivity");
                }
            });
            shopCartCount = (TextView) contentView.findViewById(R.id.selvodor_b2b_store_search_shop_cart_count);
        }else{
            View storeBottom = contentView.findViewById(R.id.store_bottom);
            storeBottom.setVisibility(View.VISIBLE);

            View shopCart = storeBottom.findViewById(R.id.store_bottom_shop_cart);
            shopCart.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ActivityJumpUtil.getInstance().switchPanel(getActivity(), "com.taobao.alijk.activity.ShopCartActivity");
                    UTHelper.ctrlClicked("Shop_ShoppingCart_Button");
                }
            });

            shopCartCount = (TextView) storeBottom.findViewById(R.id.store_bottom_shop_cart_count);

            View ask = storeBottom.findViewById(R.id.store_bottom_ask);
            ask.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // sellerNick is only set by fillStoreInfoData, so taps before store data loads
                    // do nothing.
                    if(!TextUtils.isEmpty(sellerNick)){
                        OpenConversationHelper.getInstance().openWwConversation(getActivity(), sellerNick);
                        UTHelper.ctrlClicked(null, "Shop_WangWang_Button","sellerNick=" + sellerNick);
                    }
                }
            });

            View call = storeBottom.findViewById(R.id.store_bottom_call);
            call.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(!TextUtils.isEmpty(tel)){
                        Uri uri = Uri.parse("tel:" + tel);
                        Intent it = new Intent();
                        // ACTION_DIAL opens the dialer with the number filled in and does not
                        // place the call itself, so no call permission is needed.
                        it.setAction("android.intent.action.DIAL");
                        it.setData(uri);
                        startActivity(it);
                        UTHelper.ctrlClicked(null, "Shop_Telphone_Button","tel=" + tel);
                    }
                }
            });
        }
    }

	/**
	 * Fills the header from loaded store data and chooses the limited-time layout by the number of
	 * activity items: one uses the vertical list, two or more use the horizontal strip, none hides
	 * the section. It expects data.shopInfo to be non-null.
	 */
	public void fillStoreInfoData(GetStoreInfoOutData data) {
        if(data == null){
            return;
        }
		storeTitle.setText(data.shopInfo.shopName);
		// Without an announcement the announcement row is hidden and the smaller header background
		// is used.
		if (TextUtils.isEmpty(data.shopInfo.announcement)) {
		    announcementView.setVisibility(View.GONE);
            headerTopView.setBackgroundResource(R.drawable.selvodor_b2b_store_info_background);
        } else {
            headerTopView.setBackgroundResource(R.drawable.selvodor_b2b_store_info_background_big);
		    announcementView.setVisibility(View.VISIBLE);
            announcementTv.setText(data.shopInfo.announcement);
        }

		storeSubTitle.setText(data.shopInfo.subTitle);
	    filter.initCategoryFilter(data.categoryList);
	    sellerNick = data.shopInfo.sellerNick;
	    // sellerNick and tel feed the chat and call buttons of the bottom bar.
	    tel = data.shopInfo.tel;

        if(data.activityItems != null && data.activityItems.size() > 0 ){
            if (data.activityItems.size() == 1) {
                // Any activity items switch the empty state to the exception view container, which
                // showStoreInfoWhenEmpty then shows along with the store info.
                setExcptionalViewContainer((ViewGroup) contentView.findViewById(R.id.selvodor_b2b_store_exception_view));
                mIsCommonEmpty = false;

                for(MedicineSearchListItem medicineSearchListItem : data.activityItems){
                    // Each item is flagged as a shop item exactly when it carries a non-empty shop
                    // id.
                    if(!TextUtils.isEmpty(medicineSearchListItem.shopId)){
                        medicineSearchListItem.isShop = true;
                    }else{
                        medicineSearchListItem.isShop = false;
                    }
                }

                if (storeInfoHeaderContainer != null) {
                    // storeInfoView is detached from whatever container holds it, such as an
                    // empty-state container, and put back into the list header.
                    if (storeInfoView.getParent() instanceof ViewGroup) {
                        ((ViewGroup) storeInfoView.getParent()).removeView(storeInfoView);
                    }
                    storeInfoHeaderContainer.removeAllViews();
                    storeInfoHeaderContainer.addView(storeInfoView);
                }
                mLimitedList.setVisibility(View.VISIBLE);
                mLimitedListAdapter.setData(data.activityItems);
                mLimitedHorizontal.setVisibility(View.GONE);
                mLimitedList.setVisibility(View.VISIBLE);
                mLimitedInfoLayout.setVisibility(View.VISIBLE);

                mLimitedInfoAll.setVisibility(View.GONE);
                mHeaderBottom.setVisibility(View.GONE);
            } else {
                setExcptionalViewContainer((ViewGroup) contentView.findViewById(R.id.selvodor_b2b_store_exception_view));
                mIsCommonEmpty = false;
                // With more than two items a see-all entry carrying the shop id is appended to the
                // caller's list, and the "all" link and bottom bar are shown. Example: 3 items
                // become 4 entries, the last being the see-all tile; exactly 2 get no extra entry.
                if (data.activityItems.size() > 2) {
                    MedicineSearchListItem Item = new MedicineSearchListItem();
                    Item.isActAll = true;
                    Item.shopId = mBundle.getString(BUNDLE_KEY_SHOP_ID);
                    data.activityItems.add(Item);

                    mLimitedInfoAll.setVisibility(View.VISIBLE);
                    mHeaderBottom.setVisibility(View.VISIBLE);

                    if (storeInfoHeaderContainer != null) {
                        if (storeInfoView.getParent() instanceof ViewGroup) {
                            ((ViewGroup) storeInfoView.getParent()).removeView(storeInfoView);
                        }
                        storeInfoHeaderContainer.removeAllViews();
                        storeInfoHeaderContainer.addView(storeInfoView);
                    }
                } else {
                    mLimitedInfoAll.setVisibility(View.GONE);
                    mHeaderBottom.setVisibility(View.GONE);
                    if (storeInfoHeaderContainer != null) {
                        if (storeInfoView.getParent() instanceof ViewGroup) {
                            ((ViewGroup) storeInfoView.getParent()).removeView(storeInfoView);
                        }
                        storeInfoHeaderContainer.removeAllViews();
                        storeInfoHeaderContainer.addView(storeInfoView);
                    }
                }
                mLinearLimitedAdapter.setData(data.activityItems);
                mLimitedHorizontal.setVisibility(View.VISIBLE);
                mLimitedList.setVisibility(View.GONE);
                mLimitedInfoLayout.setVisibility(View.VISIBLE);
            }
        }else{
            // No activity items: the common empty container is used and the limited-time section
            // stays hidden.
            setExcptionalViewContainer((ViewGroup) contentView.findViewById(R.id.selvodor_b2b_store_exception_common_view));
            mIsCommonEmpty = true;
            mLimitedInfoLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Call after fillStoreInfoData, since it relies on mIsCommonEmpty. When empty, store info
     * (outside shop-search mode) and the filter leave the list headers for fixed containers and
     * the list is hidden; when not empty, they go back into the list headers and the list is
     * shown.
     */
    public void showStoreInfoWhenEmpty(boolean empty) {
        this.empty = empty;
        //空状态
        if (empty) {

            //非搜索
            if (mBundle != null && !mBundle.getBoolean(BUNDLE_KEY_SHOP_SEARCH, false)) {
                // The header slot is emptied first so storeInfoView has no parent before it is
                // added to a fixed container.
                storeInfoHeaderContainer.removeAllViews();
                if (!mIsCommonEmpty) {
                    if(exceptionStoreInfoContainer.getChildCount() <= 0){
                        mCommonStoreInfoContainer.removeAllViews();
                        exceptionStoreInfoContainer.addView(storeInfoView);
                    }
                } else if(mCommonStoreInfoContainer.getChildCount() <= 0){
                    exceptionStoreInfoContainer.removeAllViews();
                    mCommonStoreInfoContainer.addView(storeInfoView);
                }
            }

            //折叠筛选
            if(!mIsCommonEmpty){
                // With activity items the filter goes to filterContainer, otherwise to the common
                // pinned container; child-count checks skip the move when it is already there.
                if(filterContainer.getChildCount() <= 0){
                    filterHeaderContainer.removeAllViews();
                    mCommonfilterContainer.removeAllViews();
                    filterContainer.addView(filter);
                }
            }else if(mCommonfilterContainer.getChildCount() <= 0){
                filterHeaderContainer.removeAllViews();
                filterContainer.removeAllViews();
                mCommonfilterContainer.addView(filter);
            }            

            //店铺信息，区分有无限时购
            if(!mIsCommonEmpty){
                // The exception view and the store-info scroll view are shown only when the store
                // has activity items to display in the empty state.
                findViewById(R.id.selvodor_b2b_store_exception_view).setVisibility(View.VISIBLE);
                mStoreInfoScrollView.setVisibility(View.VISIBLE);
            }else{
                findViewById(R.id.selvodor_b2b_store_exception_view).setVisibility(View.GONE);
                mStoreInfoScrollView.setVisibility(View.GONE);
            }
            pullToRefreshListView.setVisibility(View.GONE);

        } else {
            //不为空只要判断店铺信息和筛选折叠
            //非搜索
            if (mBundle != null && !mBundle.getBoolean(BUNDLE_KEY_SHOP_SEARCH, false)) {
                // Store info is only moved back outside shop-search mode, matching the empty
                // branch, which never moves it in that mode.
                if (storeInfoHeaderContainer.getChildCount() <= 0) {
                    mCommonStoreInfoContainer.removeAllViews();
                    exceptionStoreInfoContainer.removeAllViews();
                    storeInfoHeaderContainer.addView(storeInfoView);
                }
            }
            if (filterHeaderContainer.getChildCount() <= 0) {
                mCommonfilterContainer.removeAllViews();
                filterContainer.removeAllViews();
                filterHeaderContainer.addView(filter);
            }

            //店铺信息，非空都是一个View，都一样                                              
            findViewById(R.id.selvodor_b2b_store_exception_view).setVisibility(View.GONE);
            mStoreInfoScrollView.setVisibility(View.GONE);
            pullToRefreshListView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Jumps without animation to position 0 and, once originalY has been measured, puts the icons
     * back at their resting Y.
     */
    public void scrollToTop() {
	    pullToRefreshListView.getRefreshableView().setSelection(0);
	    if (shortCutIcons != null && originalY != -1) {
            shortCutIcons.setY(originalY);
        }
    }

    /**
     * Lights the condition filter when either value is non-empty: band "" with specification "x"
     * lights it, both empty leaves it unlit. The values are then written to mBundle before
     * requesting.
     */
    public void requestWithConditions(String band, String specification) {
        if (filter != null) {
            filter.lightenConditionFilter(!TextUtils.isEmpty(band) || !TextUtils.isEmpty(specification));
            filter.setSelectedBand(band);
            filter.setSelectedSpecification(specification);
        }
        showLoading();
        mBundle.putString(BUNDLE_KEY_BAND, band);
        mBundle.putString(BUNDLE_KEY_SPECIFICATION, specification);
        getPresenter().getModel().request();
    }

    /**
     * putAll overwrites keys already in mBundle and keeps the rest, so earlier order or category
     * choices survive unless the new bundle replaces them.
     */
    public void requestWithNewBundle(Bundle bundle) {
        showLoading();
        if (mBundle != null) {
        	mBundle.putAll(bundle);
        }
        getPresenter().getModel().request();
    }

    @Override
    public void onDestroy() {
        // The adapters' inflated item views are removed before the base class tears down.
        if(mLimitedListAdapter != null){
            mLimitedListAdapter.removeAllVerticalLimitedLinearViews();
        }

        if(mLinearLimitedAdapter != null){
            mLinearLimitedAdapter.removeAllLinearLimitedLinearViews();
        }
        super.onDestroy();
    }

    @Override
    public void onRefresh(PullToRefreshBase refreshView) {
        //下拉刷新 set为true，上拉加载更多false
        getPresenter().getModel().setPullRefreshFlag(true);
        super.onRefresh(refreshView);
    }

    private View upIcon;
    private View shortCutIcons;
    private boolean isHideShortCutIconsStarted = false;
    private float autoHideShortCutIconsLastY = 0; //隐藏前shortCutIcons的y，0表示未隐藏
    /**
     * Message 1 hides the icons and message 2 shows them; autoHideShortCutIconsLastY guards both
     * so a hide never repeats while hidden and a show only runs after a hide.
     */
    private Handler mAutoHideHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Messages can arrive after the fragment is detached; they are ignored then.
            if(getActivity() == null){
                return;
            }
            if (msg.what == 1 && autoHideShortCutIconsLastY == 0) {//隐藏
                // The current Y is saved before moving the icons to the screen height, which is
                // below the visible area, so message 2 can return them to the same spot.
                autoHideShortCutIconsLastY = shortCutIcons.getY();
                shortCutIcons.clearAnimation();
                ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(shortCutIcons, "y", shortCutIcons.getY(), getResources().getDisplayMetrics().heightPixels);
                objectAnimator.setDuration(300);
                objectAnimator.start();
            } else if (msg.what == 2 && autoHideShortCutIconsLastY > 0) {//显示
                shortCutIcons.clearAnimation();
                ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(shortCutIcons, "y", shortCutIcons.getY(), autoHideShortCutIconsLastY);
                objectAnimator.setDuration(300);
                objectAnimator.start();
                // Back to 0 so the icons count as shown and the next hide can run.
                autoHideShortCutIconsLastY = 0;
            }
        }
    };
}
