/*
 * Shows one store qualification picture and posts a MedicineStoreQualificationPhotoEvent on the
 * default EventBus when it is tapped. getItemView inflates the layout and attaches a ViewHolder
 * only for new views, and bindItemView then loads item.path into the image and sets a fresh click
 * listener for this item.
 */
package com.taobao.alijk.adapter.provider;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.briretec.bbclient.android.R;
import com.taobao.selvodor.business.out.ShopQualificationListItem;
import com.taobao.selvodor.event.MedicineStoreQualificationPhotoEvent;
import com.taobao.alijk.view.widget.JKUrlImageView;

import de.greenrobot.event.EventBus;

public class StoreQualificationItemProvider implements IViewProvider {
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
        return inflater.inflate(R.layout.selvodor_b2b_store_qualification_list_item, null);
    }

    public void bindItemView(final Context context, View convertView, Object data,
                             int position) {
        final ShopQualificationListItem item = (ShopQualificationListItem) data;
        final ViewHolder holder = (ViewHolder) convertView.getTag();
        holder.pic.setImageUrl(item.path);
        // The listener is replaced on every bind and captures this item, so a recycled view never
        // reports the previous picture.
        holder.pic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View clickedView) {
                MedicineStoreQualificationPhotoEvent event = new MedicineStoreQualificationPhotoEvent();
                // picIndex, path and the full pics list together tell the subscriber which of the
                // pictures was tapped.
                event.position = item.picIndex;
                event.url = item.path;
                event.pics = item.pics;
                EventBus.getDefault().post(event);
            }
        });
    }

    public class ViewHolder {
        public JKUrlImageView pic;

        ViewHolder(View view) {
            pic = (JKUrlImageView) view.findViewById(R.id.selvodor_b2b_qualification_list_item_pic);
        }
    }
}
