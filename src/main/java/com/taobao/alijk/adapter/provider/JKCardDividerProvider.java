/*
 * Produces a plain full-width divider row. Its height is 12dp converted to pixels, and its
 * background comes from JKCardDividerData.color. A new view is built only when no recycled view is
 * given.
 */
package com.taobao.alijk.adapter.provider;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;

import com.taobao.selvodor.adapter.JKCardDividerData;

/**
 * 卡片间的分割线
 */
public class JKCardDividerProvider implements IViewProvider {

    private static final int DIVIDER_HEIGHT_DP = 12; //分割线高度：12dp

    @Override
    public View getItemView(Context context, View convertView, LayoutInflater inflater, Object data, int position) {

        // A recycled divider is reused and takes the color of the current data.
        if (convertView == null) {
            convertView = createDivider(context, (JKCardDividerData) data);
        } else {
            // Null data, or data of a wrong type, throws inside the try. The error is only
            // printed, and the previous background stays.
            try {
                convertView.setBackgroundColor(((JKCardDividerData) data).color);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return convertView;
    }


    private View createDivider(Context context, JKCardDividerData data) {
        View v = new View(context);
        // At density 3 the height is 36px. The int cast drops any fraction, so density 1.33 gives
        // 15px rather than 16px.
        AbsListView.LayoutParams lp = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
                (int) (DIVIDER_HEIGHT_DP * context.getResources().getDisplayMetrics().density));
        v.setLayoutParams(lp);

        try {
            v.setBackgroundColor(data.color);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return v;
    }

}
