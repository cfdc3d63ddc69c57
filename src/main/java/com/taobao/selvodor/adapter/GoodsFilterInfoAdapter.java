/*
 * Shows GoodsFilterInfoDTO entries as selectable filter items and lets the user toggle each one's
 * focus flag, with at most five focused at once. setData stores the caller's list itself, and
 * clicks change focus on those same DTO objects, so the caller sees selections through the list it
 * passed in or through getData. Each toggle redraws only the clicked row's flag and background,
 * then reports the entry to the OnItemClickListener.
 */
package com.taobao.selvodor.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.briretec.bbclient.android.R;
import com.taobao.selvodor.business.out.GoodsFilterInfoDTO;
import com.taobao.alijk.utils.MessageUtils;

import java.util.List;

public class GoodsFilterInfoAdapter extends BaseAdapter {

    private List<GoodsFilterInfoDTO> mBrandsData;

    private OnItemClickListener mOnItemClickListener;

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            convertView = inflater.inflate(R.layout.selvodor_goods_filter_item, null);
            ViewHolder viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        }
        // New and recycled rows are bound alike, since bindItemView reads the holder from the tag
        // set above.
        bindItemView(convertView, position);
        return convertView;
    }

    public void bindItemView(View convertView, int position) {
        final ViewHolder holder = (ViewHolder)convertView.getTag();

        if (holder.filterTv != null) {
            holder.filterTv.setText(mBrandsData.get(position).name);
        }
        final GoodsFilterInfoDTO itemInfo = mBrandsData.get(position);
        // Both states set visibility and background because rows are recycled and must drop the
        // look of the entry shown before.
        if (itemInfo.focus) {
            holder.filterFlag.setVisibility(View.VISIBLE);
            holder.filterTv.setBackgroundResource(R.drawable.selvodor_goods_filter_item_focus);
        } else {
            holder.filterFlag.setVisibility(View.GONE);
            holder.filterTv.setBackgroundResource(R.drawable.selvodor_goods_filter_item_unfocus);
        }
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener registered, clicks change nothing, because the focus flag is
                // only toggled inside this check.
                if (mOnItemClickListener != null) {
                    if (itemInfo.focus) {
                        itemInfo.focus = false;
                        holder.filterFlag.setVisibility(View.GONE);
                        holder.filterTv.setBackgroundResource(R.drawable.selvodor_goods_filter_item_unfocus);
                    } else {
                        // at most 5 items may be selected at once
                        if (mBrandsData != null && getFocusViewCount() >= 5) {
                            // For example, with five entries focused, tapping a sixth shows this
                            // toast and returns, so its focus stays false and the listener is not
                            // called; tapping one of the five unfocuses it and the count drops to
                            // four.
                            MessageUtils.showToast("最多选择5个");
                            return;
                        } else {
                            itemInfo.focus = true;
                            holder.filterFlag.setVisibility(View.VISIBLE);
                            holder.filterTv.setBackgroundResource(R.drawable.selvodor_goods_filter_item_focus);
                        }
                    }
                    // Reached after either toggle, with itemInfo.focus already holding the new
                    // state.
                    mOnItemClickListener.onItemClick(itemInfo);
                }
            }
        });
    }

    /**
     * Counts by scanning the whole list each time, so the limit covers entries scrolled off screen
     * too; returns 0 for a null or empty list.
     */
    private int getFocusViewCount() {
        int count = 0;
        if (mBrandsData != null && mBrandsData.size() > 0) {
            for (int i = 0; i < mBrandsData.size(); i++) {
                if (mBrandsData.get(i).focus) {
                    count++;
                }
            }
        }
        return count;
    }

    public void setData(List<GoodsFilterInfoDTO> brands) {
        this.mBrandsData = brands;
        notifyDataSetChanged();
    }

    public List<GoodsFilterInfoDTO> getData() {
        return mBrandsData;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public Object getItem(int position) {
        return mBrandsData == null ? null : mBrandsData.get(position);
    }

    @Override
    public int getCount() {
        return mBrandsData == null ? 0 : mBrandsData.size();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(GoodsFilterInfoDTO itemInfo);
    }

    private class ViewHolder {
        public TextView filterTv;
        public ImageView filterFlag;

        public ViewHolder(View convertView) {
            filterTv = (TextView)convertView.findViewById(R.id.filter_title);
            filterFlag = (ImageView)convertView.findViewById(R.id.focus_flag);
        }
    }

}
