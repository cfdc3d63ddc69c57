/*
 * Supplies rows for a list of Reason entries. Each row shows the entry's reasonValue text, a
 * select or unselect button background chosen from isChecked, and a divider that is hidden on the
 * last row. The caller hands in the list through setDataList. getView inflates a row layout once,
 * keeps its child views in a ViewHolder stored as the row's tag, and rebinds that holder whenever
 * the row is recycled.
 */
package com.taobao.alijk.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.briretec.bbclient.android.R;
import com.taobao.selvodor.business.out.Reason;

import java.util.ArrayList;
import java.util.List;

public class ReasonListAdapter extends BaseAdapter {
    private List<Reason> mDatas = new ArrayList<Reason>();
    private Context mContext;
    private ViewHolder holder;
    private Reason mReason;
    public ReasonListAdapter(Context context){
        mContext = context;
    }

    /**
     * Replaces the backing list only when the argument is non-null, so passing null keeps the
     * previous entries in place.
     */
    public void setDataList(List<Reason> dates){
        if (dates != null){
            mDatas = dates;
        }
    }
    @Override
    public int getCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    @Override
    public Reason getItem(int position) {
        // Positions at or beyond the list size return null instead of throwing.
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
    public View getView( int position,  View convertView, ViewGroup parent) {
        // A fresh row is inflated and its three children are looked up once; a recycled row
        // instead yields the holder saved in its tag.
        if(convertView == null){
            convertView = LayoutInflater.from(mContext).inflate(R.layout.order_reason_list_item, parent , false);
            holder = new ViewHolder();
            holder.reason = (TextView)convertView.findViewById(R.id.shop_name);
            holder.divider = convertView.findViewById(R.id.selvodor_line);
            holder.checkboxButton = (Button)convertView.findViewById(R.id.checkbox_btn);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        if(mDatas != null && mDatas.size() > position && mDatas.get(position) != null){
            mReason = getItem(position);
            int count = getCount();
            if(mReason != null && holder != null ){
                holder.reason.setText(mReason.reasonValue);
                if(mReason.isChecked){
                    holder.checkboxButton.setBackgroundResource(R.drawable.selvodor_button_select_img);
                }else{
                    holder.checkboxButton.setBackgroundResource(R.drawable.selvodor_button_unselect_img);
                }
                // Both branches set visibility because a recycled row keeps its previous state.
                // With three reasons, position 2 equals count-1, so its divider is hidden while
                // positions 0 and 1 show theirs.
                if(position == count-1){
                    holder.divider.setVisibility(View.GONE);
                }else{
                    holder.divider.setVisibility(View.VISIBLE);
                }
            }
        }
        return convertView;
    }

    private class ViewHolder {
        /**
         * 原因
         */
        public TextView reason;
        /**
         *  分割线
         */
        public View divider;
        /** 控制选择框 */
        public Button checkboxButton;
    }
}
