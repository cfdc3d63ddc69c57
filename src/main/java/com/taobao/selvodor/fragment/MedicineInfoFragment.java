/*
 * Shows one medicine item's detail: an image banner, title, price block, supplier entry,
 * full-reduction promotion entry and a short parameter list. The host passes data in through
 * setMedicine and setStoreInfo. Each stores its value and redraws, and onCreateView draws again
 * after inflating, so data may arrive before or after the views exist. loadData calls
 * setPriceInfo, loadShopInfo and showFullDiscountEntry, which all read the shared mMedicine and
 * mStoreData fields. Clicks open bottom dialogs or the store screen, and a finished countdown
 * posts a sticky event.
 */
package com.taobao.selvodor.fragment;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.briretec.bbclient.android.R;
import com.taobao.selvodor.b2b.business.out.ShopInfo;
import com.taobao.selvodor.b2b.model.MedicineItem;
import com.taobao.selvodor.b2b.model.MedicineParam;
import com.taobao.selvodor.b2b.model.ProductType;
import com.taobao.selvodor.b2b.model.Sku;
import com.taobao.selvodor.base.BaseFragment;
import com.taobao.selvodor.event.DetailTimerFinishEvent;
import com.taobao.selvodor.model.Banner;
import com.taobao.alijk.uihelper.PriceStringBuilder;
import com.taobao.selvodor.utHelper.UTHelper;
import com.taobao.selvodor.util.AmountUtils;
import com.taobao.selvodor.util.FontUtils;
import com.taobao.alijk.utils.MessageUtils;
import com.taobao.selvodor.view.B2BLimitedTimeSellView;
import com.taobao.selvodor.view.BorderTextView;
import com.taobao.selvodor.view.BottomDialog;
import com.taobao.selvodor.view.banner.IndexBanner;
import com.taobao.ecoupon.gallery.JKGalleryActivity;
import com.taobao.mobile.dipei.util.ActivityJumpUtil;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the click listener for its own entry views and for the dialog_top view inside each
 * bottom dialog, and as the banner's click listener.
 */
public class MedicineInfoFragment extends BaseFragment implements View.OnClickListener,IndexBanner.OnBannerClickListener {

    private IndexBanner mDetailBanner;
    private TextView mTitleTv;
    private TextView mSubTitleTv;
    private TextView mPriceTv;
    private TextView mOriginPriceTv;
    private View mLimitedPriceLayout;
    private TextView mLimitedPriceTv;
    private TextView mLimitedOriginTv;
    private TextView mRemainingNO;
    private TextView mLimitedFlag;
    private B2BLimitedTimeSellView mLimitedCounter;
    private TextView mShopTitle;
    private TextView mShopSubTitle;
    private LinearLayout mParamLayout;
    private View mMedicineParamEntry;
    private View mShopEntry;
    private View mFullDiscountEntry;
    private TextView mFullSubDesc;
    private TextView mFullSubTag;
    private TextView mFullDiscountDesc;
    private TextView mFullDiscountTag;

    private BottomDialog mParamDialog;
    private BottomDialog mFullDiscountDialog;

    private View mShopEntryLayout;

    private View mBackBtn;

    /**
     * Item being displayed. It stays null until setMedicine is called, and while it is null
     * loadData shows the empty view instead of item details.
     */
    private MedicineItem mMedicine;
    /**
     * Supplier data set through setStoreInfo. When it is null, the shop entry is hidden and the
     * visit-shop click shows a toast instead of navigating.
     */
    private ShopInfo mStoreData;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setHasOptionsMenu(true);
        skipUT(true);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View v = initView(inflater, container);
        // Data may have been set before the views existed, in which case the earlier loadData call
        // found null views and skipped them. Drawing again here fills the freshly inflated layout.
        loadData();

