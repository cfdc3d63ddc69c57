/*
 * Shows a filter panel of brand and specification options inside the hosting activity's drawer and
 * turns the user's picks into two comma-joined strings. onCreateView inflates the view once, reads
 * the arguments, binds the views, fills the request data and then calls getFilterInfo, whose reply
 * comes back through onSuccess or onError. onSuccess stores the response in mGoodsFilterOutData,
 * which the fold toggles and the reset logic later read, and fills two grid adapters, showing the
 * first nine items when a list is longer. Tapping an item toggles its name in one of two selection
 * lists and reports both joined strings to FilterConfirmListener, and closing the drawer reports
 * them again. refreshInfo lets the host reload with a new keyword, but only after the view exists,
 * because resetting writes to the bound text views.
 */
package com.taobao.alijk.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.DrawerLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.briretec.bbclient.android.R;
import com.taobao.selvodor.adapter.GoodsFilterInfoAdapter;
import com.taobao.selvodor.base.BaseFragment;
import com.taobao.selvodor.business.MedicineSearchBusiness;
import com.taobao.selvodor.business.in.GetFilterApiInData;
import com.taobao.selvodor.business.out.GoodsFilterInfoDTO;
import com.taobao.selvodor.business.out.GoodsFilterOutData;
import com.taobao.selvodor.control.B2BUserInfoManager;
import com.taobao.selvodor.utHelper.UTHelper;
import com.taobao.selvodor.view.JKGridView;
import com.taobao.alijk.view.iconfont.IconFont;
import com.taobao.ecoupon.network.IRemoteBusinessRequestListener;
import com.taobao.ecoupon.network.business.RemoteBusiness;

import java.util.ArrayList;
import java.util.List;

import mtopsdk.mtop.domain.MtopResponse;

/**
 * Acts as its own listener for drawer events, button clicks and remote request results, so every
 * callback below runs on this one instance and shares its fields.
 */
public class GoodsFilterFragment extends BaseFragment implements DrawerLayout.DrawerListener, View.OnClickListener, IRemoteBusinessRequestListener {
    private View mContentView;
    private DrawerLayout mDrawerLayout;
    private FrameLayout mDrawerContent;
    private GoodsFilterInfoAdapter mBrandsAdapter;
    private GoodsFilterInfoAdapter mSpecificationAdapter;
    private JKGridView mBrandsList;
    private JKGridView mSpecificationsList;
    private TextView mBrandsSelectTv; // 品牌 查看更多按钮
    private IconFont mBrandsSelectIcon; // 品牌 查看更多按钮右侧icon
    private TextView mNormsSelectTv; // 商品特殊规格 查看更多按钮
    private IconFont mNormsSelectIcon; // 商品特殊规格 查看更多按钮右侧icon
    private TextView mFiltebtnReset; // 重置
    private TextView mFiltebtnConfirm; // 确认
    private RelativeLayout mBrandsLayout; // 品牌 查看更多区域
    private RelativeLayout mNormsLayout; // 商品特殊规格 查看更多区域
    private RelativeLayout mBrandsTipLayout; // 品牌
    private RelativeLayout mNormsTipLayout; // 商品特殊规格
    private TextView mBrandsMoreTv;//品牌 更多  显示
    private TextView mNormsMoreTv;//商品特殊规格 更多  显示
    /**
     * Selected brand names in tap order, with no duplicates. It stays null until the first brand
     * tap or reset, and the getters treat null as no selection.
     */
    private List<String> mBrandsListTv;//品牌 更多  显示
    /**
     * Selected specification names, kept with the same toggle and null rules as mBrandsListTv.
     */
    private List<String> mNormListTv;//商品特殊规格 更多  显示
    /**
     * One request object is created and reused, and initBusiness overwrites its fields before each
     * reload.
     */
    private GetFilterApiInData mApiInData;
    private MedicineSearchBusiness mSearchBusiness;
    /**
     * The last successful response, or null before the first one arrives. Reset and both fold
     * toggles rebuild the adapter data from its full lists.
     */
    private GoodsFilterOutData mGoodsFilterOutData;
    /**
     * May become null when an argument bundle lacks the keyword key, because Bundle.getString
     * returns null then; TextUtils.isEmpty treats null and "" alike.
     */
    private String mSearchKey = "";
    private String mShopId = "";
    /**
     * Receives the joined brand and specification strings after each item tap and each drawer
     * close. It may be null, and every caller checks for that.
     */
    private FilterConfirmListener mConfirmListener;
    public static final String BUNDLE_KEY_CAN_SEARCH_NO_KEYWORD = "can_search_no_keyword";
    private boolean mCanSearchNoKeyword = false; // 是否允许无关键字查询

