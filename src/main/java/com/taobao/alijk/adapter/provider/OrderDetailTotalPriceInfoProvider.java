/*
 * Binds one list row that shows an order's total price, inflating the row layout on first use and
 * reusing it afterward through a view holder stored in the view tag. The total is rendered by
 * PriceStringBuilder, which takes separate text sizes for the integer part, the decimal part and
 * the currency sign. The lifecycle callbacks only log.
 */
package com.taobao.alijk.adapter.provider;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.briretec.bbclient.android.R;
import com.taobao.selvodor.business.out.itembean.OrderDetailTotalPriceInfoItemBean;
import com.taobao.alijk.uihelper.PriceStringBuilder;
import com.taobao.diandian.util.TaoLog;

public class OrderDetailTotalPriceInfoProvider implements IViewProvider, LifeCycleListener {

    private static final String TAG = "OrderDetailTotalPriceInfoProvider";

    @Override
    public View getItemView(Context context, View convertView, LayoutInflater inflater, Object data, int position) {
        OrderDetailTotalPriceInfoItemBean orderDetailPriceInfo = null;
        // Data of any other type leaves this null, so the row is returned without its text being
        // set.
        if (data != null && data instanceof OrderDetailTotalPriceInfoItemBean) {
            orderDetailPriceInfo = (OrderDetailTotalPriceInfoItemBean) data;
        }
        ViewHolder holder = null;
        // Only a freshly inflated row looks up its TextView; recycled rows reuse the holder from
        // the view tag, so findViewById runs once per row view.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.order_detail_item_total_price_info, null, false);
            holder = new ViewHolder();
            holder.totalTv = (TextView) convertView.findViewById(R.id.total_tv);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        if (orderDetailPriceInfo != null && holder != null) {
            PriceStringBuilder pb = new PriceStringBuilder();
            // The selvodor_font_20 dimension sizes the decimal part and the currency sign, and
            // selvodor_font_30 sizes the integer part.
            pb.setDecimalTextSize(context.getResources().getDimensionPixelSize(R.dimen.selvodor_font_20))
                    .setIntTextSize(context.getResources().getDimensionPixelSize(R.dimen.selvodor_font_30))
                    .setMoneySize(context.getResources().getDimensionPixelSize(R.dimen.selvodor_font_20))
                    .setPrice(orderDetailPriceInfo.total);
            holder.totalTv.setText(pb.create());
        }
        return convertView;
    }

    private class ViewHolder {
        TextView totalTv;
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
        TaoLog.Logd(TAG, "onStop()");
    }
}
