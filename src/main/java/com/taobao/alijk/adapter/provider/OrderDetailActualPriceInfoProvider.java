/*
 * Shows an order's actual paid amount in one row. For new rows, getItemView inflates the layout
 * and a ViewHolder holding one TextView. It then formats actualPayFee with PriceStringBuilder at
 * sizes selvodor_font_20 and selvodor_font_30. If the data is null or of another type, the text of
 * a recycled row stays unchanged. The lifecycle callbacks only write debug logs.
 */
package com.taobao.alijk.adapter.provider;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.briretec.bbclient.android.R;
import com.taobao.selvodor.business.out.itembean.OrderDetailActualPriceInfoItemBean;
import com.taobao.alijk.uihelper.PriceStringBuilder;
import com.taobao.diandian.util.TaoLog;

/**
 * 实际支付金额
 */
public class OrderDetailActualPriceInfoProvider implements IViewProvider, LifeCycleListener {

    /**
     * The same tag text appears in OrderDetailDiscountPriceInfoProvider, so log lines from the two
     * providers look alike.
     */
    private static final String TAG = "OrderDetailPriceInfoProvider";


    public OrderDetailActualPriceInfoProvider() {
    }

    @Override
    public View getItemView(Context context, View convertView, LayoutInflater inflater, Object data, int position) {

        OrderDetailActualPriceInfoItemBean itemBean = null;
        if (data != null && data instanceof OrderDetailActualPriceInfoItemBean) {
            itemBean = (OrderDetailActualPriceInfoItemBean) data;
        }

        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.order_detail_item_actual_price_info, null, false);
            holder = new ViewHolder();
            holder.realPayTv = (TextView) convertView.findViewById(R.id.real_pay_tv);
            convertView.setTag(holder);
        } else {
            // A recycled row must carry this provider's holder, or this cast throws.
            holder = (ViewHolder) convertView.getTag();
        }

        if (itemBean != null && holder != null) {
            PriceStringBuilder pb = new PriceStringBuilder();
            pb.setDecimalTextSize(context.getResources().getDimensionPixelSize(R.dimen.selvodor_font_20)).
                    setIntTextSize(context.getResources().getDimensionPixelSize(R.dimen.selvodor_font_30)).
                    setMoneySize(context.getResources().getDimensionPixelSize(R.dimen.selvodor_font_20)).
                    setPrice(itemBean.actualPayFee);
            holder.realPayTv.setText(pb.create());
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
        // onPause logs the text onStop(), so search the log for that string.
        TaoLog.Logd(TAG, "onStop()");
    }

    private class ViewHolder {
        TextView realPayTv;
    }
}
