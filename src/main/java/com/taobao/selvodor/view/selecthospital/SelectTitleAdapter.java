/*
 * Feeds a list of title strings to a list view and wraps each string in a SelectTitleView inside
 * the row's container. getView inflates a row or reuses a recycled one; in both cases the row
 * holds a LinearLayout. selectTitleData then replaces the content of that container with a new
 * SelectTitleView that shows the title at that position.
 */
package com.taobao.selvodor.view.selecthospital;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.briretec.bbclient.android.R;
import com.taobao.selvodor.SelvodorConfig;
import com.taobao.alijk.adapter.DdtBaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * SelectTitleView adapter
 */
public class SelectTitleAdapter extends DdtBaseAdapter {
    private List<String> titleList = new ArrayList<>();
    private Context mContext;

    public SelectTitleAdapter(Context context){
    	mContext = context;
    }

    public void setTitleData(List<String> titleList){
        // Keeps the caller's list by reference and does not call notifyDataSetChanged; a null list
        // shows zero rows.
        this.titleList = titleList;
    }

    @Override
    public int getCount() {
        return titleList == null ? 0 : titleList.size();
    }

    @Override
    public String getItem(int position) {
        return titleList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports the same id, 0.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TitleViewHolder titleViewHolder = null;
        View view = convertView;
        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(SelvodorConfig.getApplication());
            // The row is inflated against parent to get its layout params but is not attached,
            // because the list view adds the row itself.
            view = inflater.inflate(R.layout.adapter_select_title_item, parent, false);
            titleViewHolder = new TitleViewHolder();
            titleViewHolder.select_title_item = (LinearLayout) view.findViewById(R.id.select_title_item);
            view.setTag(titleViewHolder);
        } else {
            titleViewHolder = (TitleViewHolder) view.getTag();
        }
        selectTitleData(titleViewHolder, position);
        return view;
    }

    private void selectTitleData(TitleViewHolder titleViewHolder, int position) {
        // A new SelectTitleView is built on every bind, and removeAllViews drops the previous one,
        // so the container holds exactly one.
        SelectTitleView selectTitleView = new SelectTitleView(mContext);
        selectTitleView.setSelect(getItem(position));
        titleViewHolder.select_title_item.removeAllViews();
        titleViewHolder.select_title_item.addView(selectTitleView);
    }

    static class TitleViewHolder {
        LinearLayout select_title_item;
    }
}
