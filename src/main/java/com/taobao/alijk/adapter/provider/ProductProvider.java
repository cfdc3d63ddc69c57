/*
 * Renders one product row of an order list or order detail screen from an OrderProductItemBean and
 * handles taps on that row. getItemView inflates or recycles the row through a ViewHolder kept in
 * the view tag. It fills in the name, image, count, prices and near-effect line, and for
 * detail-type items also the refund label and sent count. The bound bean is stored as the tag of
 * the tappable views, so onClick reads it back and either opens a detail page or passes it to
 * doRefundClick. mContext is overwritten on every bind and is used by both click paths.
 */
package com.taobao.alijk.adapter.provider;

import android.content.Context;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.briretec.bbclient.android.R;
import com.taobao.selvodor.business.out.itembean.OrderProductItemBean;
import com.taobao.selvodor.reslocator.Util;
import com.taobao.alijk.uihelper.PriceStringBuilder;
import com.taobao.selvodor.utHelper.UTHelper;
import com.taobao.selvodor.view.B2bConfirmDialog;
import com.taobao.alijk.view.widget.JKUrlImageView;
import com.taobao.diandian.util.TaoLog;
import com.taobao.mobile.dipei.util.ActivityJumpUtil;

public class ProductProvider implements View.OnClickListener, IViewProvider, LifeCycleListener {
    private static final String TAG = "OrderListProductInfoProvider";
    /**
     * Context from the most recent getItemView call; onClick and doRefundClick open pages and
     * dialogs with it, so it is null until the first bind.
     */
    private Context mContext;

