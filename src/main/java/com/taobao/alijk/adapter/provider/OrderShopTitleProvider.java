/*
 * Builds the shop title row shared by order list, order detail and order settlement screens, and
 * handles taps on its status text and shop-name area. The bean's type string picks both what the
 * row shows and what a tap does: list-type status taps open the order detail page with the order
 * id, detail-type status taps open the store qualification page, and shop-name taps open the store
 * page for list and detail types after logging a click event. The provider itself is the click
 * listener, reading the bean from the tapped view's tag and using the context stored by the last
 * getItemView call.
 */
package com.taobao.alijk.adapter.provider;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.briretec.bbclient.android.R;
import com.taobao.selvodor.business.out.itembean.OrderShopTitleItemBean;
import com.taobao.selvodor.reslocator.Util;
import com.taobao.selvodor.utHelper.UTHelper;
import com.taobao.alijk.view.iconfont.IconFont;
import com.taobao.diandian.util.TaoLog;
import com.taobao.mobile.dipei.util.ActivityJumpUtil;

public class OrderShopTitleProvider implements View.OnClickListener, IViewProvider, LifeCycleListener
{
    private static final String TAG = "OrderShopTitleProvider";
    /**
     * Overwritten on each bind; onClick opens pages with it, so it is the context of the latest
     * row built.
     */
    private Context                    mContext;

    /**
     * Caches the child views of one row; stored as the row's tag.
     */
    private class ViewHolder
    {
        View      titleDivider;
        TextView  OrderShopNameTv;
        TextView  orderStatusTv;
        IconFont  orderArrowIconFont;
        TextView  orderHasSaleTv;
        View      orderShopNameView;
    }

    @Override
    public View getItemView(Context context, View convertView, LayoutInflater layoutInflater, Object Itembean, int position)
    {
        ViewHolder holder;
        OrderShopTitleItemBean orderTitleItemBean = null;
        mContext = context;
        // A null or other-typed bean leaves the local null, so the fill step is skipped.
        if (Itembean != null && Itembean instanceof OrderShopTitleItemBean)
        {
            orderTitleItemBean = (OrderShopTitleItemBean)Itembean;
        }
        // step1 getView
        if (convertView == null)
        {
            // build a new layout
            convertView = layoutInflater.inflate(R.layout.order_shop_item_title, null, false);
            // initialize ViewHolder
            holder = new ViewHolder();
            // Lookups run only for a newly inflated row.
            holder.titleDivider = convertView.findViewById(R.id.title_divider);
            holder.OrderShopNameTv = (TextView)convertView.findViewById(R.id.order_shop_name_tv);
            holder.orderStatusTv = (TextView)convertView.findViewById(R.id.order_item_status_tv);
            holder.orderArrowIconFont = (IconFont)convertView.findViewById(R.id.shop_arrow_icf);
            holder.orderHasSaleTv = (TextView)convertView.findViewById(R.id.shop_has_sale_tv);
            holder.orderShopNameView = convertView.findViewById(R.id.order_shop_name_view);
            convertView.setTag(holder);
        }
        else
        {
            // otherwise , load cached ViewHolder from the convetView's tag
            holder = (ViewHolder)convertView.getTag();
        }
        // step2 set view info
        if (orderTitleItemBean != null && holder != null)
        {
            // 1 dispaly divider
            if (orderTitleItemBean.showDivider)
            {
                // Both branches set visibility because a recycled row may carry another shop's
                // divider state.
                holder.titleDivider.setVisibility(View.VISIBLE);
            }
            else
            {
                holder.titleDivider.setVisibility(View.GONE);
            }
            // 2 diaplay name of shop
            holder.OrderShopNameTv.setText(orderTitleItemBean.shopName);
            // 3 display the status
            holder.orderStatusTv.setText(orderTitleItemBean.statusDesc);
            // The tag carries the bean to onClick; both clickable views share this one listener,
            // which tells them apart by view id.
            holder.orderStatusTv.setTag(orderTitleItemBean);
            holder.orderStatusTv.setOnClickListener(this);
            holder.orderShopNameView.setTag(orderTitleItemBean);
            holder.orderShopNameView.setOnClickListener(this);
            // Each branch sets only one view's visibility: list hides the first-sale label, detail
            // shows it only when hasSale is false, settlement hides the arrow; other views keep
            // the state from the layout or an earlier bind.
            if ("TYPE_ORDER_LIST".equals(orderTitleItemBean.type))
            {
                holder.orderHasSaleTv.setVisibility(View.GONE);
            }
            else if ("TYPE_ORDER_DETAIL".equals(orderTitleItemBean.type))
            {
                // 4 show whether the first sale
                if (orderTitleItemBean.hasSale == false)
                {
                    holder.orderHasSaleTv.setVisibility(View.VISIBLE);
                }
                else
                {
                    holder.orderHasSaleTv.setVisibility(View.GONE);
                }
            }
            else if ("TYPE_ORDER_SETTLE".equals(orderTitleItemBean.type))
            {
                holder.orderArrowIconFont.setVisibility(View.GONE);
            }
        }
        return convertView;
    }

