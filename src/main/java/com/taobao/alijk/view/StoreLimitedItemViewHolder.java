/*
 * Binds one limited-time-sale item to the views of a list row: countdown, image, name,
 * specification, manufacturer, sale and original prices, stock, buy button, store name and
 * full-reduction tag. The constructor looks up the child views once, and onBindViewHolder fills
 * them from a MedicineSearchListItem, setting the visibility of each optional view on every bind
 * so a reused row keeps nothing from an earlier item. The buy button's label, colour and enabled
 * flag follow remaining time first, then ableQuantity, then the sale stock.
 * setPurchaseBtnClickListener reads that flag, so it has to run after binding to match the bound
 * item.
 */
package com.taobao.alijk.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.briretec.bbclient.android.R;
import com.taobao.selvodor.business.out.MedicineSearchListItem;
import com.taobao.selvodor.model.FullReduce;
import com.taobao.alijk.uihelper.PriceStringBuilder;
import com.taobao.alijk.view.widget.JKUrlImageView;
import com.taobao.selvodor.view.B2BLimitedTimeSellView;
import com.taobao.selvodor.view.BorderTextView;

import java.math.BigDecimal;
import java.util.List;

/**
 * 限时特卖列表
 */
public class StoreLimitedItemViewHolder {

    /**
     * Set during binding; only setPurchaseBtnClickListener reads it, so the attached listener
     * reflects whichever item was bound before that call.
     */
    private boolean isBuyBtnEnabled = true;
    private Context mContext;
    private View.OnClickListener mLayoutListener;
    private View.OnClickListener mPurchaseBtnListener;

    private B2BLimitedTimeSellView mLimitedCounter;
    private TextView mRemainingNo;//剩余数量描述
    private TextView mGoodsTitle; // 商品标题
    private JKUrlImageView mGoodsImg;// 商品图
    private TextView mGoodsDesc;// 商品描述
    private TextView mGoodsManufacturer;// 商品厂商
    private TextView mCurrentPrice; // 当前售价
    private TextView mTip;
    private TextView mOrigPrice; // 原价
    private BorderTextView mNowBuyBtn;// 立即购买

    private TextView mStoreName;
    private TextView mFullTag;
    private RelativeLayout mTopLayout;
    private RelativeLayout mPriceLayout;

    private LinearLayout mStoreLayout;



    /**
     * itemView must contain all these ids, since binding uses every one of these views without a
     * null check.
     */
    public StoreLimitedItemViewHolder(Context context, View itemView) {
        mContext = context;
        mTopLayout = (RelativeLayout) itemView.findViewById(R.id.top_layout);
        mPriceLayout = (RelativeLayout) itemView.findViewById(R.id.price_layout);
        mStoreLayout = (LinearLayout) itemView.findViewById(R.id.store_layout);
        mLimitedCounter = (B2BLimitedTimeSellView)itemView.findViewById(R.id.limit_buy_counter);
        mRemainingNo = (TextView) itemView.findViewById(R.id.remaining_numbe);
        mGoodsImg = (JKUrlImageView) itemView.findViewById(R.id.selvodor_goods_img);
        mGoodsTitle = (TextView) itemView.findViewById(R.id.selvodor_goods_title);
        mGoodsDesc = (TextView) itemView.findViewById(R.id.selvodor_goods_desc);
        mGoodsManufacturer = (TextView) itemView.findViewById(R.id.selvodor_goods_manufacturer);
        mCurrentPrice = (TextView) itemView.findViewById(R.id.selvodor_current_price);
        mOrigPrice = (TextView) itemView.findViewById(R.id.selvodor_orig_price);
        mNowBuyBtn = (BorderTextView) itemView.findViewById(R.id.now_buy_btn);

        mStoreName = (TextView) itemView.findViewById(R.id.selvodor_store_name);
        mTip = (TextView) itemView.findViewById(R.id.selvodor_b2b_medicine_list_item_tip);

        mFullTag = (TextView) itemView.findViewById(R.id.full_tag);

    }

    public static StoreLimitedItemViewHolder onCreateViewHolder(Context context, View itemView) {
        StoreLimitedItemViewHolder mHolder = new StoreLimitedItemViewHolder(context, itemView);
        return mHolder;
    }

    public void setStoreLayoutClickListener(View.OnClickListener listener){
        mLayoutListener = listener;
        mStoreLayout.setOnClickListener(mLayoutListener);
    }

    /**
     * Binding alone never changes the attached listener; only this call attaches it for an enabled
     * button or removes it otherwise.
     */
    public void setPurchaseBtnClickListener(View.OnClickListener listener){
        mPurchaseBtnListener = listener;
        if(isBuyBtnEnabled) {
            mNowBuyBtn.setOnClickListener(mPurchaseBtnListener);
        }else{
            mNowBuyBtn.setOnClickListener(null);
        }
    }

    /**
     * A null or empty list is ignored, but position must still be a valid index, as list.get is
     * not guarded.
     */
    public void onBindViewHolder(List<MedicineSearchListItem> list, int position) {
        if (list == null || list.isEmpty()) {
            return;
        }
        MedicineSearchListItem itemData = list.get(position);
        onBindViewHolder(itemData);
    }

