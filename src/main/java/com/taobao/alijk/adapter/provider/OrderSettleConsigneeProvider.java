/*
 * Binds the consignee row of the settlement page, filling name, address and phone text from an
 * OrderSettleConsigneeItemBean into a layout that is inflated once and reused through a view
 * holder stored in the view tag. The address gets a fixed label prepended, while name and phone
 * are shown as given. The lifecycle callbacks only log.
 */
package com.taobao.alijk.adapter.provider;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.briretec.bbclient.android.R;
import com.taobao.selvodor.business.out.itembean.OrderSettleConsigneeItemBean;
import com.taobao.diandian.util.TaoLog;

public class OrderSettleConsigneeProvider implements IViewProvider, LifeCycleListener {

    private static final String TAG = "OrderDetailPriceInfoProvider";

    @Override
    public View getItemView(Context context, View convertView, LayoutInflater inflater, Object data, int position) {
        OrderSettleConsigneeItemBean orderSettleConsigneeInfo = null;
        if (data != null && data instanceof OrderSettleConsigneeItemBean) {
            orderSettleConsigneeInfo = (OrderSettleConsigneeItemBean) data;
        }
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.order_settle_item_consignee, null, false);
            holder = new ViewHolder();
            holder.receiverNameTv = (TextView) convertView.findViewById(R.id.settle_receiver_name_tv);
            holder.receiverAddressTv = (TextView) convertView.findViewById(R.id.settle_receiver_address_tv);
            holder.receiverPhoneTv = (TextView) convertView.findViewById(R.id.settle_receiver_phone_tv);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Data of another type leaves the row unbound, so a recycled view keeps the previous
        // consignee's text.
        if (orderSettleConsigneeInfo != null && holder != null) {
            // TextView.setText with a null name or phone shows empty text.
            holder.receiverNameTv.setText(orderSettleConsigneeInfo.receiverName);
            // String concatenation turns a null address into the text null after the label rather
            // than leaving the field empty.
            holder.receiverAddressTv.setText("收货地址：" + orderSettleConsigneeInfo.receiverAddress);
            holder.receiverPhoneTv.setText(orderSettleConsigneeInfo.receiverPhone);
        }
        return convertView;
    }

    private class ViewHolder {
        TextView receiverNameTv;

        TextView receiverAddressTv;

        TextView receiverPhoneTv;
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
