/*
 * Adapter for the associated-orders list in order details. Each row shows an OrderAssociateInfo's
 * shop name, its purchase amount and its actual paid fee formatted by PriceStringBuilder, with a
 * divider under every row except the last.
 */
package com.taobao.alijk.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.briretec.bbclient.android.R;
import com.taobao.selvodor.business.out.OrderAssociateInfo;
import com.taobao.alijk.uihelper.PriceStringBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 * 订单详情关联订单适配器
 */
public class AssociateListAdapter extends BaseAdapter {

    private Context mContext;
    private List<OrderAssociateInfo> mDatas = new ArrayList<>();
    private OrderAssociateInfo mAssociateInfo;
    /**
     * Holder of the row most recently bound; although it is a field, each getView call sets it
     * before use.
     */
    private ViewHolder holder;

    public AssociateListAdapter(Context c) {
        mContext = c;
    }

    /**
     * A null list is ignored and the old one kept; this does not notify the adapter, so the caller
     * must trigger the refresh.
     */
    public void setDataList(List<OrderAssociateInfo> data) {
        if (data != null) {
            mDatas = data;
        }
    }

    @Override
    public int getCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    @Override
    public OrderAssociateInfo getItem(int position) {
        // Positions at or beyond the size return null.
        if (mDatas != null && mDatas.size() > position) {
            return mDatas.get(position);
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View contentView, ViewGroup arg2) {

        if (contentView == null) {
            // Inflating against the parent with attachToRoot false gives the row the parent's
            // layout params without adding it.
            contentView = LayoutInflater.from(mContext).inflate(R.layout.order_associate_list_item, arg2, false);
            holder = new ViewHolder();
            holder.shopNameTv = (TextView) contentView.findViewById(R.id.shop_name);
            holder.productCountTv = (TextView) contentView.findViewById(R.id.product_count);
            holder.shopPriceTv = (TextView) contentView.findViewById(R.id.shop_price);
            holder.divider = contentView.findViewById(R.id.selvodor_line);
            contentView.setTag(holder);
        } else {
            holder = (ViewHolder) contentView.getTag();
        }

        // Rows with missing data come back as recycled or freshly inflated, without rebinding.
        if (holder == null || mDatas == null || mDatas.size() <= position || mDatas.get(position) == null) {
            return contentView;
        }

        mAssociateInfo = (OrderAssociateInfo) getItem(position);
        if (mAssociateInfo == null)
            return contentView;
        int itemCount = (int) getCount();
        holder.shopNameTv.setText(mAssociateInfo.shopName);
        // For example, buyAmount 3 gives "共3件商品".
        holder.productCountTv.setText("共" + mAssociateInfo.buyAmount + "件商品");

        PriceStringBuilder pb = new PriceStringBuilder();
        // The integer part gets the font_30 dimension; the decimal part and the currency sign get
        // the font_20 one.
        pb.setDecimalTextSize(mContext.getResources().getDimensionPixelSize(R.dimen.selvodor_font_20))
                .setIntTextSize(mContext.getResources().getDimensionPixelSize(R.dimen.selvodor_font_30))
                .setMoneySize(mContext.getResources().getDimensionPixelSize(R.dimen.selvodor_font_20))
                .setPrice(mAssociateInfo.actualPayFee);

        holder.shopPriceTv.setText(pb.create());

        // Hides the divider on the final row: with 3 rows, position 2 has none.
        if (position == itemCount - 1) {
            holder.divider.setVisibility(View.GONE);
        } else {
            holder.divider.setVisibility(View.VISIBLE);
        }

        return contentView;
    }

    private class ViewHolder {
        public TextView shopNameTv;
        public TextView productCountTv;
        public TextView shopPriceTv;
        public View divider;
    }

}
