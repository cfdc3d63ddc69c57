/*
 * Renders limited-purchase search results through StoreLimitedItemViewHolder. getItemView creates
 * a holder only for new rows, stores it as the row's tag and records it in viewHolderList.
 * bindItemView then fills the holder from a MedicineSearchListItem and resets the store, purchase
 * and row clicks. onDestroy walks the list to stop each holder's timer counter.
 */
package com.taobao.alijk.adapter.provider;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import com.briretec.bbclient.android.R;
import com.taobao.selvodor.business.out.MedicineSearchListItem;
import com.taobao.selvodor.reslocator.Util;
import com.taobao.selvodor.utHelper.UTHelper;
import com.taobao.alijk.view.PurchaseDialog;
import com.taobao.alijk.view.StoreLimitedItemViewHolder;
import com.taobao.mobile.dipei.util.ActivityJumpUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 限量抢购商品搜索页
 *
 */
public class LimitBuySearchItemProvider implements IViewProvider,LifeCycleListener{

    /**
     * Grows by one for each newly built row and is never cleared, so onDestroy reaches every
     * holder this provider created.
     */
    List<StoreLimitedItemViewHolder> viewHolderList = new ArrayList<>();

    @Override
    public View getItemView(final Context context , View convertView, LayoutInflater inflater, Object data, int position) {

        if (convertView == null) {
            convertView = createItemView(context, inflater);
            StoreLimitedItemViewHolder storeLimitedItemViewHolder = StoreLimitedItemViewHolder.onCreateViewHolder(context,convertView);
            convertView.setTag(storeLimitedItemViewHolder);
            viewHolderList.add(storeLimitedItemViewHolder);
        }

        // Binding runs for new and recycled rows alike.
        bindItemView(context, convertView, data, position);

        return convertView;
    }

    public View createItemView(Context context,LayoutInflater inflater) {
        View v = inflater.inflate(R.layout.limit_buy_item_layout, null);
        return v;
    }
    public void bindItemView(final Context context, View convertView, Object data, int position) {
        final MedicineSearchListItem item = (MedicineSearchListItem) data;

        StoreLimitedItemViewHolder vh = (StoreLimitedItemViewHolder) convertView.getTag();
        vh.onBindViewHolder(item);

        // Listeners are replaced on every bind, so a recycled row never acts on the item it showed
        // before.
        vh.setStoreLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A store tap does nothing when the item has no shop id.
                if (!TextUtils.isEmpty(item.shopId)) {
                    Bundle bundle = new Bundle();
                    bundle.putString("BUNDLE_KEY_SHOP_ID", item.shopId);
                    ActivityJumpUtil.getInstance().switchPanel(context,
                            "com.taobao.selvodor.activity.MedicineStoreActivity", bundle);

                }
            }
        });

        // This provider passes dialog type 0, while MedicineSearchItemProvider passes 1 for its
        // add button.
        vh.setPurchaseBtnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PurchaseDialog dialog = new PurchaseDialog(context);
                dialog.setMedicineItemId(item.itemId);
                dialog.setType(0);
                dialog.show();
                UTHelper.ctrlClicked(null, "HomeSearch_Msq_Button",
                        "itemId=" + item.itemId);
            }
        });

        // A tap anywhere else on the row opens the medicine detail page for the item id.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String url = "alihealthb2b://page.alihealthb2b/medicineDetail"
                        + "?itemId=" + item.itemId;
                Util.openSelvodor(context, url, false);
            }
        });

    }


    @Override
    public void onDestroy() {
        // Null entries are skipped, and the list still holds every holder after this call.
        for (StoreLimitedItemViewHolder viewHolder : viewHolderList) {
            if (viewHolder != null){
                viewHolder.destroyTimerCounter();
            }
        }
    }

    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {

    }


}
