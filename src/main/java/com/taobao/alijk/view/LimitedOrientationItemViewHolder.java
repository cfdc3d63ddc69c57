/*
 * Binds one limited-time sale product row from a MedicineSearchListItem onto views that the
 * constructor looks up once. Callers create the holder through onCreateViewHolder with the row's
 * inflated view. They then call either onBindViewHolder overload each time the row shows data; the
 * list overload only picks the item and delegates. An item flagged isActAll shows only the more
 * layout; any other item fills the common layout with the countdown, image, title, prices,
 * remaining-stock label and promotion tag. The countdown's end callback rewrites the remaining
 * label, and destroyTimerCounter passes teardown on to the counter's onDestroy.
 */
package com.taobao.alijk.view;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;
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

public class LimitedOrientationItemViewHolder {
    private Context                 mContext;
    private RelativeLayout          mCommonLayout;
    private RelativeLayout          mMoreLayout;
    private B2BLimitedTimeSellView  mLimitedCounter;

    private TextView                mRemainingNo;
    private JKUrlImageView            mGoodsImg;
    private TextView                mGoodsTitle;
    private TextView                mCurrentPrice;
    private TextView                mOrigPrice;
    private TextView                mFullTag;


    /**
     * Same as calling the constructor; the row layout is expected to contain every view id the
     * constructor looks up.
     */
    public static LimitedOrientationItemViewHolder onCreateViewHolder(Context context, View itemView){
        LimitedOrientationItemViewHolder mHolder = new LimitedOrientationItemViewHolder(context,itemView);
        return mHolder;
    }

    public LimitedOrientationItemViewHolder(Context context, View itemView){
        mContext = context;

        // Each view is found once here and reused on every bind, so binding never searches the
        // view hierarchy again.
        mCommonLayout       = (RelativeLayout) itemView.findViewById(R.id.limited_goods_common_layout);
        mMoreLayout         = (RelativeLayout)itemView.findViewById(R.id.limited_goods_more_layout);
        mLimitedCounter     = (B2BLimitedTimeSellView)itemView.findViewById(R.id.limit_buy_counter);
        mRemainingNo        = (TextView)itemView.findViewById(R.id.remaining_numbe);
        mGoodsImg           = (JKUrlImageView)itemView.findViewById(R.id.selvodor_goods_img);
        mGoodsTitle         = (TextView)itemView.findViewById(R.id.selvodor_goods_title);
        mCurrentPrice       = (TextView)itemView.findViewById(R.id.selvodor_current_price);
        mOrigPrice          = (TextView)itemView.findViewById(R.id.selvodor_orig_price);
        mFullTag            = (TextView)itemView.findViewById(R.id.full_tag);

    }

    public void onBindViewHolder(List<MedicineSearchListItem> list, int position){
        // A null or empty list leaves the row as it was last bound; position is not range-checked,
        // so the caller must pass an index inside the list.
        if( null == list || list.isEmpty()){
            return;
        }

        MedicineSearchListItem itemData = list.get(position);
        if( null == itemData) {
            return;
        }

        onBindViewHolder(itemData);
    }

