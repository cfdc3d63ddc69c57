/*
 * Holds order-screen constants: button labels, status and refund codes, page-type flags and
 * deep-link addresses. getStatusBarList maps an order status and page type to the action buttons
 * to show. Each StatusButton picks its text color from the background drawable it is given.
 * getCancelReasonList builds the fixed list of cancellation reasons.
 */
package com.taobao.selvodor.util;

import android.graphics.Color;
import android.support.annotation.DrawableRes;

import com.briretec.bbclient.android.R;
import com.taobao.selvodor.business.out.Reason;

import java.util.ArrayList;
import java.util.List;

public class OrderConstants {
    /**
     * Page-type values compared against the ORDER_TYPE argument of getStatusBarList.
     */
    public static int ORDER_LIST_TYPE = 0;
    public static int ORDER_DETAIL_TYPE = 1;
    public static final String DO_CONFIRM = "确认收货";//确认收货
    public static final String DO_PAY = "立即付款";
    public static final String DELAY_RECEIVE = "延长收货";
    public static final String DO_CANCEL = "取消订单";
    public static final String GET_CODE = "送达码";
    public static final String DO_AGAIN_PAY = "再次采购";
    public static final String SUPPLIER_REFUND_REASON_ID = "46";//供应商主动退商品
    public static final String TYPE_ORDER_LIST = "TYPE_ORDER_LIST";
    public static final String TYPE_ORDER_DETAIL = "TYPE_ORDER_DETAIL";
    public static final String TYPE_ORDER_SETTLE = "TYPE_ORDER_SETTLE";
    public static final String CODE_PAY = "batchPay";
    public static final String CODE_CONFIRM_PAY = "confirmGood";//确认收货时 亦可批量

    /**
     * Status codes are sparse, and refund status 9 means no refund, so compare against these
     * constants rather than ranges.
     */
    public static final int STATUS_CREATE = 1;//订单创建成功
    public static final int STATUS_WAIT_DELIVER = 2;//等待发货
    public static final int STATUS_WAIT_RECEIVE = 3;//等待收货
    public static final int STATUS_COMPLETE = 5;//交易成功
    public static final int STATUS_CLOSED = 6;//取消订单
    public static final int REFUND_STATUS_NO = 9;//没有退款
    public static final int REFUND_STATUS_ING = 1;//退款中
    public static final int REFUND_STATUS_CLOSE = 4;//退款关闭
    public static final int REFUND_STATUS_FINISH = 5;//退款成功
    public static final int REFUND_TYPE_PART = 1;//部分出款
    public static final int REFUND_TYPE_ALL = 2;//全部透传
    public static final int OG_TYPE = 3;

    /**
     * 获取订单状态跳转 title
     * @param status
     * @return
     */
    public static List<StatusButton> getStatusBarList(int status,int ORDER_TYPE,boolean isDelyed) {
        // Insertion order is display order, so the delay button, when requested, comes first. For
        // example, status 1 on a detail page with isDelyed gives [延长收货, 取消订单, 立即付款].
        List<StatusButton> res = new ArrayList<StatusButton>();
        if (isDelyed) {//延迟收货
            res.add(new StatusButton(DELAY_RECEIVE,R.drawable.circle_gray_bg_30));
        }
        if (status == STATUS_CREATE) {//待付款 (灰色框、蓝色按钮)
            if (ORDER_TYPE == ORDER_DETAIL_TYPE) {//列表类型不允许取消订单，只允许立即付款
                res.add(new StatusButton(DO_CANCEL,R.drawable.circle_gray_bg_30));
            }
            res.add(new StatusButton(DO_PAY,R.drawable.circle_blue_bg_30));
        } else if (status == STATUS_WAIT_RECEIVE) {//待收货
            res.add(new StatusButton(DO_CONFIRM,R.drawable.circle_blue_bg_30));
        } else if (status == STATUS_COMPLETE) {//交易成功
            // Completed and closed orders both offer 再次采购.
            res.add(new StatusButton(DO_AGAIN_PAY,R.drawable.circle_blue_bg_30));
        } else if (status == STATUS_CLOSED) {
            res.add(new StatusButton(DO_AGAIN_PAY,R.drawable.circle_blue_bg_30));
        }

        return res;
    }

    /**
     * 获取取消订单原因列表
     * @return
     */
    public static List<Reason> getCancelReasonList() {

        // Builds a new list on each call, with four reasons whose ids run "01" to "04" in display
        // order, so callers may change it freely.
        List<Reason> res = new ArrayList<Reason>();
        Reason r = new Reason();
        r.reasonValue = "多拍/拍错/不想买";
        r.reasonId = "01";
        res.add(r);

        // A fresh Reason is created before each entry, so the list holds four distinct objects.
        r = new Reason();
        r.reasonValue = "没有与批发商首营";
        r.reasonId = "02";
        res.add(r);

        r = new Reason();
        r.reasonValue = "批发商缺货";
        r.reasonId = "03";
        res.add(r);

        r = new Reason();
        r.reasonValue = "其他";
        r.reasonId = "04";
        res.add(r);
        return res;
    }

    /**
     * Holds a button's label, background drawable and text color.
     */
    public static class StatusButton {
        public String title;
        @DrawableRes
        public int resId;
        public int titleColorId;
        public StatusButton(String title,int resId) {
            this.title = title;
            this.resId = resId;
            // The color is keyed on the exact drawable id: the blue background gets blue text, and
            // every other drawable gets gray.
            if (this.resId == R.drawable.circle_blue_bg_30) {
                this.titleColorId = Color.parseColor("#2AA7DC");
            } else {
                this.titleColorId = Color.parseColor("#A5A5A5");
            }
        }
    }

    /**
     * Deep-link addresses for the order pages, the shopping cart and medicine detail.
     */
    public static class URL {
        public static final String URL_ORDER_DETAIL = "alihealthb2b://page.alihealthb2b/orderDetail";
        public static final String URL_ORDER_LIST = "alihealthb2b://page.alihealthb2b/orderList";
        public static final String URL_ORDER_MEDICINE_DETAIL =
                "alihealthb2b://page.alihealthb2b/medicineDetail";
        public static final String URL_ORDER_SETTLE = "alihealthb2b://page.alihealthb2b/orderSettle";
        public static final String URL_SHOP_CART = "alihealthb2b://page.alihealthb2b/shopCart";
    }
}