        return v;
    }

    @NonNull
    private View initView(LayoutInflater inflater, ViewGroup container) {
        // The parent is passed only for layout parameters, with attachToRoot false, because the
        // fragment framework attaches the returned view itself.
        View v = inflater.inflate(R.layout.medicine_info_fragment_layout,container,false);
        mDetailBanner = (IndexBanner)v.findViewById(R.id.banner_detail);
        mDetailBanner.initBanner();
        mDetailBanner.setPaddingRadius(5);
        // Colours are parsed from ARGB hex strings, so the page indicator dots get an opaque fill
        // colour and a partly transparent colour for the other pages.
        mDetailBanner.setFillColor(Color.parseColor("#ff2aa7dc"));
        mDetailBanner.setPageColor(Color.parseColor("#99bbbbbb"));
        mDetailBanner.setOnBannerClickListener(this);
        // A ratio of 1f with FIT_CENTER and no auto scroll presents the product photos as square,
        // whole images that change only when the user swipes.
        mDetailBanner.setRatio(1f);
        mDetailBanner.setmScaleType(ImageView.ScaleType.FIT_CENTER);
        mDetailBanner.setAutoScroll(false);

        mTitleTv = (TextView)v.findViewById(R.id.medicine_title);
        mSubTitleTv = (TextView)v.findViewById(R.id.medicine_subtitle);
        mPriceTv = (TextView)v.findViewById(R.id.price);
        mOriginPriceTv = (TextView)v.findViewById(R.id.origin_price);

        mLimitedPriceLayout = v.findViewById(R.id.medicine_price_layout);
        mLimitedPriceTv = (TextView)v.findViewById(R.id.limited_price);
        FontUtils.setPriceFont(getContext(), mLimitedPriceTv);

        mLimitedOriginTv = (TextView)v.findViewById(R.id.limited_origin_price);
        mRemainingNO = (TextView)v.findViewById(R.id.remaining_number);
        mLimitedFlag = (TextView)v.findViewById(R.id.detail_limited_flag_tv);
        mLimitedCounter = (B2BLimitedTimeSellView)v.findViewById(R.id.detail_limit_buy_counter);

        mShopTitle = (TextView)v.findViewById(R.id.shop_title);
        mShopSubTitle = (TextView)v.findViewById(R.id.shop_subtitle);
        mParamLayout = (LinearLayout)v.findViewById(R.id.medicine_params);
        mMedicineParamEntry = v.findViewById(R.id.more_param);

        mMedicineParamEntry.setOnClickListener(this);
        mShopEntry = v.findViewById(R.id.visit_shop);
        mShopEntry.setOnClickListener(this);

        mShopEntryLayout = v.findViewById(R.id.medicine_shop_entry_layout);

        mFullDiscountEntry = v.findViewById(R.id.full_discount_entry);
        mFullDiscountEntry.setOnClickListener(this);
        mFullSubDesc = (TextView)v.findViewById(R.id.full_sub_desc);
        mFullSubTag = (TextView)v.findViewById(R.id.full_sub_tag);
        mFullDiscountDesc = (TextView)v.findViewById(R.id.full_discount_desc);
        mFullDiscountTag = (TextView)v.findViewById(R.id.full_discount_tag);

        return v;
    }

    /**
     * Called from both onCreateView and setMedicine, so every view access is null-guarded. Before
     * inflation, only the data-dependent branches run and the views are skipped.
     */
    private void loadData(){

        if(mMedicine != null){
            List<Banner> bannerList = new ArrayList<>();
            // A null or empty image list hides the banner entirely. Otherwise each URL becomes one
            // Banner, in list order.
            if(mMedicine.commonItemImageList != null && mMedicine.commonItemImageList.size() > 0){
                for(String url : mMedicine.commonItemImageList){
                    Banner banner = new Banner();
                    banner.setImageLink(url);
                    bannerList.add(banner);
                }

                if(mDetailBanner != null){
                    mDetailBanner.setData(bannerList);
                    mDetailBanner.setVisibility(View.VISIBLE);
                }
            }else{
                if(mDetailBanner != null){
                    mDetailBanner.setVisibility(View.GONE);
                }
            }

            if(mTitleTv != null)
                mTitleTv.setText(mMedicine.title);

            // The matched SKU decides between the activity price layout and the plain price. It
            // may be null, which setPriceInfo handles.
            Sku sku = mMedicine.matchSkuDTO;

            setPriceInfo(sku);

            loadShopInfo();

            showFullDiscountEntry();

            if(mMedicineParamEntry != null){
                mMedicineParamEntry.setVisibility(View.VISIBLE);
            }

            if(mParamLayout != null) {
                // Clearing first keeps rows from piling up when loadData runs more than once, for
                // example from setMedicine and then again from onCreateView.
                mParamLayout.removeAllViews();
                String [][]medicineParams;
                // Three outcomes. MEDICINE or DEFAULT get five rows. FOOD, EQUIPMENT and COMMODITY
                // get two rows: manufacturer and approval number. Any other product type gets zero
                // rows, leaving the section empty.
                if(mMedicine.productType == ProductType.MEDICINE.value || mMedicine.productType == ProductType.DEFAULT.value) {
                    medicineParams = new String[5][2];
                    medicineParams[0][0] = "生产企业:";
                    medicineParams[0][1] = mMedicine.manufacturer;
                    medicineParams[1][0] = "批准文号:";
                    medicineParams[1][1] = mMedicine.approvalNum;
                    medicineParams[2][0] = "规格:";
                    medicineParams[2][1] = mMedicine.specification;
                    medicineParams[3][0] = "最近有效期:";
                    medicineParams[3][1] = mMedicine.latestPeriod;

                    Long msrp = mMedicine.msrp;
                    medicineParams[4][0] = "建议零售价:";
                    // A positive msrp is formatted through AmountUtils.changeF2Y with a unit
                    // suffix. Zero or a negative value shows a placeholder text instead of a
                    // price.
                    if (msrp > 0) {
                        medicineParams[4][1] = AmountUtils.changeF2Y(msrp) + "元";
                    } else {
                        medicineParams[4][1] = "暂无";
                    }
                } else if (mMedicine.productType != ProductType.FOOD.value
                        && mMedicine.productType != ProductType.EQUIPMENT.value
                        && mMedicine.productType != ProductType.COMMODITY.value) {
                    medicineParams = new String[0][0];
                } else {
                    medicineParams = new String[2][2];
                    medicineParams[0][0] = "生产企业:";
                    medicineParams[0][1] = mMedicine.manufacturer;
                    medicineParams[1][0] = "批准文号:";
                    medicineParams[1][1] = mMedicine.approvalNum;
                }

                LayoutInflater inflater = LayoutInflater.from(getActivity());
                // Each row is inflated without a parent and then added, so it takes the
                // container's layout parameters. Column 0 holds the label and column 1 the value.
                for(int i=0;i<medicineParams.length;i++){
                    View paramItem = inflater.inflate(R.layout.medicine_param_entry_item_layout,null);
                    ((TextView)paramItem.findViewById(R.id.param_key)).setText(medicineParams[i][0]);
                    ((TextView)paramItem.findViewById(R.id.param_value)).setText(medicineParams[i][1]);
                    mParamLayout.addView(paramItem);
                }
            }

        }else{
            showEmptyView();
        }
    }

    /**
     * The entry is shown only when the item joins an activity and the shop carries full-reduction
     * data. Its tip and name fill the description and tag views. The discount desc and tag views
     * are not touched here.
     */
    private void showFullDiscountEntry(){
        if(mFullDiscountEntry != null){
            if(mMedicine != null && mMedicine.joinActivity && mMedicine.shopInfoDTO != null && mMedicine.shopInfoDTO.fullReduce != null){
                mFullDiscountEntry.setVisibility(View.VISIBLE);
                mFullSubTag.setVisibility(View.VISIBLE);
                mFullSubDesc.setVisibility(View.VISIBLE);

                mFullSubDesc.setText(mMedicine.shopInfoDTO.fullReduce.tip);
                mFullSubTag.setText(mMedicine.shopInfoDTO.fullReduce.name);
            }else{
                mFullDiscountEntry.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Two modes. An SKU with an activeDTO shows the limited-time layout and countdown and hides
     * the regular price views. Any other SKU shows only the regular price. The outer guard skips
     * everything until the views are inflated.
     */
    private void setPriceInfo(Sku sku){
        if(mLimitedPriceLayout != null && mPriceTv != null && mOriginPriceTv != null) {

            if (sku != null && sku.activeDTO != null) {

                // Font sizes differ for the integer and decimal parts, so PriceStringBuilder
                // renders the converted bargain price with a larger integer portion.
                if(sku.activeDTO.bargainPrice > 0){
                    PriceStringBuilder pb = new PriceStringBuilder(
                            AmountUtils.changeF2Y(sku.activeDTO.bargainPrice));
                    pb.setDecimalTextSize(getContext().getResources().getDimensionPixelSize(R.dimen.jk_detail_font_58));
                    pb.setIntTextSize(getContext().getResources().getDimensionPixelSize(R.dimen.jk_detail_font_82));
                    pb.setMoneySize(getContext().getResources().getDimensionPixelSize(R.dimen.jk_detail_font_58));
                    this.mLimitedPriceTv.setText(pb.build());
                    this.mLimitedPriceTv.setVisibility(View.VISIBLE);
                }else{
                    // A bargain price of zero or less hides the limited price text. A positive
                    // bargain price shows it again.
                    this.mLimitedPriceTv.setVisibility(View.GONE);
                }

                // The crossed-out original price appears only when it is positive and differs from
                // the bargain price. For example, price 2000 with bargain 1500 shows both. Price
                // 1500 with bargain 1500 hides the original price.
                if (sku.activeDTO.price != sku.activeDTO.bargainPrice && sku.activeDTO.price > 0) {
                    this.mLimitedOriginTv.setVisibility(View.VISIBLE);
                    this.mLimitedOriginTv.setText("\u00a5" + AmountUtils.changeF2Y(sku.activeDTO.price));
                    // setFlags replaces the paint's whole flag set, so strike-through is combined
                    // with anti-aliasing here to keep smooth text.
                    this.mLimitedOriginTv.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
                }else{
                    this.mLimitedOriginTv.setVisibility(View.GONE);
                }

                // Zero still shows a remaining count of 0. Only a negative quantity hides the
                // line.
                if(sku.activeDTO.activityAbleQuantity >= 0){
                    mRemainingNO.setText("剩余" + sku.activeDTO.activityAbleQuantity + "件");
                    mRemainingNO.setVisibility(View.VISIBLE);
                }else{
                    mRemainingNO.setVisibility(View.GONE);
                }

                // Styles the countdown for this layout: white tips and dividers, red digits in
                // white-filled white-bordered boxes, and a transparent parent background.
                mLimitedCounter.setCountTipColor(0xFFFFFFFF);
                mLimitedCounter.setDateTipColor(0xFFFFFFFF);
                mLimitedCounter.getHourDivider().setTextColor(0xFFFFFFFF);
                mLimitedCounter.getMinuteDivider().setTextColor(0xFFFFFFFF);

                BorderTextView hourTip = mLimitedCounter.getLimitedHourTip();
                hourTip.setTextColor(0xFFF3304B);
                hourTip.setInnerColor(0xFFFFFFFF);
                hourTip.setBorderColor(0xFFFFFFFF);

                BorderTextView minuteTip = mLimitedCounter.getLimitedMinuteTip();
                minuteTip.setTextColor(0xFFF3304B);
                minuteTip.setInnerColor(0xFFFFFFFF);
                minuteTip.setBorderColor(0xFFFFFFFF);

                BorderTextView secondTip = mLimitedCounter.getLimitedSecondTip();
                secondTip.setTextColor(0xFFF3304B);
                secondTip.setInnerColor(0xFFFFFFFF);
                secondTip.setBorderColor(0xFFFFFFFF);

                mLimitedCounter.getLimitedParentLayout().setBackgroundColor(Color.TRANSPARENT);

                // The finish listener is registered before the time values are passed in, so a
                // countdown that ends at once still reaches timerCallListener.
                mLimitedCounter.setOnTimerCallHandleListener(timerCallListener);
                // Remaining time, data init time and end date all come from the same activeDTO,
                // and B2BLimitedTimeSellView uses them to run the countdown.
                mLimitedCounter.setLimitTimeSpecialSellTime(sku.activeDTO.remainingTime,sku.activeDTO.dataInitTime,sku.activeDTO.endDate);
                mLimitedPriceLayout.setVisibility(View.VISIBLE);
                mLimitedCounter.setVisibility(View.VISIBLE);
                mPriceTv.setVisibility(View.GONE);
                mOriginPriceTv.setVisibility(View.GONE);
            }else{
                // Regular price path: the limited layout is hidden, and either the SKU price is
                // shown or, when there is no SKU, an empty view with the product-not-in-area
                // message appears.
                mLimitedPriceLayout.setVisibility(View.GONE);
                if(mPriceTv != null){
                    if(sku != null) {
                        PriceStringBuilder pb = new PriceStringBuilder(
                                AmountUtils.changeF2Y(sku.price));
                        // Smaller dimension resources than the limited price path, so the regular
                        // price renders in the normal detail size.
                        pb.setDecimalTextSize(getContext().getResources().getDimensionPixelSize(R.dimen.ddt_ts_4));
                        pb.setIntTextSize(getContext().getResources().getDimensionPixelSize(R.dimen.ddt_ts_2));
                        pb.setMoneySize(getContext().getResources().getDimensionPixelSize(R.dimen.ddt_ts_4));
                        this.mPriceTv.setText(pb.build());
                        this.mPriceTv.setVisibility(View.VISIBLE);
                    }else{
                        showEmptyView(getString(R.string.product_not_in_area));
                    }

                }
                if(mOriginPriceTv != null){
                    mOriginPriceTv.setVisibility(View.GONE);
                }

            }
        }
    }

    /**
     * Called from loadData and setStoreInfo. Store data may arrive separately from the item, so
     * this part can be redrawn alone.
     */
    private void loadShopInfo() {
        if(mStoreData != null){
            if(mShopEntryLayout != null){
                mShopEntryLayout.setVisibility(View.VISIBLE);
            }

            if(mShopTitle != null){
                // The shop name is shown after a fixed supplier label prefix.
                mShopTitle.setText("供应商："+mStoreData.shopName);
            }

            if(mShopSubTitle != null){
                mShopSubTitle.setText(mStoreData.subTitle);
            }
        }else{
            if(mShopEntryLayout != null) {
                mShopEntryLayout.setVisibility(View.GONE);
            }

        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Hands lifecycle events to the banner, which keeps its own state across resume, stop and
        // destroy.
        if(mDetailBanner != null){
            mDetailBanner.onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        // The banner is stopped before the superclass runs its own stop handling.
        if(mDetailBanner != null){
            mDetailBanner.onStop();
        }

        super.onStop();
    }

    @Override
    public void onDestroy() {

        if(mDetailBanner != null){
            mDetailBanner.onDestroy();
        }

        // The countdown view is released here as well, since it keeps running until told to stop.
        if(mLimitedCounter != null){
            mLimitedCounter.onDestroy();
        }

        super.onDestroy();
    }

    /**
     * Handles the entry clicks plus dialog_top inside either dialog. Each branch except dialog_top
     * first records a UT click event.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.more_param:
                UTHelper.ctrlClicked("Page_SelvodorB2b_ItemDetail", "MoreParameter_Button");
                if(getActivity() != null){
                    // A new dialog is built on every click and replaces the field. The dialog_top
                    // branch dismisses whichever dialog the field currently holds.
                    mParamDialog = new BottomDialog(getActivity());
                    LayoutInflater inflater = LayoutInflater.from(getActivity());
                    View dialog = inflater.inflate(R.layout.medicine_param_detail_layout,null);
                    mParamDialog.initViewAutoHeight(dialog);
                    dialog.findViewById(R.id.dialog_close).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mParamDialog.dismiss();
                        }
                    });

                    dialog.findViewById(R.id.confirm_btn).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mParamDialog.dismiss();
                        }
                    });

                    LinearLayout layout = (LinearLayout)dialog.findViewById(R.id.medicine_param_container);
                    // The dialog is shown only when the item has attributes. Otherwise a toast
                    // appears and the built dialog is never shown.
                    if(mMedicine.attributeList != null && !mMedicine.attributeList.isEmpty()){
                        loadParamsDialogContent(mMedicine.attributeList, layout, inflater);
                        View parentLayout = dialog.findViewById(R.id.dialog_top);
                        if (parentLayout != null) {
                            // Routes taps on the dialog's top area back into this onClick, where
                            // the dialog_top case dismisses the open dialog.
                            parentLayout.setOnClickListener(this);
                        }
                        mParamDialog.show();
                    } else {
                        MessageUtils.showToast("暂无商品信息参数");
                    }
                }

                break;
            case R.id.full_discount_entry:
                UTHelper.ctrlClicked("Page_SelvodorB2b_ItemDetail", "Full_Discount_Entry_Button");
                if(getActivity() != null){
                    mFullDiscountDialog = new BottomDialog(getActivity());
                    LayoutInflater inflater = LayoutInflater.from(getActivity());
                    View dialog = inflater.inflate(R.layout.medicine_full_discount_detail_layout,null);
                    mFullDiscountDialog.initViewAutoHeight(dialog);
                    dialog.findViewById(R.id.dialog_close).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mFullDiscountDialog.dismiss();
                        }
                    });

                    dialog.findViewById(R.id.confirm_btn).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mFullDiscountDialog.dismiss();
                        }
                    });

                    LinearLayout layout = (LinearLayout)dialog.findViewById(R.id.medicine_param_container);
                    // The promotion row is added only under the same condition as
                    // showFullDiscountEntry. The dialog itself is shown either way, and without
                    // data its container stays empty.
                    if(mMedicine != null && mMedicine.joinActivity && mMedicine.shopInfoDTO != null && mMedicine.shopInfoDTO.fullReduce != null){
                        View paramItem = inflater.inflate(R.layout.medicine_full_discount_detail_item_layout,null);
                        ((TextView)paramItem.findViewById(R.id.full_tag)).setText(mMedicine.shopInfoDTO.fullReduce.name);
                        ((TextView)paramItem.findViewById(R.id.full_title1)).setText(mMedicine.shopInfoDTO.fullReduce.tip);
                        ((TextView)paramItem.findViewById(R.id.full_title2)).setText(mMedicine.shopInfoDTO.fullReduce.remark);
                        layout.addView(paramItem);
                    }

                    View parentLayout = dialog.findViewById(R.id.dialog_top);
                    if (parentLayout != null) {
                        parentLayout.setOnClickListener(this);
                    }

                    mFullDiscountDialog.show();
                }

                break;
            case R.id.visit_shop:
                UTHelper.ctrlClicked("Page_SelvodorB2b_ItemDetail", "ItemDetail_Shop");
                if(mStoreData != null){
                    Bundle b = new Bundle();
                    // The store screen is opened by class name through ActivityJumpUtil, with the
                    // shop id passed in the bundle under BUNDLE_KEY_SHOP_ID.
                    b.putString("BUNDLE_KEY_SHOP_ID", mStoreData.shopId);
                    ActivityJumpUtil.getInstance().switchPanel(getContext(),"com.taobao.selvodor.activity.MedicineStoreActivity",b);
                }else{
                    MessageUtils.showToast("暂无店铺信息，请刷新重试");
                }

                break;
            case  R.id.dialog_top:
                // Both dialogs are checked because dialog_top exists in each layout and the click
                // does not say which dialog it came from.
                if(mParamDialog != null && mParamDialog.isShowing()){
                    mParamDialog.dismiss();
                }
                if(mFullDiscountDialog != null && mFullDiscountDialog.isShowing()){
                    mFullDiscountDialog.dismiss();
                }
                break;
        }
    }

    /**
     * Opens a gallery of all item images, starting at the clicked one. Returns true to mark the
     * click as handled.
     */
    @Override
    public boolean onBannerClick(View v, Banner banner) {

        if(mMedicine.commonItemImageList != null) {
            int index = banner.getIndex();
            int size = mMedicine.commonItemImageList.size();

            // Wraps the banner's index into the list's range. For example, index 5 with 3 images
            // gives 2.
            index %= size;

            String[] images = new String[mMedicine.commonItemImageList.size()];

            for (int i = 0; i < size; i++) {
                images[i] = mMedicine.commonItemImageList.get(i);
            }

            JKGalleryActivity.start(getActivity(), images, index);
        }

        return true;
    }

    /**
     * Public entry for the host. It can be called before or after view creation, since loadData
     * guards each view.
     */
    public void setMedicine(MedicineItem medicine){
        mMedicine = medicine;
        loadData();
    }

    /**
     * Redraws only the shop entry, leaving price and parameters untouched.
     */
    public void setStoreInfo(ShopInfo shopInfo){
        mStoreData = shopInfo;
        loadShopInfo();
    }

    /**
     * Adds one key/value row per attribute, in list order, to the dialog's container. Each row is
     * inflated without a parent.
     */
    private void loadParamsDialogContent(List<MedicineParam> mParams, LinearLayout layout, LayoutInflater inflater){
        int len = mParams.size();
        for(int i=0;i<len;i++){
            View paramItem = inflater.inflate(R.layout.medicine_param_detail_item_layout,null);
            ((TextView)paramItem.findViewById(R.id.param_key)).setText(mParams.get(i).key);
            ((TextView)paramItem.findViewById(R.id.param_value)).setText(mParams.get(i).value);
            layout.addView(paramItem);
        }


    }

    /**
     * 限时限量计时控件回调
     */
    private B2BLimitedTimeSellView.OnCallBack timerCallListener = new B2BLimitedTimeSellView.OnCallBack() {
        @Override
        public void onTimerCallHandle() {
            // Posted as sticky so a subscriber that registers after the countdown ends still
            // receives the latest event. The event carries the item id so the receiver can tell
            // which item finished.
            EventBus.getDefault().postSticky(new DetailTimerFinishEvent(mMedicine.itemId));
        }
    };

}