    @Override
    public void onDestroy()
    {
    }

    @Override
    public void onResume()
    {
        TaoLog.Logd(TAG, "onResume()");
    }

    @Override
    public void onPause()
    {
        TaoLog.Logd(TAG, "onStop()");
    }

    @Override
    public void onClick(View v)
    {
        // Taps on views whose tag is missing or of another type are ignored.
        if (v.getTag() != null && v.getTag() instanceof OrderShopTitleItemBean)
        {
            OrderShopTitleItemBean shopTitleItemBean = (OrderShopTitleItemBean)v.getTag();
            // Status taps act only for list and detail types; settlement and any other type do
            // nothing.
            if (v.getId() == R.id.order_item_status_tv)
            {
                if ("TYPE_ORDER_LIST".equals(shopTitleItemBean.type))
                {
                    Bundle bundle = new Bundle();
                    // The order id goes under the orderId key to the order detail page opened by
                    // address.
                    bundle.putString("orderId", shopTitleItemBean.orderId);
                    Util.openSelvodor(mContext, "alihealthb2b://page.alihealthb2b/orderDetail",
                                   false, bundle);
                }
                else if ("TYPE_ORDER_DETAIL".equals(shopTitleItemBean.type))
                {
                    Bundle bundle = new Bundle();
                    // Logs the click before opening the qualification activity by class name with
                    // the shop id.
                    UTHelper.ctrlClicked("Page_SelvodorB2b_OrderDetail", "OrderDetail_ShopQualification_Button");
                    bundle.putString("BUNDLE_KEY_SHOP_ID", shopTitleItemBean.shopId);
                    ActivityJumpUtil.getInstance().switchPanel(mContext, "com.taobao.selvodor.activity.MedicineStoreQualificationActivity", bundle);
                }

            }
            else if (v.getId() == R.id.order_shop_name_view)
            {
                // Settlement-type shop names are not clickable targets; every other type opens the
                // store page.
                if (!"TYPE_ORDER_SETTLE".equals(shopTitleItemBean.type))
                {
                    if ("TYPE_ORDER_DETAIL".equals(shopTitleItemBean.type))
                    {
                        // Only detail and list types log an event; any other type still opens the
                        // store page without logging.
                        UTHelper.ctrlClicked("Page_SelvodorB2b_OrderDetail", "OrderDetail_Shop_Button");
                    }
                    else if ("TYPE_ORDER_LIST".equals(shopTitleItemBean.type))
                    {
                        UTHelper.ctrlClicked("Page_SelvodorB2b_OrderList", "OrderList_Shop");
                    }
                    Bundle bundle = new Bundle();
                    // The shop id is passed under BUNDLE_KEY_SHOP_ID, the same key used for the
                    // qualification page.
                    bundle.putString("BUNDLE_KEY_SHOP_ID", shopTitleItemBean.shopId);
                    ActivityJumpUtil.getInstance().switchPanel(mContext, "com.taobao.selvodor.activity.MedicineStoreActivity", bundle);
                }
            }
        }

    }


}
