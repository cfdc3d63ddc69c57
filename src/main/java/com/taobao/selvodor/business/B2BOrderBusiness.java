/*
 * Builds the B2B order requests: list and detail, settlement and order creation, refund
 * application, lookup and cancellation, order cancellation, cancel reasons, associated orders,
 * delayed receipt and maximum refund fee. Each method creates an input object, sets API name and
 * version and, in all but delayReceive and queryMaxRefundFee, the encode and session flags, then
 * adds its own parameters. Settlement, creation, delayed receipt and maximum refund go through the
 * inherited startPostRequest and the rest through startRequest, each with its own request code.
 * Some calls also hand startRequest or startPostRequest a last argument that is not part of the
 * request body.
 */
package com.taobao.selvodor.business;

import android.text.TextUtils;

import com.taobao.selvodor.b2b.business.in.OrderInData;
import com.taobao.selvodor.b2b.business.in.OrderQueryInData;
import com.taobao.selvodor.b2b.business.in.QueryData;
import com.taobao.selvodor.business.in.OrderAssociateInData;
import com.taobao.selvodor.business.in.OrderListInData;
import com.taobao.selvodor.business.in.OrderRefundRequestInData;
import com.taobao.selvodor.business.in.OrderSettleCreateInData;
import com.taobao.selvodor.business.in.OrderSettleCreateInfo;
import com.taobao.selvodor.business.out.DelayReceiveOutData;
import com.taobao.selvodor.business.out.OrderAssociateOutData;
import com.taobao.selvodor.business.out.OrderDetailOutData;
import com.taobao.selvodor.business.out.OrderGetRefundOutData;
import com.taobao.selvodor.business.out.OrderListOutData;
import com.taobao.selvodor.business.out.OrderMaxRefundOutData;
import com.taobao.selvodor.business.out.OrderSettleConfirmOutData;
import com.taobao.selvodor.business.out.OrderSettleCreateOutData;
import com.taobao.selvodor.business.out.Reason;
import com.taobao.selvodor.business.out.ReasonListOutData;
import com.taobao.selvodor.business.out.ResultOutData;
import com.taobao.ecoupon.network.DianApiInData;
import com.taobao.ecoupon.network.business.RemoteBusiness;

import java.util.List;

public class B2BOrderBusiness extends BaseRemoteBusiness {
    private final static String API_GET_ORDER_LIST = "mtop.briretec.bbclient.trade.queryorderlistbuyer";  //订单列表查询
    private final static String API_GET_ORDER_DETAIL = "mtop.briretec.bbclient.trade.queryorderdetailbuyer";//订单详情查询
    /**
     * This is the same API name that B2BCommonBusiness sends for order confirmation.
     */
    private final static String API_GET_ORDER_SETTLE = "mtop.briretec.bbclient.trade.order.confirm";        //获取订单结算信息
    private final static String API_GET_ORDER_CREATE_ORDER = "mtop.briretec.bbclient.trade.order.create";  //创建订单
    private final static String API_GET_ORDER_CREATE_REFUND = "mtop.briretec.bbclient.reverse.refundorder"; //申请退款
    private final static String API_GET_ORDER_GET_REFUND = "mtop.briretec.bbclient.reverse.refundorderdetail";
    private final static String API_GET_ORDER_CANCEL = "mtop.briretec.bbclient.reverse.cancelorder";
    private final static String API_GET_ORDER_CANCEL_REFUND = "mtop.briretec.bbclient.reverse.cancelrefundorder";
    private final static String API_GET_ORDER_GET_REASON_LIST = "mtop.briretec.bbclient.reverse.getreasonlist";
    private final static String API_GET_ORDER_QUERY_ASSOCIATE = "mtop.briretec.bbclient.trade.queryassociateorderforbuyer";
    private final static String API_GET_DELAY_RECEIVE = "mtop.briretec.bbclient.trade.order.delayconfirmpaidtimeout"; //延期收货
    private final static String API_GET_QUERY_MAX_REFUND = "mtop.briretec.healthb2b.trade.queryMaxRefundFee"; //获取最大可退金额
    /**
     * 订单列表
     */
    public static final int TYPE_API_GET_ORDER_LIST = 10001;
    /**
     * 订单详情
     */
    public static final int TYPE_API_GET_ORDER_DETAIL = 10003;
    /**
     * 订单结算信息
     */
    public static final int TYPE_API_GET_ORDER_SETTLE = 10002;
    /**
     * 创建订单
     */
    public static final int TYPE_API_GET_ORDER_CREATE_ORDER = 10009;
    /**
     * 申请退款
     */
    public static final int TYPE_API_GET_ORDER_CREATE_REFUND = 10004;
    public static final int TYPE_API_GET_ORDER_GET_REFUND = 10005;
    public static final int TYPE_API_GET_ORDER_CANCEL = 10006;
    public static final int TYPE_API_GET_ORDER_CANCEL_REFUND = 10007;
    public static final int TYPE_API_GET_ORDER_GET_REASON_LIST = 10008;
    public static final int TYPE_API_GET_ORDER_GET_REFUND_INFO = 10010;
    public static final int TYPE_API_GET_ORDER_QUERY_ASSOCIATE = 10011;
    public static final int TYPE_API_GET_DELAY_RECEIVE = 10012;
    public static final int TYPE_API_GET_QUERY_MAX_REFUND = 10013;