    public GoodsFilterFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        skipUT(true);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // The content view outlives view recreation, so inflating, reading arguments and binding
        // happen only the first time. initData must run before initBusiness so the keyword and
        // shop id are already set.
        if (null == mContentView) {
            mContentView = inflater.inflate(R.layout.selvodor_goods_filter_popup, null);
            initData();
            initView(mContentView);
            initBusiness();
        } else {
            // A reused view may still be attached to the old container, and adding a child that
            // already has a parent throws, so it is detached first.
            ViewParent parent = mContentView.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(mContentView);
            }
        }
        setExcptionalViewContainer((ViewGroup) mContentView);
        // A request is sent on every onCreateView, including when the view is reused, so the
        // options reload whenever the panel is rebuilt.
        getFilterInfo();

        return mContentView;
    }

    /**
     * Refills the keyword, area code and channel on every call. The shop id is written only when
     * non-empty, so an earlier value in the reused request stays. The business object and its
     * listener are set up once.
     */
    private void initBusiness() {
        if (mApiInData == null) {
            mApiInData = new GetFilterApiInData();
        }
        mApiInData.keyword = mSearchKey;
        mApiInData.areacode = B2BUserInfoManager.getInstance().getCityCode();
        mApiInData.channel = B2BUserInfoManager.getInstance().getChannelId();
        if (!TextUtils.isEmpty(mShopId)) {
            mApiInData.shopid = mShopId;
        }

        if (mSearchBusiness == null) {
            mSearchBusiness = new MedicineSearchBusiness();
            mSearchBusiness.setRemoteBusinessRequestListener(this);
        }
    }

    /**
     * A null bundle keeps the previous keyword and flag. The shop id is not reread here. Reset
     * runs before the request so old selections and focus flags are cleared before new options
     * arrive.
     */
    public void refreshInfo(Bundle bundle) {
        if (bundle != null) {
            mSearchKey = bundle.getString("BUNDLE_KEY_SHOP_KEYWORD");
            mCanSearchNoKeyword = bundle.getBoolean(BUNDLE_KEY_CAN_SEARCH_NO_KEYWORD, false);
        }
        initBusiness();
        resetFilterInfo();
        getFilterInfo();
    }

    private void getFilterInfo() {
        // Without a keyword the request is skipped and the error view is shown, unless the caller
        // allowed keyword-less searches through BUNDLE_KEY_CAN_SEARCH_NO_KEYWORD.
        if (!mCanSearchNoKeyword && TextUtils.isEmpty(mSearchKey)) {
            showErrorView();
        } else {
            showLoading(mContentView);
            // mSearchBusiness is null only after onDestroy, so no request is sent then.
            if (mSearchBusiness != null) {
                mSearchBusiness.getFilterInfo(mApiInData);
            }
        }
    }

    private void initData() {
        if (null != getArguments()) {
            mShopId = getArguments().getString("BUNDLE_KEY_SHOP_ID");
            mSearchKey = getArguments().getString("BUNDLE_KEY_SHOP_KEYWORD");
            mCanSearchNoKeyword = getArguments().getBoolean(BUNDLE_KEY_CAN_SEARCH_NO_KEYWORD, false);
        }
    }

    private void initView(View view) {
        // The drawer and its content frame are looked up in the activity, not this fragment's
        // view. The activity layout must contain them before onCreateView, because a listener is
        // added to the drawer right away.
        mDrawerLayout = (DrawerLayout) getActivity().findViewById(R.id.goods_result_drawer_layout);
        mDrawerContent = (FrameLayout) getActivity().findViewById(R.id.goods_result_drawer_content);
        mFiltebtnReset = (TextView) view.findViewById(R.id.filter_btn_reset);
        mFiltebtnConfirm = (TextView) view.findViewById(R.id.filter_btn_confirm);
        mBrandsTipLayout = (RelativeLayout) view.findViewById(R.id.goods_brands_layout);
        mNormsTipLayout = (RelativeLayout) view.findViewById(R.id.goods_norms_layout);
        mBrandsLayout = (RelativeLayout) view.findViewById(R.id.goods_brands_select_layout);
        mNormsLayout = (RelativeLayout) view.findViewById(R.id.goods_norms_select_layout);
        mBrandsSelectTv = (TextView) view.findViewById(R.id.goods_filter_all_select);
        mBrandsSelectIcon = (IconFont) view.findViewById(R.id.goods_filter_all_select_icon);
        mNormsSelectTv = (TextView) view.findViewById(R.id.goods_norms_all_select);
        mNormsSelectIcon = (IconFont) view.findViewById(R.id.goods_norms_all_select_icon);
        mBrandsMoreTv = (TextView) view.findViewById(R.id.goods_filter_more_tv);
        mNormsMoreTv = (TextView) view.findViewById(R.id.goods_norms_more_tv);
        // 查看所有条目
        mNormsSelectTv.setOnClickListener(this);
        mNormsSelectIcon.setOnClickListener(this);
        mBrandsSelectTv.setOnClickListener(this);
        mBrandsSelectIcon.setOnClickListener(this);
        mDrawerLayout.addDrawerListener(this);
        mFiltebtnReset.setOnClickListener(this);
        mFiltebtnConfirm.setOnClickListener(this);
        //品牌筛选
        mBrandsList = (JKGridView) view.findViewById(R.id.goods_brands_view);
        mBrandsAdapter = new GoodsFilterInfoAdapter();
        mBrandsList.setAdapter(mBrandsAdapter);
        // A brand tap logs a click under the home-search or shop-search page depending on whether
        // a shop id is set, toggles the brand, updates the summary text and notifies the listener
        // at once, without waiting for confirm.
        mBrandsAdapter.setOnItemClickListener(new GoodsFilterInfoAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(GoodsFilterInfoDTO content) {
                if (TextUtils.isEmpty(mShopId)) {
                    UTHelper.ctrlClicked("Page_SelvodorB2b_HomeSearchItemList", "HomeSearchFilter_Brand_Button");
                } else {
                    UTHelper.ctrlClicked("Page_SelvodorB2b_ShopSearchList", "ShopSearchFilter_Brand_Button");
                }
                addBrands(content);
                mBrandsMoreTv.setText(getBrandsMoreTv());
                if (null != mConfirmListener) {
                    mConfirmListener.onConfirm(getBrandsMoreTv(), getNormsMoreTv());
                }
            }
        });
        //规格筛选
        mSpecificationsList = (JKGridView) view.findViewById(R.id.goods_norms_view);
        mSpecificationAdapter = new GoodsFilterInfoAdapter();
        mSpecificationsList.setAdapter(mSpecificationAdapter);
        // Same flow as the brand grid, applied to the specification selection.
        mSpecificationAdapter.setOnItemClickListener(new GoodsFilterInfoAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(GoodsFilterInfoDTO content) {
                if (TextUtils.isEmpty(mShopId)) {
                    UTHelper.ctrlClicked("Page_SelvodorB2b_HomeSearchItemList", "HomeSearchFilter_Standard_Button");
                } else {
                    UTHelper.ctrlClicked("Page_SelvodorB2b_ShopSearchList", "ShopSearchFilter_Standard_Button");
                }
                addNorms(content);
                mNormsMoreTv.setText(getNormsMoreTv());
                if (null != mConfirmListener) {
                    mConfirmListener.onConfirm(getBrandsMoreTv(), getNormsMoreTv());
                }
            }
        });

    }

    /**
     * Toggles content.name: if it is already selected it is removed, otherwise it is appended. For
     * example, [A, B] and a tap on A gives [B], and another tap on A gives [B, A]. Removing
     * returns at once, so only the first match is removed.
     */
    private void addBrands(GoodsFilterInfoDTO content) {
        if (null == mBrandsListTv) {
            mBrandsListTv = new ArrayList<String>();
        }
        for (int i = 0; i < mBrandsListTv.size(); i++) {
            if (content.name.equals(mBrandsListTv.get(i))) {
                mBrandsListTv.remove(i);
                return;
            }
        }
        mBrandsListTv.add(content.name);
    }

    /**
     * Joins the selected brands with commas and no trailing comma, for example [A, B, C] gives
     * "A,B,C". A null or empty list gives "".
     */
    private String getBrandsMoreTv() {
        String moreTv = "";
        if (null != mBrandsListTv && mBrandsListTv.size() > 0) {
            for (int i = 0; i < mBrandsListTv.size(); i++) {
                if (i == mBrandsListTv.size() - 1) {
                    moreTv = moreTv + mBrandsListTv.get(i);
                } else {
                    moreTv = moreTv + mBrandsListTv.get(i) + ",";
                }
            }
        }
        return moreTv;
    }

    /**
     * Same toggle as addBrands, applied to mNormListTv.
     */
    private void addNorms(GoodsFilterInfoDTO content) {
        if (null == mNormListTv) {
            mNormListTv = new ArrayList<String>();
        }
        for (int i = 0; i < mNormListTv.size(); i++) {
            if (content.name.equals(mNormListTv.get(i))) {
                mNormListTv.remove(i);
                return;
            }
        }
        mNormListTv.add(content.name);
    }

    /**
     * Same joining as getBrandsMoreTv, applied to specifications.
     */
    private String getNormsMoreTv() {
        String moreTv = "";
        if (null != mNormListTv && mNormListTv.size() > 0) {
            for (int i = 0; i < mNormListTv.size(); i++) {
                if (i == mNormListTv.size() - 1) {
                    moreTv = moreTv + mNormListTv.get(i);
                } else {
                    moreTv = moreTv + mNormListTv.get(i) + ",";
                }
            }
        }
        return moreTv;
    }

    @Override
    public void onClick(View v) {
        // Confirm only closes the drawer. The selection is reported from onDrawerClosed, so
        // confirming and swiping the drawer shut report the same way. Reset clears the selection
        // but leaves the drawer open.
        int viewId = v.getId();
        switch (viewId) {
            case R.id.filter_btn_reset://重置
                resetFilterInfo();
                break;
            case R.id.filter_btn_confirm://确定
                if (TextUtils.isEmpty(mShopId)) {
                    UTHelper.ctrlClicked("Page_SelvodorB2b_HomeSearchItemList", "HomeSearchFilter_Ok_Button");
                } else {
                    UTHelper.ctrlClicked("Page_SelvodorB2b_ShopSearchList", "ShopSearchFilter_Ok_Button");
                }
                mDrawerLayout.closeDrawer(mDrawerContent);
                break;
            case R.id.goods_filter_all_select://品牌全部显示
            case R.id.goods_filter_all_select_icon:
                brandsFoldHandle();
                break;
            case R.id.goods_norms_all_select://商品特殊全部显示
            case R.id.goods_norms_all_select_icon:
                normsFoldHandle();
                break;
        }
    }

    /**
     * Clears both selections and their summary texts, then sets focus to false on every option in
     * the stored response. It rebuilds each adapter while keeping the current fold state: more
     * than nine shown means expanded, so the full list is reloaded, otherwise the first nine. With
     * 15 brands, 15 shown stays 15 and 9 shown stays 9; with 5 brands, taking nine still yields 5.
     * It needs the bound views, so it must run after initView.
     */
    private void resetFilterInfo() {
        if (null != mBrandsListTv) {
            mBrandsListTv.clear();
        }
        mBrandsMoreTv.setText(getBrandsMoreTv());
        if (null != mNormListTv) {
            mNormListTv.clear();
        }
        mNormsMoreTv.setText(getNormsMoreTv());
        if (null != mGoodsFilterOutData) {
            if (null != mGoodsFilterOutData.bandList) {
                int brandsSize = mGoodsFilterOutData.bandList.size();
                List<GoodsFilterInfoDTO> bandList = mGoodsFilterOutData.bandList;
                for (GoodsFilterInfoDTO itemInfo : bandList ) {
                    itemInfo.focus = false;
                }
                // getCount is read before setData, so it still reflects what the grid showed
                // before the reset.
                if (mBrandsAdapter.getCount() > 9) {
                    mBrandsAdapter.setData(getDataAccordingToNum(mGoodsFilterOutData.bandList, brandsSize));
                } else {
                    mBrandsAdapter.setData(getDataAccordingToNum(mGoodsFilterOutData.bandList, 9));
                }
            }
            if (null != mGoodsFilterOutData.specificationList) {
                int normsSize = mGoodsFilterOutData.specificationList.size();
                List<GoodsFilterInfoDTO> specificationList = mGoodsFilterOutData.specificationList;
                for (GoodsFilterInfoDTO itemInfo : specificationList) {
                    itemInfo.focus = false;
                }
                if (mSpecificationAdapter.getCount() > 9) {
                    mSpecificationAdapter.setData(getDataAccordingToNum(mGoodsFilterOutData.specificationList, normsSize));
                } else {
                    mSpecificationAdapter.setData(getDataAccordingToNum(mGoodsFilterOutData.specificationList, 9));
                }
            }
        }
    }

    /**
     * Toggles the brand grid between folded and expanded. More than nine shown collapses it to
     * nine with the "all" label and a down arrow, otherwise it expands to the full list with an up
     * arrow. It reads mGoodsFilterOutData.bandList directly, so a response with a brand list must
     * have arrived first.
     */
    private void brandsFoldHandle() {
        int size = mGoodsFilterOutData.bandList.size();
        List<GoodsFilterInfoDTO> bandList;
        if (mBrandsAdapter.getCount() > 9) {
            mBrandsSelectTv.setText(R.string.goods_filter_all_tv);
            mBrandsSelectIcon.setText(R.string.selvodor_ui_iconfont_arrow_down);
            bandList = getDataAccordingToNum(mGoodsFilterOutData.bandList, 9);
        } else {
            mBrandsSelectTv.setText(R.string.goods_filter_some_tv);
            mBrandsSelectIcon.setText(R.string.selvodor_ui_iconfont_arrow_up);
            bandList = getDataAccordingToNum(mGoodsFilterOutData.bandList, size);
        }
        mBrandsAdapter.setData(bandList);
    }

    /**
     * Same fold toggle as brandsFoldHandle, applied to the specification grid and its label and
     * icon.
     */
    private void normsFoldHandle() {
        int size = mGoodsFilterOutData.specificationList.size();
        List<GoodsFilterInfoDTO> specificationList;
        if (mSpecificationAdapter.getCount() > 9) {
            mNormsSelectTv.setText(R.string.goods_filter_all_tv);
            mNormsSelectIcon.setText(R.string.selvodor_ui_iconfont_arrow_down);
            specificationList = getDataAccordingToNum(mGoodsFilterOutData.specificationList, 9);
        } else {
            mNormsSelectTv.setText(R.string.goods_filter_some_tv);
            mNormsSelectIcon.setText(R.string.selvodor_ui_iconfont_arrow_up);
            specificationList = getDataAccordingToNum(mGoodsFilterOutData.specificationList, size);
        }
        mSpecificationAdapter.setData(specificationList);
    }

    @Override
    public void onError(RemoteBusiness remoteBusiness, Object context, int requestType, MtopResponse apiResult) {
        dismissLoading();
        hideAllExceptionView();
        // Shows the network error view when ErrorNetCheck reports a network problem, and otherwise
        // the server's returned message.
        if (ErrorNetCheck(apiResult)) {
            showNetErrorView();
        } else {
            showErrorView(apiResult.getRetMsg());
        }
    }

    @Override
    public void onSuccess(RemoteBusiness remoteBusiness, Object context, int requestType, Object data) {
        // Replaces the stored response. The selection lists are left as they are, so a reload
        // without a reset keeps earlier picks.
        hideAllExceptionView();
        dismissLoading();
        mGoodsFilterOutData = (GoodsFilterOutData) data;
        if (null == mGoodsFilterOutData) {
            showEmptyView();
        } else {
            // The empty view is shown only when both lists are null or empty. Otherwise each
            // section is handled on its own: a missing list hides its title and fold areas.
            if ((mGoodsFilterOutData.bandList != null && mGoodsFilterOutData.bandList.size() > 0) || (mGoodsFilterOutData.specificationList != null && mGoodsFilterOutData.specificationList.size() > 0)) {
                if (mGoodsFilterOutData.bandList != null && mGoodsFilterOutData.bandList.size() > 0) { //品牌
                    // More than nine brands shows the fold area, starts folded with the "all"
                    // label, and shows the first nine. For example, 12 brands shows 9 with the
                    // toggle visible, while 9 or fewer show all of them and hide the toggle.
                    if (mGoodsFilterOutData.bandList.size() > 9) {
                        mBrandsLayout.setVisibility(View.VISIBLE);
                        mBrandsTipLayout.setVisibility(View.VISIBLE);
                        mBrandsSelectTv.setText(R.string.goods_filter_all_tv);
                        mBrandsSelectIcon.setText(R.string.selvodor_ui_iconfont_arrow_down);
                        mBrandsAdapter.setData(getDataAccordingToNum(mGoodsFilterOutData.bandList, 9));
                    } else {
                        mBrandsLayout.setVisibility(View.GONE);
                        mBrandsTipLayout.setVisibility(View.VISIBLE);
                        mBrandsAdapter.setData(mGoodsFilterOutData.bandList);
                    }
                } else {
                    mBrandsTipLayout.setVisibility(View.GONE);
                    mBrandsLayout.setVisibility(View.GONE);
                }
                if (mGoodsFilterOutData.specificationList != null && mGoodsFilterOutData.specificationList.size() > 0) { //商品特殊规格
                    // Same nine-item threshold as brands, applied to specifications.
                    if (mGoodsFilterOutData.specificationList.size() > 9) {
                        mNormsTipLayout.setVisibility(View.VISIBLE);
                        mNormsLayout.setVisibility(View.VISIBLE);
                        mNormsSelectTv.setText(R.string.goods_filter_all_tv);
                        mNormsSelectIcon.setText(R.string.selvodor_ui_iconfont_arrow_down);
                        mSpecificationAdapter.setData(getDataAccordingToNum(mGoodsFilterOutData.specificationList, 9));
                    } else {
                        mNormsTipLayout.setVisibility(View.VISIBLE);
                        mNormsLayout.setVisibility(View.GONE);
                        mSpecificationAdapter.setData(mGoodsFilterOutData.specificationList);
                    }
                } else {
                    mNormsTipLayout.setVisibility(View.GONE);
                    mNormsLayout.setVisibility(View.GONE);
                }
            } else {
                showEmptyView();
            }
        }
    }

    /**
     * Returns a new list holding the first min(size, num) items. For example, 12 items with num 9
     * gives the first 9, and 5 items with num 9 gives all 5. A null input is returned as null.
     */
    private List<GoodsFilterInfoDTO> getDataAccordingToNum(List<GoodsFilterInfoDTO> filterList, int num) {
        List<GoodsFilterInfoDTO> filterInfoList = null;
        if (null != filterList) {
            filterInfoList = new ArrayList<GoodsFilterInfoDTO>();
            if (filterList.size() < num) {
                for (int i = 0; i < filterList.size(); i++) {
                    filterInfoList.add(filterList.get(i));
                }
            } else {
                for (int i = 0; i < num; i++) {
                    filterInfoList.add(filterList.get(i));
                }
            }
        }
        return null != filterInfoList ? filterInfoList : filterList;
    }

    @Override
    public void onDrawerSlide(View drawerView, float slideOffset) {

    }

    @Override
    public void onDrawerOpened(View drawerView) {

    }

    /**
     * Reports the current selection on every close, whether the confirm button or a swipe closed
     * the drawer.
     */
    @Override
    public void onDrawerClosed(View drawerView) {
        if (null != mConfirmListener) {
            mConfirmListener.onConfirm(getBrandsMoreTv(), getNormsMoreTv());
        }
    }

    @Override
    public void onDrawerStateChanged(int newState) {

    }


    /**
     * Both strings are comma-joined option names, or "" when nothing in that group is selected.
     */
    public interface FilterConfirmListener {
        void onConfirm(String brandsMoreTv, String normsMoreTv);
    }

    public void setFilterConfirmListener(FilterConfirmListener listener) {
        this.mConfirmListener = listener;
    }

    /**
     * Detaches the listener before destroying the business so it no longer holds this fragment.
     * Setting the field to null makes later getFilterInfo calls skip the request.
     */
    @Override
    public void onDestroy() {
        if (mSearchBusiness != null) {
            mSearchBusiness.setRemoteBusinessRequestListener(null);
            mSearchBusiness.destroy();
            mSearchBusiness = null;
        }
        super.onDestroy();
    }

    /**
     * A retry from the error view resends the current request data. If the keyword is still empty
     * and keyword-less search is not allowed, the error view is shown again.
     */
    @Override
    protected void onRefreshBtnClick() {
        getFilterInfo();
    }
}
