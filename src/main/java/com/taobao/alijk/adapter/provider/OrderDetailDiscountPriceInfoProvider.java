/*
 * Shows one discount line of an order: a title, the amount with a leading "-", and an optional
 * icon. getItemView builds the row and a three-view ViewHolder only when no recycled view is
 * given. It binds only when the data is an OrderDetailDiscountPriceInfoItemBean. The lifecycle
 * callbacks only write debug logs, and onDestroy does nothing.
 */
package com.taobao.alijk.adapter.provider;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.briretec.bbclient.android.R;
import com.taobao.selvodor.business.out.itembean.OrderDetailDiscountPriceInfoItemBean;
import com.taobao.alijk.uihelper.PriceStringBuilder;
import com.taobao.alijk.view.widget.JKUrlImageView;
import com.taobao.diandian.util.TaoLog;

/**
 * 订单优惠信息
 */
public class OrderDetailDiscountPriceInfoProvider implements IViewProvider, LifeCycleListener {

    /**
     * This tag text matches OrderDetailActualPriceInfoProvider, so logs from the two cannot be
     * told apart by tag.
     */
    private static final String TAG = "OrderDetailPriceInfoProvider";


    public OrderDetailDiscountPriceInfoProvider() {
    }

    @Override
    public View getItemView(Context context, View convertView, LayoutInflater inflater, Object data, int position) {

        OrderDetailDiscountPriceInfoItemBean itemBean = null;
        if (data != null && data instanceof OrderDetailDiscountPriceInfoItemBean) {
            itemBean = (OrderDetailDiscountPriceInfoItemBean) data;
        }

        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.order_detail_item_discount_price_info, null, false);
            holder = new ViewHolder();
            holder.discountTitleTv = (TextView) convertView.findViewById(R.id.discount_title);
            holder.discountValueTv = (TextView) convertView.findViewById(R.id.discount_value);
            holder.iconImageView = (JKUrlImageView) convertView.findViewById(R.id.icon_image_iv);
            convertView.setTag(holder);
        } else {
            // A recycled row must carry this provider's holder, or this cast throws.
            holder = (ViewHolder) convertView.getTag();
        }

        if (itemBean != null && holder != null) {
            holder.discountTitleTv.setText(itemBean.title);
            PriceStringBuilder pb = new PriceStringBuilder();
            // Uses the same sizes as the actual-price row. The "-" passed to setBefore marks the
            // amount as a deduction.
            pb.setDecimalTextSize(context.getResources().getDimensionPixelSize(R.dimen.selvodor_font_20)).
                    setIntTextSize(context.getResources().getDimensionPixelSize(R.dimen.selvodor_font_30)).
                    setMoneySize(context.getResources().getDimensionPixelSize(R.dimen.selvodor_font_20)).
                    setPrice(itemBean.amount).setBefore("-");
            holder.discountValueTv.setText(pb.create());
            // An empty or null iconUrl sets the icon to GONE. This also hides an icon left over
            // from an earlier bind of a recycled row.
            if (!TextUtils.isEmpty(itemBean.iconUrl)) {
                holder.iconImageView.setVisibility(View.VISIBLE);
                holder.iconImageView.setImageUrl(itemBean.iconUrl);
            } else {
                holder.iconImageView.setVisibility(View.GONE);
            }
        }
        return convertView;
    }


    @Override
    public void onDestroy() {
    }

    @Override
    public void onResume() {
        TaoLog.Logd(TAG, "onResume()");
    }

    @Override
    public void onPause() {
        // The message says onStop() even though it runs from onPause.
        TaoLog.Logd(TAG, "onStop()");
    }

    private class ViewHolder {
        TextView discountTitleTv;
        TextView discountValueTv;
        JKUrlImageView iconImageView;
    }
}