    public void onBindViewHolder(MedicineSearchListItem itemData){
            if( itemData == null ){
                return;
            }

            // isActAll rows show only the more layout and touch none of the goods views, so the
            // hidden common layout keeps whatever an earlier bind put there.
            if(itemData.isActAll){
                mCommonLayout.setVisibility(View.GONE);
                mMoreLayout.setVisibility(View.VISIBLE);
            }else{

                mCommonLayout.setVisibility(View.VISIBLE);
                mMoreLayout.setVisibility(View.GONE);

                // show the ended text when the timer finishes
                mLimitedCounter.setOnTimerCallHandleListener(timerCallListener);

                // The counter is restyled on every bind: opaque white tip and divider text, opaque
                // black fill and borders on the hour, minute and second boxes, and the shade
                // drawable behind them.
                mLimitedCounter.setCountTipColor(0xFFFFFFFF);
                mLimitedCounter.setDateTipColor(0xFFFFFFFF);
                mLimitedCounter.getHourDivider().setTextColor(0xFFFFFFFF);
                mLimitedCounter.getMinuteDivider().setTextColor(0xFFFFFFFF);

                BorderTextView hourTip = mLimitedCounter.getLimitedHourTip();
                hourTip.setTextColor(0xFFFFFFFF);
                hourTip.setInnerColor(0xFF000000);
                hourTip.setBorderColor(0xFF000000);

                BorderTextView minuteTip = mLimitedCounter.getLimitedMinuteTip();
                minuteTip.setTextColor(0xFFFFFFFF);
                minuteTip.setInnerColor(0xFF000000);
                minuteTip.setBorderColor(0xFF000000);

                BorderTextView secondTip = mLimitedCounter.getLimitedSecondTip();
                secondTip.setTextColor(0xFFFFFFFF);
                secondTip.setInnerColor(0xFF000000);
                secondTip.setBorderColor(0xFF000000);

                mLimitedCounter.getLimitedParentLayout().setBackgroundResource(R.drawable.selvodor_b2b_limited_counter_shade);
                // The remaining time, the data initialisation time and the end date are handed
                // over unchanged, and the counter works out its own countdown from them.
                mLimitedCounter.setLimitTimeSpecialSellTime(itemData.remainingTime, itemData.dataInitTime, itemData.endDate);

                mLimitedCounter.setVisibility(View.VISIBLE);

                // set pic
                if (!TextUtils.isEmpty(itemData.picture)) {
                    // An empty or null URL still leads to a call, with null, so the image view is
                    // given a value for every item.
                    mGoodsImg.setImageUrl(itemData.picture);
                } else {
                    mGoodsImg.setImageUrl(null);
                }

                // set title
                mGoodsTitle.setText(itemData.itemName);

                // set current price
                if (itemData.bargainPrice <= 0) {
                    // Zero or negative prices hide the view; both branches set visibility so a
                    // reused row does not keep the previous item's state.
                    mCurrentPrice.setVisibility(View.GONE);
                } else {
                    PriceStringBuilder pb = new PriceStringBuilder();
                    // longValue drops any fractional part before PriceStringBuilder formats it,
                    // with the same 28 size for the integer, decimal and currency parts.
                    pb.setPrice(new BigDecimal(itemData.bargainPrice).longValue());
                    pb.setDecimalTextSize(mContext.getResources().getDimensionPixelSize(R.dimen.selvodor_font_28));
                    pb.setIntTextSize(mContext.getResources().getDimensionPixelSize(R.dimen.selvodor_font_28));
                    pb.setMoneySize(mContext.getResources()
                            .getDimensionPixelSize(R.dimen.selvodor_font_28));
                    mCurrentPrice.setText(pb.create());


                    mCurrentPrice.setVisibility(View.VISIBLE);
                }


                // set orig price
                if (itemData.skuPrice <= 0) {
                    mOrigPrice.setVisibility(View.GONE);
                } else {
                    PriceStringBuilder oriPb = new PriceStringBuilder();
                    oriPb.setPrice(new BigDecimal(itemData.skuPrice).longValue());
                    oriPb.setDecimalTextSize(mContext.getResources()
                            .getDimensionPixelSize(R.dimen.selvodor_font_20));
                    oriPb.setIntTextSize(mContext.getResources().getDimensionPixelSize(R.dimen.selvodor_font_20));
                    oriPb.setMoneySize(mContext.getResources().getDimensionPixelSize(R.dimen.selvodor_font_20));
                    mOrigPrice.setText(oriPb.create());
                    // setFlags replaces all paint flags with strike-through plus anti-aliasing, so
                    // the original price is drawn crossed out.
                    mOrigPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
                    mOrigPrice.setVisibility(View.VISIBLE);

                }

                // remaining num
                if (itemData.remainingTime <= 0) {
                    // Time is checked before stock: remainingTime 0 with 5 items left still shows
                    // the ended text. With time left and activityAbleQuantity 0 the sold-out text
                    // shows, and with 3 left the label is built around 3.
                    mRemainingNo.setText("已结束");
                } else if (itemData.activityAbleQuantity <= 0){
                    mRemainingNo.setText("已抢光");
                } else {
                    mRemainingNo.setText("剩余"+itemData.activityAbleQuantity+"件");
                }

                // full tag
                String text = FullReduce.Type.getName(itemData.fullReduceType);
                if (!TextUtils.isEmpty(text)) {
                    mFullTag.setVisibility(View.VISIBLE);
                    mFullTag.setText(text);
                } else {
                    mFullTag.setVisibility(View.GONE);
                }
            }


    }

    /**
     * Created together with the holder and registered on each non-isActAll bind. When the counter
     * reports its end, it overwrites the remaining label with the ended text, even while the label
     * shows a stock count.
     */
    private B2BLimitedTimeSellView.OnCallBack timerCallListener = new B2BLimitedTimeSellView.OnCallBack() {
        @Override
        public void onTimerCallHandle() {
            mRemainingNo.setText("已结束");
        }
    };

    public void destroyTimerCounter(){
        // The null check covers a row layout that has no counter id.
        if( null != mLimitedCounter){
            mLimitedCounter.onDestroy();
        }
    }
}
