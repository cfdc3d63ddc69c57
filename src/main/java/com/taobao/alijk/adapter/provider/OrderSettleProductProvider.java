/*
 * Builds the row view for one product in the order settlement list, reusing a recycled row through
 * a holder stored in its tag and filling image, title, price, quantity, sale choice,
 * struck-through original price and near-expiry note from the item bean. A tap on the sale area
 * opens a two-option pop-up window that is created once and kept in a field, together with the
 * context of the latest bind. Picking an option sets the bean's hasSale flag and, when that
 * context is an OrderSettleActivity, asks its adapter to redraw, which runs getItemView again and
 * updates the label. The lifecycle callbacks only log or do nothing.
 */
package com.taobao.alijk.adapter.provider;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.briretec.bbclient.android.R;
import com.taobao.selvodor.activity.OrderSettleActivity;
import com.taobao.selvodor.business.out.itembean.OrderSettleProductItemBean;
import com.taobao.alijk.uihelper.PriceStringBuilder;
import com.taobao.selvodor.view.ActionItem;
import com.taobao.selvodor.view.ArrowPopWindow;
import com.taobao.alijk.view.iconfont.IconFont;
import com.taobao.alijk.view.widget.JKUrlImageView;
import com.taobao.diandian.util.TaoLog;

/**
 * Every getItemView call writes its fields, so they hold values from the most recently built row.
 */
public class OrderSettleProductProvider implements IViewProvider, LifeCycleListener
{
    private static final String TAG = "OrderListProductInfoProvider";
    /**
     * Created lazily on the first tap and reused for every later tap; only its item listener is
     * replaced per tap.
     */
    private ArrowPopWindow             mTitlePopupWindow;
    /**
     * Overwritten on each bind; the pop-up and its item listener use it, so they act on the
     * context of the latest row built.
     */
    private Context                    mContext;

    /**
     * Caches the child views found once per inflated row; it is stored as the row's tag so
     * recycled rows skip the lookups.
     */
    private class ViewHolder
    {
        public View       root;
        public JKUrlImageView productIcon;
        public TextView   productPriceTv;
        public TextView   productNameTv;
        public TextView productCountTv;
        public View       productItemDivider;
        public TextView   productItemFirstSaleTv;
        public IconFont   productHasSaleIconFont;
        public View       productHasSaleView;
        TextView productOldPriceTv;
        TextView productNearEffectTv;

    }