    private final static int TYPE_API_GET_ORDER_INIT = 10000;

    public RemoteBusiness getOrderList(final int pageNum,final int pageSize) {

        OrderListInData inData = new OrderListInData();
        inData.setAPI_NAME(API_GET_ORDER_LIST);
        inData.setVERSION("2.0");
        // Page number and size are copied as given with no range check, so a page of 0 or a
        // negative size reaches the server unchanged.
        inData.pageNo = pageNum;
        inData.pageSize = pageSize;
        inData.setNEED_ECODE(true);
        inData.setNEED_SESSION(true);
        return this.startRequest(inData, OrderListOutData.class, TYPE_API_GET_ORDER_LIST);
    }

    public RemoteBusiness getOrderDetail(final String orderNumber) {
        DianApiInData inData = new DianApiInData();
        inData.setAPI_NAME(API_GET_ORDER_DETAIL);
        inData.setVERSION("2.1");
        inData.setNEED_ECODE(true);
        inData.setNEED_SESSION(true);
        // TextUtils.isEmpty is true for both null and "", so either case sends the request without
        // an orderId rather than failing here.
        if(!TextUtils.isEmpty(orderNumber)) {
            inData.addDataParam("orderId",orderNumber);
        }
        return this.startRequest(inData, OrderDetailOutData.class, TYPE_API_GET_ORDER_DETAIL);
    }

    public RemoteBusiness getOrderSettleInfo(final QueryData queryData) {
        OrderQueryInData inData = new OrderQueryInData();
        inData.setAPI_NAME(API_GET_ORDER_SETTLE);
        inData.setVERSION("2.1");
        inData.setNEED_ECODE(true);
        inData.setNEED_SESSION(true);
        // The query object is stored on the input as its query field and sent by POST.
        inData.query = queryData;
        return this.startPostRequest(inData, OrderSettleConfirmOutData.class, TYPE_API_GET_ORDER_SETTLE);
    }

    public RemoteBusiness createOrder(final OrderSettleCreateInfo createInfo,List<OrderInData> orderDatas) {
        OrderSettleCreateInData inData = new OrderSettleCreateInData();
        inData.setAPI_NAME(API_GET_ORDER_CREATE_ORDER);
        inData.setVERSION("2.1");
        inData.setNEED_ECODE(true);
        inData.setNEED_SESSION(true);
        inData.query = createInfo;
        // The order list is not put on the input object; it goes to startPostRequest as the extra
        // last argument, beside the request.
        return this.startPostRequest(inData, OrderSettleCreateOutData.class, TYPE_API_GET_ORDER_CREATE_ORDER,orderDatas);
    }

    public RemoteBusiness createOrderRefund(final String subOrderId,final String comment,final long refundFee,final String reasonId,final String vouchers) {
        OrderRefundRequestInData inData = new OrderRefundRequestInData();
        inData.setAPI_NAME(API_GET_ORDER_CREATE_REFUND);
        inData.setVERSION("1.0");
        inData.setNEED_ECODE(true);
        inData.setNEED_SESSION(true);

        // Unlike the other methods, these values are set without an emptiness check, so a null
        // comment, reason id or vouchers string is assigned as given.
        inData.comment = comment;
        // The sub-order id is sent under the field name orderId.
        inData.orderId = subOrderId;
        inData.vouchers = vouchers;
        // The refund fee is a long and is copied with no range check.
        inData.refundFee = refundFee;
        inData.reasonId = reasonId;
        return this.startRequest(inData, ResultOutData.class, TYPE_API_GET_ORDER_CREATE_REFUND);
    }

    public RemoteBusiness getOrderRefund(final String subOrderId) {
        DianApiInData inData = new DianApiInData();
        inData.setAPI_NAME(API_GET_ORDER_GET_REFUND);
        inData.setVERSION("1.0");
        inData.setNEED_ECODE(true);
        inData.setNEED_SESSION(true);
        // As in the detail query, a null or empty id leaves orderId out of the request.
        if(!TextUtils.isEmpty(subOrderId)) {
            inData.addDataParam("orderId",subOrderId);
        }
        return this.startRequest(inData, OrderGetRefundOutData.class, TYPE_API_GET_ORDER_GET_REFUND);
    }