    @Override
    public View getItemView(Context context, View convertView, LayoutInflater inflater, Object data, int position) {

        // Stays null when data is of any other type, and then the new or recycled view is returned
        // with none of its fields bound.
        OrderProductItemBean mProductItem = null;
        mContext = context;
        if(data != null && data instanceof OrderProductItemBean){
            mProductItem = (OrderProductItemBean) data;
        }
        ViewHolder holder = null;


        if (convertView == null) {
            // Inflated with no parent, so the root element's XML layout parameters are not applied
            // at this point.
            convertView = inflater.inflate(R.layout.item_product, null, false);

            holder = new ViewHolder();
            holder.productPriceTv = (TextView)convertView.findViewById(R.id.product_item_price_tv);
            holder.productIcon = (JKUrlImageView)convertView.findViewById(R.id.product_item_image_iv);
            holder.productCountTv = (TextView)convertView.findViewById(R.id.product_item_count_tv);
            holder.productNameTv = (TextView)convertView.findViewById(R.id.product_item_name_tv);
            holder.productHasSaleTv = (TextView)convertView.findViewById(R.id.product_has_sale_tv);
            holder.productItemDivider = convertView.findViewById(R.id.product_item_divider);
            holder.productRefundTv = (TextView) convertView.findViewById(R.id.product_refund_tv);
            holder.productOldPriceTv = (TextView) convertView.findViewById(R.id.product_item_old_price_tv);
            holder.productNearEffectTv = (TextView) convertView.findViewById(R.id.product_item_near_effect_tv);
            holder.productItemView = convertView.findViewById(R.id.product_item_view);
            holder.realSendCount = (TextView)convertView.findViewById(R.id.real_send_count);
            // Caching the holder in the tag lets a recycled row skip the findViewById lookups; the
            // else branch relies on every convertView passed in having been created by this
            // method.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        if (holder != null && mProductItem != null) {
            if(!TextUtils.isEmpty(mProductItem.latestPeriod)){
                holder.productNearEffectTv.setVisibility(View.VISIBLE);
                String value = String.format(mContext.getResources().getString(R.string.order_near_effect), mProductItem.latestPeriod);
                holder.productNearEffectTv.setText(value);
            } else {
                holder.productNearEffectTv.setVisibility(View.GONE);
            }
            // Tagging the row with its bean lets the single shared onClick find out which item was
            // tapped without the provider keeping any per-row state.
            holder.productItemView.setTag(mProductItem);
            holder.productItemView.setOnClickListener(this);
            holder.productIcon.setImageUrl(mProductItem.imgUrl);
            holder.productNameTv.setText(mProductItem.itemName);
            holder.productCountTv.setText("x" + mProductItem.quantity);
            if(mProductItem.showDivider){
                holder.productItemDivider.setVisibility(View.VISIBLE);
            } else {
                holder.productItemDivider.setVisibility(View.GONE);
            }

            // The refund label is hidden at the start of every bind so a recycled row does not
            // keep a label from an earlier item; only the detail-type block below can show it
            // again.
            holder.productRefundTv.setVisibility(View.GONE);
            if(mProductItem.hasSale){
                holder.productHasSaleTv.setVisibility(View.GONE);
            }else{
                holder.productHasSaleTv.setVisibility(View.VISIBLE);
                holder.productHasSaleTv.setText(R.string.order_settle_no_first_sale);
            }
            // The refund label and the sent count are handled only for items whose type is
            // TYPE_ORDER_DETAIL; list-type rows skip this block entirely.
            if("TYPE_ORDER_DETAIL".equals(mProductItem.type)){
                // Refund statuses 9, 1, 4 and 5 each get their own label text; any other status
                // leaves the text from an earlier bind, but the label then stays hidden.
                if(mProductItem.refundStatus == 9){
                    holder.productRefundTv.setText("退款");
                }else if(mProductItem.refundStatus == 1){
                    holder.productRefundTv.setText("退款中");
                }else if(mProductItem.refundStatus == 4){
                    holder.productRefundTv.setText("退款关闭");
                }else if(mProductItem.refundStatus == 5){
                    holder.productRefundTv.setText("退款完成");
                }
                // Status 9 shows the label only when orderStatus is 2, while statuses 1, 4 and 5
                // show it whatever the order status is; in both cases the bean is tagged so
                // onClick can route to doRefundClick.
                if(mProductItem.orderStatus == 2 && mProductItem.refundStatus == 9){
                    holder.productRefundTv.setVisibility(View.VISIBLE);
                    holder.productRefundTv.setTag(mProductItem);
                    holder.productRefundTv.setOnClickListener(this);
                }
                if( mProductItem.refundStatus == 4 || mProductItem.refundStatus == 5 || mProductItem.refundStatus == 1){
                    holder.productRefundTv.setVisibility(View.VISIBLE);
                    holder.productRefundTv.setTag(mProductItem);
                    holder.productRefundTv.setOnClickListener(this);
                }
                // Example: quantity 10 with realSendCount 6 shows the line with 6, while
                // realSendCount 0 or 10 hides it as INVISIBLE, which keeps its space in the
                // layout.
                if(mProductItem.realSendCount > 0 && mProductItem.realSendCount < mProductItem.quantity){
                    holder.realSendCount.setVisibility(View.VISIBLE);
                    holder.realSendCount.setText("实发数量：" + mProductItem.realSendCount);
                }else{
                    holder.realSendCount.setVisibility(View.INVISIBLE);
                }

            }


            // The current price is built from auctionPrice, with the integer part at font_30 and
            // the decimal part and currency sign at font_20.
            PriceStringBuilder pb = new PriceStringBuilder();
            pb.setDecimalTextSize(context.getResources().getDimensionPixelSize(R.dimen.selvodor_font_20))
                    .setIntTextSize(context.getResources().getDimensionPixelSize(R.dimen.selvodor_font_30))
                    .setMoneySize(context.getResources().getDimensionPixelSize(R.dimen.selvodor_font_20))
                    .setPrice(mProductItem.auctionPrice);
            holder.productPriceTv.setText(pb.create());


            // The original price is shown struck through only when it is positive and differs from
            // auctionPrice. For example, oriPrice 2500 with auctionPrice 2000 shows it, oriPrice
            // 2000 hides it, and oriPrice 0 hides it without building the text.
            if(mProductItem.oriPrice > 0){
                holder.productOldPriceTv.setVisibility(View.VISIBLE);

                holder.productOldPriceTv.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                PriceStringBuilder pb1 = new PriceStringBuilder();
                pb1.setDecimalTextSize(context.getResources().getDimensionPixelSize(R.dimen.selvodor_font_20))
                        .setIntTextSize(context.getResources().getDimensionPixelSize(R.dimen.selvodor_font_20))
                        .setMoneySize(context.getResources().getDimensionPixelSize(R.dimen.selvodor_font_20))
                        .setPrice(mProductItem.oriPrice);
                holder.productOldPriceTv.setText(pb1.create());
                if(mProductItem.oriPrice == mProductItem.auctionPrice){
                    holder.productOldPriceTv.setVisibility(View.GONE);
                }else{
                    holder.productOldPriceTv.setVisibility(View.VISIBLE);
                }
            }else{
                holder.productOldPriceTv.setVisibility(View.GONE);
            }
        }
        return convertView;
    }

    /**
     * Child views of one row, looked up once when the row is inflated and reused for every later
     * bind of that same row view.
     */
    private class ViewHolder {
        public TextView productPriceTv;
        public JKUrlImageView productIcon;
        public TextView productCountTv;
        public TextView productNameTv;
        public TextView productHasSaleTv;
        public View productItemDivider;
        public TextView productRefundTv;
        public TextView productOldPriceTv;
        public TextView productNearEffectTv;
        public View productItemView;
        public TextView realSendCount;
    }

    /**
     * The lifecycle callbacks at most log a message; the provider holds nothing that needs
     * releasing.
     */
    @Override
    public void onDestroy() {

    }

    @Override
    public void onResume() {
        TaoLog.Logd(TAG, "onResume");
    }

    @Override
    public void onPause() {
        TaoLog.Logd(TAG, "onStop");
    }

