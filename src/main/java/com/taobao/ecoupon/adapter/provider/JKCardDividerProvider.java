/*
 * Builds the view for a divider row: a plain full-width View whose height is 12 dp converted to
 * pixels and whose background is the item's color. When no reusable view is passed, a new one is
 * made; otherwise the passed view is only recolored and returned. JKCardDividerData names this
 * class as its provider.
 */
package com.taobao.ecoupon.adapter.provider;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;

import com.taobao.ecoupon.adapter.JKCardDividerData;

public class JKCardDividerProvider implements com.taobao.alijk.adapter.provider.IViewProvider {
    private static final int DIVIDER_HEIGHT_DP = 12;

    @Override
    public View getItemView(Context context, View convertView, LayoutInflater layoutInflater, Object data, int position) {
        // A reused view gets the item's color applied again. Data that is not a JKCardDividerData
        // throws ClassCastException.
        if (convertView == null) {
            return this.createDivider(context, (JKCardDividerData)data);
        }
        JKCardDividerData dividerData = (JKCardDividerData)data;
        try {
            convertView.setBackgroundColor(dividerData.color);
        }catch (Exception e){
            e.printStackTrace();
        }
        return convertView;
    }

    private View createDivider(Context context, JKCardDividerData data) {
        View divider = new View(context);
        AbsListView.LayoutParams params = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
                (int)(DIVIDER_HEIGHT_DP * context.getResources().getDisplayMetrics().density));
        divider.setLayoutParams(params);
        try {
            divider.setBackgroundColor(data.color);
        }catch (Exception e){
            e.printStackTrace();
        }
        return divider;

    }
}