    public RemoteBusiness cancelOrder(final String subOrderId,final String reason,final Reason selectReason) {
        DianApiInData inData = new DianApiInData();
        inData.setAPI_NAME(API_GET_ORDER_CANCEL);
        inData.setVERSION("1.0");
        inData.setNEED_ECODE(true);
        inData.setNEED_SESSION(true);
        if(!TextUtils.isEmpty(subOrderId)) {
            // Cancellation sends the order id under the key bizOrderNo, not orderId as the refund
            // calls do.
            inData.addDataParam("bizOrderNo",subOrderId);
        }
        if(!TextUtils.isEmpty(reason)) {
            // The free-text reason is sent as leaveMessage only when it is non-empty.
            inData.addDataParam("leaveMessage",reason);
        }
        // The chosen Reason object is not sent; it rides along as the extra last argument to
        // startRequest.
        return this.startRequest(inData, ResultOutData.class, TYPE_API_GET_ORDER_CANCEL,selectReason);
    }

    public RemoteBusiness cancelRefund(final String subOrderId) {
        DianApiInData inData = new DianApiInData();
        inData.setAPI_NAME(API_GET_ORDER_CANCEL_REFUND);
        inData.setVERSION("1.0");
        inData.setNEED_ECODE(true);
        inData.setNEED_SESSION(true);
        // A null or empty id leaves orderId out, the same pattern as getOrderRefund.
        if(!TextUtils.isEmpty(subOrderId)) {
            inData.addDataParam("orderId",subOrderId);
        }
        return this.startRequest(inData, ResultOutData.class, TYPE_API_GET_ORDER_CANCEL_REFUND);
    }

    public RemoteBusiness getReasonList(final String subOrderId) {
        DianApiInData inData = new DianApiInData();
        inData.setAPI_NAME(API_GET_ORDER_GET_REASON_LIST);
        inData.setVERSION("1.0");
        inData.setNEED_ECODE(true);
        inData.setNEED_SESSION(true);
        // Reasons are requested per order; with a null or empty id the request carries no orderId.
        if(!TextUtils.isEmpty(subOrderId)) {
            inData.addDataParam("orderId",subOrderId);
        }
        return this.startRequest(inData, ReasonListOutData.class, TYPE_API_GET_ORDER_GET_REASON_LIST);
    }

    public RemoteBusiness getAssociate(final String subOrderId,final boolean isPay) {
        OrderAssociateInData inData = new OrderAssociateInData();
        inData.setAPI_NAME(API_GET_ORDER_QUERY_ASSOCIATE);
        inData.setVERSION("1.0");
        inData.setNEED_ECODE(true);
        inData.setNEED_SESSION(true);
        if(!TextUtils.isEmpty(subOrderId)) {
            // With a null or empty id the orderId field keeps the input object's default.
            inData.orderId = subOrderId;
        }
        inData.pay = isPay;
        // The pay flag is both sent as the input's pay field and passed again as the extra last
        // argument.
        return this.startRequest(inData, OrderAssociateOutData.class, TYPE_API_GET_ORDER_QUERY_ASSOCIATE,isPay);
    }

    public RemoteBusiness delayReceive(final String subOrderNo) {
        DianApiInData inData = new DianApiInData();
        inData.setAPI_NAME(API_GET_DELAY_RECEIVE);
        // No encode or session flag is set here, so this request keeps whatever DianApiInData
        // starts with.
        inData.setVERSION("1.0");

        // Unlike the other methods, the id is added without an emptiness check, so a null or empty
        // value is added as is.
        inData.addDataParam("bizOrderNo", subOrderNo);

        return this.startPostRequest(inData, DelayReceiveOutData.class, TYPE_API_GET_DELAY_RECEIVE);
    }

    /**
     * 获取最大可退金额
     * @param subOrderNo
     * @return
     */
    public RemoteBusiness queryMaxRefundFee(String subOrderNo) {
        DianApiInData inData = new DianApiInData();
        inData.setAPI_NAME(API_GET_QUERY_MAX_REFUND);
        // This request uses version 2.0 and sends the id under the key bizOrderId, while
        // delayReceive uses bizOrderNo.
        inData.setVERSION("2.0");

        inData.addDataParam("bizOrderId", subOrderNo);

        // Like delayReceive, this POST sets no encode or session flag and leaves them at their
        // initial values.
        return this.startPostRequest(inData, OrderMaxRefundOutData.class, TYPE_API_GET_QUERY_MAX_REFUND);
    }

}
