/*
 * Lists OrderConfirmCheckResultInfo records, one row each with shop name, failure text, item count
 * and total price. getView recycles rows through a ViewHolder kept in the row tag and stores it in
 * the holder field. bindData then writes into that same holder, so it depends on getView having
 * set it first. Rows whose record has success true show a submit button that reports the shop id
 * to the OrderFailDialogListener given at construction.
 */
package com.taobao.selvodor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.briretec.bbclient.android.R;
import com.taobao.selvodor.b2b.business.in.OrderQueryInData;
import com.taobao.selvodor.business.out.OrderConfirmCheckResultInfo;
import com.taobao.selvodor.utils.PriceUtils;
import com.taobao.selvodor.view.OrderCheckFailedDialog;

import java.util.ArrayList;
import java.util.List;

public class FailInfoListAdapter extends BaseAdapter {
    private Context mContext;

    private List<OrderConfirmCheckResultInfo> mDatas = new ArrayList<>();

    private ViewHolder holder;
    private OrderQueryInData mInData;
    private OrderCheckFailedDialog.OrderFailDialogListener orderFailDialogListener;

    /**
     * Null is ignored and the old list is kept; no notifyDataSetChanged is issued here.
     */
    public void setDataList(List<OrderConfirmCheckResultInfo> dataList) {
        if (dataList != null) {
            mDatas = dataList;
        }
    }

    /**
     * The listener may be null, and clicks on submit then do nothing.
     */
    public FailInfoListAdapter(Context context, OrderCheckFailedDialog.OrderFailDialogListener listener) {
        mContext = context;
        orderFailDialogListener = listener;
    }

    @Override
    public int getCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    @Override
    public OrderConfirmCheckResultInfo getItem(int position) {
        OrderConfirmCheckResultInfo mFailInfo = (mDatas != null && mDatas.size() > position ? mDatas.get(position) : null);
        return mFailInfo;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.selvodor_fail_info_list_item, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder)convertView.getTag();
        }
        // Rows whose position is past the end, or whose record is null, are returned without
        // binding.
        if (mDatas != null && mDatas.size() > position && mDatas.get(position) != null) {
            final OrderConfirmCheckResultInfo mData = getItem(position);
            if (mData != null && mData != null && holder != null) {
                bindData(mData);
            }
        }
        return convertView;
    }

    private void bindData(final OrderConfirmCheckResultInfo mData) {
        holder.mShopName.setText(mData.shopName);
        holder.mShopFailInfo.setText(mData.shopFailInfo);
        // With buyAmount 3, the line reads "3件商品，合计" plus the formatted realPrice plus "元", that
        // is, "3 items, total ... yuan".
        holder.mProductCountPrice.setText(mData.buyAmount + "件商品，合计" + PriceUtils.formatPriceFen2Yuan(mData.realPrice) + "元");
        // Both branches set visibility because rows are recycled: a row that once showed the
        // button for a successful shop must hide it again for a failed one.
        if (!mData.success) {
            holder.mSubmit.setVisibility(View.GONE);
        } else {
            holder.mSubmit.setVisibility(View.VISIBLE);
            // The listener captures this row's record, so a click reports the shopId of the record
            // bound last, and each rebind replaces the old listener.
            holder.mSubmit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (orderFailDialogListener != null) {
                        orderFailDialogListener.onSubmit(mData.shopId);
                    }
                }
            });
        }
    }

    private class ViewHolder {
        public TextView mShopName;
        public TextView mProductCountPrice;
        public TextView mShopFailInfo;
        public TextView mSubmit;

        public ViewHolder(View convertView) {
            mShopName = (TextView)convertView.findViewById(R.id.shop_name);
            mProductCountPrice = (TextView)convertView.findViewById(R.id.product_count_price);
            mShopFailInfo = (TextView)convertView.findViewById(R.id.shop_fail_info);
            mSubmit = (TextView)convertView.findViewById(R.id.shop_submit);
        }
    }
}
