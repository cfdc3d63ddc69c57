/*
 * Binds the footer row of one shop order in an order list: the paid amount, the total number of
 * items, and an OrderStatusBarView set up from the order's status fields. Rows are inflated once
 * and then reused through a view holder kept in the view tag. Each newly inflated row's status bar
 * is also recorded in statusBarViews, so onDestroy can destroy all of them and release every
 * footer row built so far. getTakeoutNum supplies the item count by summing quantities over the
 * order's bought items.
 */
package com.taobao.alijk.adapter.provider;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.briretec.bbclient.android.R;
import com.taobao.selvodor.business.out.OrderInfoOutData;
import com.taobao.selvodor.business.out.itembean.OrderFooterItemBean;
import com.taobao.selvodor.business.out.itembean.OrderProductItemBean;
import com.taobao.alijk.uihelper.PriceStringBuilder;
import com.taobao.selvodor.view.OrderStatusBarView;
import com.taobao.diandian.util.TaoLog;

import java.util.ArrayList;
import java.util.List;

public class OrderListShopFooterProvider implements IViewProvider, LifeCycleListener {

    private static final String TAG = "OrderListFooterProvider";

    /**
     * It holds whichever holder was bound last.
     */
    private ViewHolder holder;

    /** Status bars of every footer row built so far, destroyed together in onDestroy. */
    private final List<OrderStatusBarView> statusBarViews = new ArrayList<OrderStatusBarView>();

    @Override
    public View getItemView(Context context, View convertView, LayoutInflater inflater, Object data, int position) {
        OrderFooterItemBean orderFooterItemBean = null;
        // Data of any other type leaves this null, and the row is returned without being bound.
        if (data != null && data instanceof OrderFooterItemBean) {
            orderFooterItemBean = (OrderFooterItemBean) data;
        }
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.order_list_item_shop_footer, null, false);
            holder = new ViewHolder();
            holder.orderTotalPrice = (TextView) convertView.findViewById(R.id.order_list_item_total_price);
            holder.orderTotalCount = (TextView) convertView.findViewById(R.id.order_list_item_total_count);
            holder.orderCarriage = (TextView) convertView.findViewById(R.id.order_list_item_carriage);
            holder.statusBarView = (OrderStatusBarView) convertView.findViewById(R.id.status_bar_view);
            // Registration happens only on inflation, so a recycled row's status bar is listed
            // once however often the row is rebound.
            statusBarViews.add(holder.statusBarView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        if (holder != null && orderFooterItemBean != null) {
            // Without orderOutData nothing is bound, so a reused row keeps the values from the
            // order it showed before.
            if (orderFooterItemBean.orderOutData != null) {
                OrderInfoOutData orderOutData = orderFooterItemBean.orderOutData;
                PriceStringBuilder pb = new PriceStringBuilder();
                pb.setDecimalTextSize(context.getResources().getDimensionPixelSize(R.dimen.selvodor_font_20))
                        .setIntTextSize(context.getResources().getDimensionPixelSize(R.dimen.selvodor_font_30))
                        .setMoneySize(context.getResources().getDimensionPixelSize(R.dimen.selvodor_font_20))
                        .setPrice(orderOutData.actualPayFee);
                holder.orderTotalPrice.setText(pb.create());
                String countFormatStr = context.getResources().getString(R.string.selvodor_product_total_count);
                // The string resource is used as a format pattern with one string argument, the
                // item count turned into text.
                holder.orderTotalCount.setText(String.format(countFormatStr, "" + getTakeoutNum(orderOutData)));
                // Every order field is handed to the status bar through chained setters, and
                // build() is called only after all of them.
                holder.statusBarView.setStatus(orderOutData.orderStatus).setOgType(orderOutData.ogType).setBuyItems(orderOutData.buyItems).setArriveCode(orderOutData.arriveCode).setOrderId(orderOutData.orderId).setDelayReceive(orderOutData.delayReceive).build();
            }
        }
        return convertView;
    }

    /**
     * Sums quantity over buyItems: items with quantities 2 and 3 give 5, and a null order or a
     * null list gives 0.
     */
    private int getTakeoutNum(OrderInfoOutData orderOutData) {
        int number = 0;
        if (orderOutData != null && orderOutData.buyItems != null) {
            List<OrderProductItemBean> itemList = orderOutData.buyItems;
            for (OrderProductItemBean productItemBean : itemList) {
                number += productItemBean.quantity;
            }
        }
        return number;
    }

    private class ViewHolder {

        TextView orderTotalPrice;
        TextView orderTotalCount;
        TextView orderCarriage;
        OrderStatusBarView statusBarView;
    }

    @Override
    public void onDestroy() {
        // The status bar of every footer row built is destroyed.
        for (OrderStatusBarView statusBarView : statusBarViews) {
            if (statusBarView != null) {
                statusBarView.destroy();
            }
        }
        statusBarViews.clear();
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
