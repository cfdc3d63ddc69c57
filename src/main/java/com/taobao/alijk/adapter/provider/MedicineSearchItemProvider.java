/*
 * Renders medicine rows for search and store lists from MedicineSearchListItem data. getItemView
 * creates the layout and a ViewHolder only for new rows and keeps the holder as the tag.
 * bindItemView reads that tag, resets the row, add and store clicks, and fills the title, maker,
 * image, price, stock, store and full-reduction tag. The isShop and isSearch flags choose which
 * tracking event a click sends and whether the store block shows. setPriceNoRmbIcon is public and
 * static, so it needs no provider instance.
 */
package com.taobao.alijk.adapter.provider;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.briretec.bbclient.android.R;
import com.taobao.selvodor.business.out.MedicineSearchListItem;
import com.taobao.selvodor.model.FullReduce;
import com.taobao.selvodor.reslocator.Util;
import com.taobao.alijk.uihelper.PriceStringBuilder;
import com.taobao.selvodor.utHelper.UTHelper;
import com.taobao.selvodor.utils.PriceUtils;
import com.taobao.alijk.view.PurchaseDialog;
import com.taobao.alijk.view.widget.JKUrlImageView;
import com.taobao.mobile.dipei.util.ActivityJumpUtil;

public class MedicineSearchItemProvider implements IViewProvider{

    @Override
    public View getItemView(final Context context, View convertView, LayoutInflater inflater, Object data, int position) {
        ViewHolder vh;
        // Recycled rows skip this branch. A recycled view must therefore already carry this
        // provider's ViewHolder tag, or the cast in bindItemView fails.
        if (convertView == null) {
            convertView = createItemView(context, inflater);
            vh = new ViewHolder(convertView);
            convertView.setTag(vh);
        }

        bindItemView(context, convertView, data, position);

        return convertView;
    }

    public View createItemView(Context context, LayoutInflater inflater) {
        View v = inflater.inflate(R.layout.selvodor_b2b_store_medicine_list_item, null);
        return v;
    }

