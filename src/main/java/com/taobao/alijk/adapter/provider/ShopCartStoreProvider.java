/*
 * Renders the store header row that sits above a store's cart products, using the same
 * inflate-once, bind-every-time pattern as the product row. The select-all checkbox posts a
 * ShopCartSelectEvent flagged as a shop item and keyed by the store's shopId, leaving the actual
 * selection change to the event's subscriber. While submitState is true, the store name and arrow
 * share one listener that opens the store activity and logs the click; otherwise both listeners
 * are cleared.
 */
package com.taobao.alijk.adapter.provider;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.briretec.bbclient.android.R;
import com.taobao.selvodor.business.out.ShopCartProductInfo;
import com.taobao.selvodor.event.ShopCartSelectEvent;
import com.taobao.selvodor.utHelper.UTHelper;
import com.taobao.mobile.dipei.util.ActivityJumpUtil;

import de.greenrobot.event.EventBus;

public class ShopCartStoreProvider implements IViewProvider {
    @Override
    public View getItemView(final Context context, View convertView, LayoutInflater inflater, Object data, int position) {
        if (convertView == null) {
            convertView = createItemView(context, inflater);
            ViewHolder holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }
        bindItemView(context, convertView, data, position);
        return convertView;
    }

    public View createItemView(Context context, LayoutInflater inflater) {
        return inflater.inflate(R.layout.selvodor_shop_cart_store_name_layout, null);
    }

    public void bindItemView(final Context context, View convertView, Object data, int position) {
        final ShopCartProductInfo mData = (ShopCartProductInfo) data;
        final ViewHolder holder = (ViewHolder) convertView.getTag();

        // Only the row at position 0 hides its top divider, so the list does not begin with a
        // line.
        if (position == 0) {
            holder.topDivider.setVisibility(View.GONE);
        } else {
            holder.topDivider.setVisibility(View.VISIBLE);
        }
        holder.mStoreName.setText(mData.storeInfo.shopName);
        holder.mShopSelectAllCheckbox.setChecked(mData.selected);
        //选中事件
        holder.mShopSelectAllCheckbox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShopCartSelectEvent shopCartSelectEvent = new ShopCartSelectEvent();
                shopCartSelectEvent.isShopItem = true;
                // When isShopItem is true, the key is the store's shopId rather than an item key.
                shopCartSelectEvent.itemKey = mData.storeInfo.shopId;
                shopCartSelectEvent.selected = holder.mShopSelectAllCheckbox.isChecked();
                EventBus.getDefault().post(shopCartSelectEvent);
            }
        });
        //跳转到店铺
        if (mData.submitState) {
            // A single listener serves the name and the arrow; it passes the shop id under
            // BUNDLE_KEY_SHOP_ID to the store activity, then logs the click with the same id.
            View.OnClickListener listener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    bundle.putString("BUNDLE_KEY_SHOP_ID", mData.storeInfo.shopId);
                    ActivityJumpUtil.getInstance().switchPanel(context, "com.taobao.selvodor.activity.MedicineStoreActivity", bundle);
                    UTHelper.ctrlClicked(null, "ShoppingCart_Shop", "shopId=" + mData.storeInfo.shopId);
                }
            };
            holder.mStoreName.setOnClickListener(listener);
            holder.arrow.setOnClickListener(listener);
        } else {
            // Clearing these matters on recycled views, so a store row without submitState cannot
            // open the previous store.
            holder.mStoreName.setOnClickListener(null);
            holder.arrow.setOnClickListener(null);
        }
    }

    public class ViewHolder {
        public View topDivider;
        public CheckBox mShopSelectAllCheckbox;
        public TextView mStoreName;
        public View arrow;

        ViewHolder(View view) {
            topDivider = view.findViewById(R.id.selvodor_shop_cart_store_divider);
            mShopSelectAllCheckbox = (CheckBox) view.findViewById(R.id.selvodor_shop_select_all_check_box);
            mStoreName = (TextView) view.findViewById(R.id.selvodor_selvodor_store_name);
            arrow = view.findViewById(R.id.selvodor_left_arrow_img);
        }
    }
}