    @Override
    public View getItemView(final Context context, View convertView, LayoutInflater layoutInflater, Object Itembean, final int position)
    {
        ViewHolder holder;
        final OrderSettleProductItemBean mProductItem;
        // A null or other-typed bean leaves this null, so the fill step is skipped and the row is
        // returned showing whatever it last held.
        mProductItem = (Itembean != null && Itembean instanceof OrderSettleProductItemBean) ? ((OrderSettleProductItemBean)Itembean) : null;
        mContext = context;
        //step1 getView
        if (convertView == null)
        {
            // build a new layout
            convertView = layoutInflater.inflate(R.layout.item_product, null, false);
            // initialize ViewHolder
            holder = new ViewHolder();
            // These lookups run only for a newly inflated row; recycled rows get the same
            // references back from the tag.
            holder.productPriceTv = (TextView)convertView.findViewById(R.id.product_item_price_tv);
            holder.productIcon = (JKUrlImageView)convertView.findViewById(R.id.product_item_image_iv);
            holder.productCountTv =(TextView)convertView.findViewById(R.id.product_item_count_tv);
            holder.productNameTv = (TextView)convertView.findViewById(R.id.product_item_name_tv);
            holder.productItemDivider = convertView.findViewById(R.id.product_item_divider);
            holder.productItemFirstSaleTv = (TextView)convertView.findViewById(R.id.product_has_sale_tv);
            holder.productHasSaleIconFont = (IconFont) convertView.findViewById(R.id.product_has_sale_icf);
            holder.productHasSaleView = convertView.findViewById(R.id.product_has_sale_view);
            holder.productOldPriceTv = (TextView) convertView.findViewById(R.id.product_item_old_price_tv);
            holder.productNearEffectTv = (TextView) convertView.findViewById(R.id.product_item_near_effect_tv);
            // Without this tag the else branch would read null and every later bind of a recycled
            // row would be skipped.
            convertView.setTag(holder);
        }
        else
        {
            // otherwise , load cached ViewHolder from the convetView's tag
            holder = (ViewHolder)convertView.getTag();
        }
        // Final copy so the click listener can pass this row to the pop-up as its second anchor
        // argument.
        final View thisConvertView = convertView;
        //step2 set view info
        if (holder != null && mProductItem != null)
        {
            //1 dispaly divider
            if(mProductItem.showDivider) {
                // Both branches set visibility because a recycled row may still carry another
                // item's divider state.
                holder.productItemDivider.setVisibility(View.VISIBLE);
            }else{
                holder.productItemDivider.setVisibility(View.GONE);
            }
            //2 display pictrue
            holder.productIcon.setImageUrl(mProductItem.pictUrl);
            //3 display name of product
            holder.productNameTv.setText(mProductItem.title);
            //4 display price of product
            PriceStringBuilder pb = new PriceStringBuilder();
            // The integer part is drawn at the larger 30-size dimension, the decimal part and
            // currency sign at the 20-size; the same builder is reused below for the original
            // price, so both prices share these sizes.
            pb.setDecimalTextSize(context.getResources().getDimensionPixelSize(R.dimen.selvodor_font_20))
                    .setIntTextSize(context.getResources().getDimensionPixelSize(R.dimen.selvodor_font_30))
                    .setMoneySize(context.getResources().getDimensionPixelSize(R.dimen.selvodor_font_20));
            // The builder formats the bean's price into styled text for the price view.
            holder.productPriceTv.setText(pb.setPrice(mProductItem.price).create());
            //5 display counts
            holder.productCountTv.setText("x" + mProductItem.buyAmount);
            //6 dispaly oderHasSale info
            holder.productHasSaleView.setTag(mProductItem);
            // A fresh listener is attached on every bind; the bean travels through the view's tag,
            // so a tap reads whichever bean this view was bound to last.
            holder.productHasSaleView.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    // Guards against a tag that was never set or holds another type.
                    if (v.getTag() != null && v.getTag() instanceof OrderSettleProductItemBean)
                    {
                        final OrderSettleProductItemBean productItemBean = (OrderSettleProductItemBean)v.getTag();
                        // This listener is only attached to the sale view, so the id check always
                        // matches here.
                        if (v.getId() == R.id.product_has_sale_view)
                        {
                            /**
                             * OnItemOnclickListener : Would have the ListView notifyDataSetChanged
                             */
                            if (mTitlePopupWindow == null)
                            {
                                mTitlePopupWindow = new ArrowPopWindow(mContext, -2, -2);
                                // Actions are added in this order, so position 0 in the item
                                // callback means first sale and position 1 means no first sale.
                                mTitlePopupWindow.addAction(new ActionItem(mContext, mContext.getString(R.string.order_settle_first_sale)));
                                mTitlePopupWindow.addAction(new ActionItem(mContext, mContext.getString(R.string.order_settle_no_first_sale)));
                            }
                            // Replaced on each tap so the callback captures the bean of the row
                            // just tapped rather than the one from the first tap.
                            mTitlePopupWindow.setItemOnClickListener(new ArrowPopWindow.OnItemOnClickListener()
                            {
                                @Override
                                public void onItemClick(ActionItem item, int position)
                                {
                                    // Any position other than 0 or 1 leaves hasSale unchanged but
                                    // still triggers the refresh below.
                                    if (position == 0)
                                    {
                                        productItemBean.hasSale = true;
                                    }
                                    else if (position == 1)
                                    {
                                        productItemBean.hasSale = false;
                                    }
                                    // The refresh redraws the rows so the label reflects the new
                                    // choice; if the context is not an OrderSettleActivity or it
                                    // has no adapter, the flag changes but the label keeps its old
                                    // text until the list redraws for another reason.
                                    if (mContext != null && mContext instanceof OrderSettleActivity)
                                    {
                                        OrderSettleActivity orderSettleActivity = (OrderSettleActivity)mContext;
                                        if (orderSettleActivity.getAdapter() != null)
                                        {
                                            orderSettleActivity.getAdapter().notifyDataSetChanged();
                                        }
                                    }
                                }
                            });
                            // Shows the pop-up anchored to the tapped sale view and its whole row.
                            mTitlePopupWindow.show(v, thisConvertView);
                        }
                    }
                }
            });
            // Product rows always show the sale area, icon and label, whatever a recycled row
            // showed before.
            holder.productHasSaleView.setVisibility(View.VISIBLE);
            holder.productHasSaleIconFont.setVisibility(View.VISIBLE);
            holder.productItemFirstSaleTv.setVisibility(View.VISIBLE);
            // The label follows the bean: after picking position 1, hasSale is false and the
            // redraw shows the no-first-sale string.
            if (mProductItem.hasSale)
            {
                holder.productItemFirstSaleTv.setText(R.string.order_settle_first_sale);
            }
            else
            {
                holder.productItemFirstSaleTv.setText(R.string.order_settle_no_first_sale);
            }
            //7 dispaly old price
            if(mProductItem.oriPrice > 0 && mProductItem.oriPrice != mProductItem.price) {
                // Shown only when the original price is positive and differs from the price; for
                // example price 12.5 with oriPrice 15 shows 15 struck through, while oriPrice 0 or
                // 12.5 hides the view.
                holder.productOldPriceTv.setVisibility(View.VISIBLE);
                // setFlags replaces all paint flags, leaving exactly strike-through and
                // anti-aliasing on.
                holder.productOldPriceTv.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
                // Setting a new price on the same builder keeps the sizes set earlier.
                holder.productOldPriceTv.setText(pb.setPrice(mProductItem.oriPrice).create());
            } else {
                holder.productOldPriceTv.setVisibility(View.GONE);
            }
            //8 show latestPeriod
            if(!TextUtils.isEmpty(mProductItem.latestPeriod)) {
                // Visible only for a non-empty latestPeriod; null or empty hides it so recycled
                // rows do not show a stale note.
                holder.productNearEffectTv.setVisibility(View.VISIBLE);
                // The format string receives latestPeriod as its single argument.
                String value = String.format(mContext.getResources().getString(R.string.order_near_effect), mProductItem.latestPeriod);
                holder.productNearEffectTv.setText(value);
            } else {
                holder.productNearEffectTv.setVisibility(View.GONE);
            }
        }
        // Returned even when nothing was filled, so the list always gets a view.
        return convertView;
    }

    /**
     * Nothing to release; the pop-up field stays set.
     */
    @Override
    public void onDestroy()
    {
    }

    @Override
    public void onResume()
    {
        // Only logs; no state changes on resume.
        TaoLog.Logd(TAG, "onResume");

    }

    @Override
    public void onPause()
    {
        // Only logs; no state changes on pause.
        TaoLog.Logd(TAG, "onStop");
    }

}