    public void bindItemView(final Context context, View convertView, Object data, int position) {
        final MedicineSearchListItem item = (MedicineSearchListItem) data;
        ViewHolder vh = (ViewHolder) convertView.getTag();
        // Every bind replaces the listeners, so taps act on the item shown now and not on the item
        // a recycled row held before.
        vh.view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String url = "alihealthb2b://page.alihealthb2b/medicineDetail"
                        + "?itemId=" + item.itemId;
                Util.openSelvodor(context, url, false);
                // Tracking event by flags: shop and search sends ShopSearchList_Item, shop alone
                // sends Shop_Item, and search alone sends HomeSearch_Item. With both flags false
                // the page still opens, but nothing is logged.
                if (item.isShop && item.isSearch) {
                    UTHelper.ctrlClicked(null, "ShopSearchList_Item",
                            "itemId=" + item.itemId);
                } else if (item.isShop && !item.isSearch) {
                    UTHelper.ctrlClicked(null, "Shop_Item",
                            "itemId=" + item.itemId);
                } else if (!item.isShop && item.isSearch) {
                    UTHelper.ctrlClicked(null, "HomeSearch_Item",
                            "itemId=" + item.itemId);
                }
            }
        });
        vh.add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PurchaseDialog dialog = new PurchaseDialog(context);
                dialog.setMedicineItemId(item.itemId);
                // This add button passes type 1, while LimitBuySearchItemProvider passes 0.
                dialog.setType(1);
                dialog.show();
                // Uses the same flag mapping as the row tap, with the shopping-cart event names.
                if (item.isShop && item.isSearch) {
                    UTHelper.ctrlClicked(null, "ShopSearchList_ToShoppingCart_Button",
                            "itemId=" + item.itemId);
                } else if (item.isShop && !item.isSearch) {
                    UTHelper.ctrlClicked(null, "Shop_ToShoppingCart_Button",
                            "itemId=" + item.itemId);
                } else if (!item.isShop && item.isSearch) {
                    UTHelper.ctrlClicked(null, "HomeSearch_ToShoppingCart_Button",
                            "itemId=" + item.itemId);
                }
            }
        });
        vh.title.setText( item.itemName);
        vh.subtitle.setText( item.manufacturer);
        vh.pic.setImageUrl(item.picture);
        // skuPrice goes through PriceUtils.formatPriceFen2Yuan and is turned into a string.
        // Passing true leaves the builder's money string unchanged.
        setPriceNoRmbIcon(context, "" + PriceUtils.formatPriceFen2Yuan(item.skuPrice), vh.price, true);
        // The text is the selvodor_b2b_store_stock string, then the quantity, then the
        // selvodor_b2b_store_sales_num string, joined with no spaces.
        vh.stock.setText(context.getString(R.string.selvodor_b2b_store_stock) + item.quantity + context.getString(R.string.selvodor_b2b_store_sales_num));
        if (item.isShop) {
            vh.store.setVisibility(View.GONE);
        } else {
            vh.store.setVisibility(View.VISIBLE);
            vh. storeName.setText(item.shopName);
        }

        //普通商品搜索结果的满减标签显示
        String typeName = FullReduce.Type.getName(item.fullReduceType);
        // An empty name from FullReduce.Type.getName hides the tag with INVISIBLE, so the tag
        // still keeps its space in the layout.
        if (!TextUtils.isEmpty(typeName)) {
            vh.fullTag.setVisibility(View.VISIBLE);
            vh.fullTag.setText(typeName);
        } else {
            vh.fullTag.setVisibility(View.INVISIBLE);
        }

        // This listener is set even when isShop has hidden the store block.
        vh.store.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("BUNDLE_KEY_SHOP_ID", item.shopId);
                ActivityJumpUtil.getInstance().switchPanel(context, "com.taobao.selvodor.activity.MedicineStoreActivity", bundle);
            }
        });


    }

    /**
     * Holds the row's child views, found once when the row is created so that later binds skip
     * repeated lookups.
     */
    public class ViewHolder {
        public View view;
        public TextView title;
        public TextView subtitle;
        public TextView stock;
        public TextView price;
        public JKUrlImageView pic;
        public View add;
        public View store;
        public TextView storeName;
        public TextView fullTag;//满减标签


        ViewHolder(View view) {
            this.view = view;
            title = (TextView) view.findViewById(R.id.selvodor_b2b_medicine_list_item_title);
            subtitle = (TextView) view.findViewById(R.id.selvodor_b2b_medicine_list_item_subtitle);
            stock = (TextView) view.findViewById(R.id.selvodor_b2b_medicine_list_item_stock);
            price = (TextView) view.findViewById(R.id.selvodor_b2b_medicine_list_item_price);
            pic = (JKUrlImageView) view.findViewById(R.id.selvodor_b2b_medicine_list_item_pic);
            add = view.findViewById(R.id.selvodor_b2b_medicine_list_item_add);
            store = view.findViewById(R.id.selvodor_b2b_medicine_list_item_store);
            storeName = (TextView) view.findViewById(R.id.selvodor_b2b_medicine_list_item_store_name);
            fullTag = (TextView) view.findViewById(R.id.full_tag);


        }
     }



    /**
     * Styles the price string. The decimals and money sign use ddt_ts_4, the integer part uses
     * ddt_ts_2, and setBeforeColor gets jk_tc_gray_2. Passing false replaces the money string with
     * a single space.
     */
    public static void setPriceNoRmbIcon(Context context,String price,TextView mPrice,boolean needMoneyStr){
        PriceStringBuilder pb = new PriceStringBuilder(price);
        if(!needMoneyStr){
            pb.setMoneyStr(" ");
        }
        pb.setDecimalTextSize(context.getResources().getDimensionPixelSize(R.dimen.ddt_ts_4));
        pb.setIntTextSize(context.getResources().getDimensionPixelSize(R.dimen.ddt_ts_2));
        pb.setMoneySize(context.getResources().getDimensionPixelSize(R.dimen.ddt_ts_4));
        pb.setBeforeColor(context.getResources().getColor(R.color.jk_tc_gray_2));
        mPrice.setText(pb.build());
    }

}
