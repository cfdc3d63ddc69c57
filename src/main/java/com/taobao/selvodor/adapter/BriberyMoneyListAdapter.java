/*
 * Adapts a list of OrderSettleBriberyMoneyDetailInfo records into rows of
 * R.layout.bribery_list_item, one row per record. setDataList swaps the backing list, and getView
 * reuses recycled rows through a ViewHolder stored as the row's tag before writing each record's
 * title text.
 */
package com.taobao.selvodor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.briretec.bbclient.android.R;
import com.taobao.selvodor.business.out.OrderSettleBriberyMoneyDetailInfo;
import com.taobao.selvodor.util.AmountUtils;

import java.util.ArrayList;
import java.util.List;

public class BriberyMoneyListAdapter extends BaseAdapter {
    private Context mContext;

    private List<OrderSettleBriberyMoneyDetailInfo> mDatas = new ArrayList<>();
    private OrderSettleBriberyMoneyDetailInfo moneyDetailInfo;

    private ViewHolder holder;

    /**
     * A null argument is ignored and the previous list is kept. The list is used as given, and no
     * redraw is requested here, so callers call notifyDataSetChanged themselves.
     */
    public void setDataList(List<OrderSettleBriberyMoneyDetailInfo> dataList) {
        if (dataList != null) {
            mDatas = dataList;
        }
    }

    public BriberyMoneyListAdapter(Context context) {
        mContext = context;
    }

    @Override
    public int getCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    @Override
    public OrderSettleBriberyMoneyDetailInfo getItem(int position) {
        // Positions past the end yield null instead of throwing; for example, with 2 records,
        // position 2 returns null.
        OrderSettleBriberyMoneyDetailInfo info = (mDatas != null && mDatas.size() > position ? mDatas.get(position) : null);
        return info;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Only a fresh row is inflated and has its two TextViews looked up; recycled rows get the
        // cached holder back from their tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.bribery_list_item, parent, false);
            holder = new ViewHolder();
            holder.briberyMoneyTitleTv = (TextView)convertView.findViewById(R.id.bribery_money_title_tv);
            holder.briberyMoneyDescTv = (TextView)convertView.findViewById(R.id.bribery_money_desc);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder)convertView.getTag();
        }
        if (mDatas != null && holder != null ) {
            OrderSettleBriberyMoneyDetailInfo info = mDatas.get(position);
            if(info != null){
                moneyDetailInfo = getItem(position);
                String desc = "-\u00A5" + AmountUtils.changeF2Y(moneyDetailInfo.amount);
                // For value "5" and storeName "A", the title reads "5：A" with a full-width colon.
                String title = moneyDetailInfo.value + "：" + moneyDetailInfo.storeName;
                holder.briberyMoneyTitleTv.setText(title);
                // Only the title is shown; the description view is hidden on every bound row.
                holder.briberyMoneyDescTv.setVisibility(View.GONE);
            }

        }
        return convertView;
    }

    private class ViewHolder {
        TextView briberyMoneyTitleTv;
        TextView briberyMoneyDescTv;
    }
}