    @Override
    public void onClick(View v) {
        // Views without a bean tag are ignored; getItemView tags only the row view and the refund
        // label.
        if(v.getTag() == null || !(v.getTag() instanceof OrderProductItemBean)){
            return;
        }
        OrderProductItemBean productItemBean = (OrderProductItemBean) v.getTag();
        if(v.getId() == R.id.product_refund_tv){
            doRefundClick(productItemBean);
        }else if(v.getId() == R.id.product_item_view){
            // Detail-type rows open the medicine detail page keyed by itemId, and list-type rows
            // open the order detail page keyed by orderId. Each then records a click-tracking
            // event, and any other type does nothing.
            if("TYPE_ORDER_DETAIL".equals(productItemBean.type)){
                Bundle bundle = new Bundle();
                bundle.putString("itemId", productItemBean.itemId);
                Util.openSelvodor(mContext, "alihealthb2b://page.alihealthb2b/medicineDetail", false, bundle);
                UTHelper.ctrlClicked("Page_SelvodorB2b_OrderDetail", "OrderDetail_Item");
            }else if("TYPE_ORDER_LIST".equals(productItemBean.type)) {
                Bundle bundle = new Bundle();
                bundle.putString("orderId", productItemBean.orderId);
                Util.openSelvodor(mContext, "alihealthb2b://page.alihealthb2b/orderDetail", false, bundle);
                UTHelper.ctrlClicked("Page_SelvodorB2b_OrderList", "OrderList_Item");
            }
        }
    }

    /**
     * Packs the item's count, price, image, name, sub-order id and order status into a Bundle. It
     * opens the refund request screen for status 9 and the refund info screen for every other
     * status, and the tracking event it records depends on the status.
     */
    private void doRefundClick(OrderProductItemBean orderProductItemBean) {

        Bundle bundle = new Bundle();
        bundle.putInt("productCount", orderProductItemBean.quantity);
        bundle.putLong("productPrice", orderProductItemBean.auctionPrice);
        bundle.putString("productImageUrl", orderProductItemBean.imgUrl);
        bundle.putString("productName", orderProductItemBean.itemName);
        bundle.putString("subOrderId", orderProductItemBean.subOrderId);
        bundle.putInt("orderStatus", orderProductItemBean.orderStatus);
        if(orderProductItemBean.refundStatus == 9){

            UTHelper.ctrlClicked("Page_SelvodorB2b_OrderDetail", "OrderDetail_Refund_Button");

            // For orders with more than one item, the amount left after refunding this line is
            // checked against minStartMoney. Example: actualPayFee 10000, quantity 3 and
            // auctionPrice 2000 leave 4000; with minStartMoney 5000 a confirm dialog appears, and
            // the request screen opens only from its continue callback.
            if(orderProductItemBean.itemsNum > 1) {
                long afterRefundMoney = orderProductItemBean.actualPayFee - orderProductItemBean.quantity * orderProductItemBean.auctionPrice;
                if (afterRefundMoney < orderProductItemBean.minStartMoney) {
                    B2bConfirmDialog.Builder builder = new B2bConfirmDialog.Builder(mContext);
                    builder.setSureButtonText("继续");
                    builder.setCallback(new B2bConfirmDialog.Callback() {
                        @Override
                        public void callback() {
                            ActivityJumpUtil.getInstance().switchPanel(mContext, "com.taobao.alijk.activity.OrderRefundRequestActivity", bundle);
                        }
                    }).create("申请退款后订单金额不足起购金额，供应商可能会拒绝您的退款申请。\r\n是否继续申请？").show();
                }else{
                    ActivityJumpUtil.getInstance().switchPanel(mContext, "com.taobao.alijk.activity.OrderRefundRequestActivity", bundle);
                }
            }else{
                // A single-item order skips the minimum-amount check and opens the request screen
                // directly.
                ActivityJumpUtil.getInstance().switchPanel(mContext, "com.taobao.alijk.activity.OrderRefundRequestActivity", bundle);
            }
        }else{
            if(orderProductItemBean.refundStatus == 1){
                UTHelper.ctrlClicked("Page_SelvodorB2b_OrderDetail", "OrderDetail_Refunding_Button");
            }else if(orderProductItemBean.refundStatus == 4){
                UTHelper.ctrlClicked("Page_SelvodorB2b_OrderDetail", "OrderDetail_RefundClose_Button");
            }else if(orderProductItemBean.refundStatus == 5){
                UTHelper.ctrlClicked("Page_SelvodorB2b_OrderDetail", "OrderDetail_Refunded_Button");
            }
            // Statuses other than 1, 4 and 5 record no tracking event but still open the info
            // screen.
            ActivityJumpUtil.getInstance().switchPanel(mContext, "com.taobao.alijk.activity.OrderRefundInfoActivity", bundle);
        }
    }
}
