/*
 * Binds the bribery-money row of the order settlement page and opens a selection dialog when it is
 * tapped. getItemView shows the first expense entry's amount, prefixed with a count when it covers
 * several details, or a fixed text when nothing is selected. It also stores the Context and the
 * OrderSettleActivity for later use by the click handler. onClick builds an
 * OrderBriberyMoneyDialog with this provider as its listener, and onConfirm then asks the
 * settlement activity to request data again in either bribery or discount mode. A row must be
 * bound before a click or a confirmation can reach the activity.
 */
package com.taobao.alijk.adapter.provider;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.briretec.bbclient.android.R;
import com.taobao.selvodor.activity.OrderSettleActivity;
import com.taobao.selvodor.business.out.OrderSettleBriberyMoneyExpensesInfo;
import com.taobao.selvodor.business.out.itembean.OrderSettleBriberyMoneyItemBean;
import com.taobao.alijk.uihelper.PriceStringBuilder;
import com.taobao.selvodor.utHelper.UTHelper;
import com.taobao.selvodor.utils.PriceUtils;
import com.taobao.selvodor.view.OrderBriberyMoneyDialog;
import com.taobao.diandian.util.TaoLog;

public class OrderSettleBriberyMoneyProvider implements View.OnClickListener, IViewProvider, LifeCycleListener, OrderBriberyMoneyDialog.Builder.OrderBriberyMoneyDialogListener {

    private static final String TAG = "OrderSettleBriberyMoneyProvider";

    /**
     * Set on every getItemView call and used later by onClick and onConfirm to reach the activity.
     */
    private Context mContext;
    /**
     * Holds the amount of the last selected expense that was bound; it keeps its earlier value
     * when a row shows the unselected text.
     */
    private long    discount = 0l;
    /**
     * Assigned only when the binding context is an OrderSettleActivity; onClick reads
     * totalReduceMoney from it.
     */
    private OrderSettleActivity mSettleActivity;

    @Override
    public View getItemView(Context context, View convertView, LayoutInflater inflater, Object data, int position) {
        OrderSettleBriberyMoneyItemBean mBriberyMoneyItemBean = null;
        if (data != null && data instanceof OrderSettleBriberyMoneyItemBean) {
            mBriberyMoneyItemBean = (OrderSettleBriberyMoneyItemBean) data;
        }
        mContext = context;
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.order_settle_item_bribery_money, null, false);
            holder = new ViewHolder();
            holder.briberyMoneyView = convertView.findViewById(R.id.bribery_money_view);
            holder.briberyMoneyTv = (TextView) convertView.findViewById(R.id.bribery_money_tv);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        if (holder != null && mBriberyMoneyItemBean != null) {
            if(null != mContext && mContext instanceof OrderSettleActivity){
                mSettleActivity = (OrderSettleActivity) mContext;
            }
            // The item bean travels in the clicked view's tag, so onClick needs no position lookup
            // and sees the bean from the latest binding of that row.
            holder.briberyMoneyView.setOnClickListener(this);
            holder.briberyMoneyView.setTag(mBriberyMoneyItemBean);
            OrderSettleBriberyMoneyExpensesInfo briberyMoneyExpensesInfo = null;
            // Only the first expense entry is read; any further entries are ignored.
            if (mBriberyMoneyItemBean != null && mBriberyMoneyItemBean.expenses != null && mBriberyMoneyItemBean.expenses.size() > 0) {
                briberyMoneyExpensesInfo = mBriberyMoneyItemBean.expenses.get(0);
                if (briberyMoneyExpensesInfo != null && briberyMoneyExpensesInfo.selected) {
                    discount = briberyMoneyExpensesInfo.amount;
                    PriceStringBuilder pb = new PriceStringBuilder();
                    pb.setDecimalTextSize(context.getResources().getDimensionPixelSize(R.dimen.selvodor_font_20))
                            .setIntTextSize(context.getResources().getDimensionPixelSize(R.dimen.selvodor_font_30))
                            .setMoneySize(context.getResources().getDimensionPixelSize(R.dimen.selvodor_font_20))
                            .setPrice(discount);
                    int briberyNum = 0;
                    if (briberyMoneyExpensesInfo.details != null) {
                        briberyNum = briberyMoneyExpensesInfo.details.size();
                    }
                    // With three details the text becomes the count, a fixed suffix and a minus
                    // sign before the amount; with one detail, no details or a null list, only the
                    // minus sign is added.
                    if (briberyNum > 1) {
                        pb.setBefore(briberyNum + "张：-");
                    } else {
                        pb.setBefore("-");
                    }
                    holder.briberyMoneyTv.setText(pb.create());
                } else {
                    // The same fixed text covers an unselected entry, a null entry, and an empty
                    // or null expense list.
                    holder.briberyMoneyTv.setText("不使用");
                }
            } else {
                holder.briberyMoneyTv.setText("不使用");
            }
        }
        return convertView;
    }

    private class ViewHolder {
        public View briberyMoneyView;
        public TextView briberyMoneyTv;
    }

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
    public void onConfirm(boolean userBriberyMoney) {
        if(null != mContext && mContext instanceof OrderSettleActivity){
            OrderSettleActivity settleActivity = (OrderSettleActivity) mContext;
            // The activity's mode constants choose which settlement request is made; a context
            // that is not an OrderSettleActivity makes the confirmation do nothing.
            if(userBriberyMoney){
                settleActivity.requestData(settleActivity.USE_REDUCE_BRIBERY);
            }else{
                settleActivity.requestData(settleActivity.USE_REDUCE_DISCOUNT);
            }
        }
    }

    @Override
    public void onClose() {

    }

    @Override
    public void onDialogKeyBack() {

    }

    @Override
    public void onClick(View view) {
        if(view.getTag() != null && view.getTag() instanceof OrderSettleBriberyMoneyItemBean){
            UTHelper.ctrlClicked("Page_SelvodorB2b_Buy","Buy_ShoppingCards_Button");
            OrderSettleBriberyMoneyItemBean briberyMoneyItemBean = (OrderSettleBriberyMoneyItemBean) view.getTag();
            int viewId = view.getId();
            switch (viewId){
                case R.id.bribery_money_view:
                    OrderBriberyMoneyDialog.Builder builder = new OrderBriberyMoneyDialog.Builder(mContext).setOnBriberyMoneyOnclickListener(this).setTitle("选择优惠").setBriberyMoneyUserAssetsInfo(briberyMoneyItemBean);
                    // The subtitle is added only when the activity reports a positive
                    // totalReduceMoney; the amount is formatted with
                    // PriceUtils.formatPriceFen2Yuan after a minus and currency sign and is placed
                    // into a fixed notice about giving up that reduction.
                    if(mSettleActivity.totalReduceMoney > 0L){
                        String moneyValue = "-¥"+ PriceUtils.formatPriceFen2Yuan(mSettleActivity.totalReduceMoney);
                        String discountValue = String.format("使用红包后，本单将无法享受满减（%s）的优惠",moneyValue);
                        builder.setSubTitle(discountValue);
                    }
                    OrderBriberyMoneyDialog  dialog = builder.create();
                    dialog.show();
                    break;
            }
        }
    }
}