    public void onBindViewHolder(MedicineSearchListItem itemData) {
        if (itemData == null) {
            return;
        }

        mLimitedCounter.setOnTimerCallHandleListener(timerCallListener);
        mLimitedCounter.setDateTipColor(0xFF2AA7DC);
        mLimitedCounter.setLimitTimeSpecialSellTime(itemData.remainingTime, itemData.dataInitTime, itemData.endDate);
        mLimitedCounter.setVisibility(View.VISIBLE);

        // An empty picture clears the image an earlier item left in the reused view.
        if (!TextUtils.isEmpty(itemData.picture)) {
            mGoodsImg.setImageUrl(itemData.picture);
        } else {
            mGoodsImg.setImageUrl(null);
        }
        // Shows the sale stock activityAbleQuantity, so a stock of 5 reads 剩余5件.
        mRemainingNo.setText("剩余" + itemData.activityAbleQuantity + "件");
        mGoodsTitle.setText(itemData.itemName);
        mGoodsDesc.setText(itemData.specification);
        mGoodsManufacturer.setText(itemData.manufacturer);

        // A price of zero or less hides the field instead of showing zero; otherwise BigDecimal
        // turns it into a long, and the integer part uses the selvodor_font_32 size against
        // selvodor_font_24 for the rest.
        if(itemData.bargainPrice <= 0) {
            mCurrentPrice.setVisibility(View.GONE);
        }else {
            PriceStringBuilder pb = new PriceStringBuilder();
            pb.setPrice(new BigDecimal(itemData.bargainPrice).longValue());
            pb.setDecimalTextSize(mContext.getResources().getDimensionPixelSize(R.dimen.selvodor_font_24));
            pb.setIntTextSize(mContext.getResources().getDimensionPixelSize(R.dimen.selvodor_font_32));
            pb.setMoneySize(mContext.getResources().getDimensionPixelSize(R.dimen.selvodor_font_24));
            mCurrentPrice.setText(pb.create());
            mCurrentPrice.setVisibility(View.VISIBLE);
        }

        if(itemData.skuPrice <=0) {
            mOrigPrice.setVisibility(View.GONE);
        }else {
            PriceStringBuilder oriPb = new PriceStringBuilder();
            oriPb.setPrice(new BigDecimal(itemData.skuPrice).longValue());
            oriPb.setDecimalTextSize(mContext.getResources().getDimensionPixelSize(R.dimen.selvodor_font_24));
            oriPb.setIntTextSize(mContext.getResources().getDimensionPixelSize(R.dimen.selvodor_font_24));
            oriPb.setMoneySize(mContext.getResources().getDimensionPixelSize(R.dimen.selvodor_font_24));
            mOrigPrice.setText(oriPb.create());
            // setFlags replaces all paint flags with strike-through plus anti-aliasing, so the
            // original price is drawn crossed out.
            mOrigPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            mOrigPrice.setVisibility(View.VISIBLE);
        }

        // Defaults for every bind, which the button branches below may override.
        mTip.setVisibility(View.GONE);
        mRemainingNo.setVisibility(View.VISIBLE);
        // Order matters: an ended countdown wins over stock, so remainingTime 0 with stock 10
        // still shows 已结束 and disables buying.
        if(itemData.remainingTime <=0){
            mNowBuyBtn.setText("已结束");
            mNowBuyBtn.setInnerColor(Color.LTGRAY);
            isBuyBtnEnabled =false;
        }else
        if (itemData.ableQuantity <= 0) {
            mNowBuyBtn.setText("继续抢");
            mNowBuyBtn.setInnerColor(0xFF2AA7DC);
            isBuyBtnEnabled =true;
            mTip.setVisibility(View.VISIBLE);
            mRemainingNo.setVisibility(View.GONE);

        } else {
            if (itemData.activityAbleQuantity <= 0) {
                mNowBuyBtn.setText("已抢光");
                mNowBuyBtn.setInnerColor(Color.LTGRAY);
                isBuyBtnEnabled =false;
            } else {
                mNowBuyBtn.setText("马上抢");
                mNowBuyBtn.setInnerColor(0xFF2AA7DC);
                isBuyBtnEnabled =true;
            }

        }

        if (itemData.isShop) {
            mStoreLayout.setVisibility(View.GONE);

        } else {
            mStoreLayout.setVisibility(View.VISIBLE);
            mStoreName.setText(itemData.shopName);
        }

        // An empty name for this fullReduceType hides the tag rather than showing an empty label.
        String fullReduceName = FullReduce.Type.getName(itemData.fullReduceType);
        if(!TextUtils.isEmpty(fullReduceName)) {
            mFullTag.setVisibility(View.VISIBLE);
            mFullTag.setText(fullReduceName);
        }else{
            mFullTag.setVisibility(View.GONE);
        }


    }

    /**
     * Changes only the label and colour when the countdown signals; isBuyBtnEnabled and any
     * attached click listener stay as they were.
     */
    private B2BLimitedTimeSellView.OnCallBack timerCallListener = new B2BLimitedTimeSellView.OnCallBack() {
        @Override
        public void onTimerCallHandle() {
            mNowBuyBtn.setText("已结束");
            mNowBuyBtn.setInnerColor(Color.LTGRAY);
        }
    };

    public void destroyTimerCounter(){
        // The counter field is null if the layout lacked limit_buy_counter.
        if(mLimitedCounter != null) {
            mLimitedCounter.onDestroy();
        }
    }
}
