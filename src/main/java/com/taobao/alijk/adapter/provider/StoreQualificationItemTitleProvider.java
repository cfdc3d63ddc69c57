/*
 * Shows a section title in the store qualification list from a ShopQualificationListItem's name.
 * It inflates and tags the view only when no recycled view is given, then sets the text on every
 * bind.
 */
package com.taobao.alijk.adapter.provider;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.briretec.bbclient.android.R;
import com.taobao.selvodor.business.out.ShopQualificationListItem;

public class StoreQualificationItemTitleProvider implements IViewProvider {
    @Override
    public View getItemView(final Context context, View convertView,
                            LayoutInflater inflater, Object data, int position) {
        if (null == convertView) {
            convertView = createItemView(context, inflater);
            ViewHolder viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        }
        bindItemView(context, convertView, data, position);
        return convertView;
    }

    public View createItemView(Context context, LayoutInflater inflater) {
        return inflater.inflate(R.layout.selvodor_b2b_store_qualification_title_list_item, null);
    }

    public void bindItemView(final Context context, View convertView, Object data,
                             int position) {
        final ShopQualificationListItem item = (ShopQualificationListItem) data;
        final ViewHolder holder = (ViewHolder) convertView.getTag();
        // data must be a ShopQualificationListItem; a recycled view's old text is always
        // overwritten here.
        holder.title.setText(item.name);
    }

    public class ViewHolder {
        public TextView title;

        ViewHolder(View view) {
            title = (TextView) view.findViewById(R.id.selvodor_b2b_qualification_list_item_title);
        }
    }
}
