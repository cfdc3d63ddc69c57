/*
 * MTOP data object with the full detail of one order: parties, fees as long values, status,
 * timestamps as strings, logistics, receiver, pickup code, invoice, a delay-receive flag, a
 * deduction list and bought items as item beans. Nothing here parses or checks any value.
 */
package com.taobao.selvodor.business.out;

import com.taobao.selvodor.business.out.itembean.OrderDetailDiscountPriceInfoItemBean;
import com.taobao.selvodor.business.out.itembean.OrderProductItemBean;

import java.util.List;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class OrderDetailOutData implements IMTOPDataObject {


    /** buyerId */
    public String buyerId;
    /** buyerNick */
    public String buyerNick;
    /** payOrderId */
    public String payOrderId;
    /** shopName */
    public String shopName;
    /** shopId */
    public String shopId;
    /** sellerNick */
    public String sellerNick;
    /** sellerId */
    public String sellerId;
    /** totalFee */
    public long totalFee;
    /** actualPayFee */
    public long actualPayFee;
    /** buyAmount */
    public int buyAmount;
    /** orderStatus */
    public int orderStatus;
    /** minStartMoney */
    public long minStartMoney;
    /** buyerMessage */
    public String buyerMessage;
    
    /** orderId */
    public String orderId;
    /** orderStatusText */
    public String orderStatusText;
    /** 下单时间 */
    public String createTime;
    /** 订单状态描述 */
    public String orderStatusDesc;
    /** 购买的商品列表 */
    public List<OrderProductItemBean> buyItems;
    /** 物流(快递名) */
    public String logisticsType;
    /** 快递名称描述 */
    public String logisticsTypeDesc;
    /** 收件人手机号 */
    public String receiverPhone;
    /**
     * Same name and String type as bizType in OrderInfoOutData; no values are defined here.
     */
    public String bizType;
    /** 收件人名 */
    public String receiverName;
    /** 电子提货码 */
    public String arriveCode;
    /** 收件人地址 */
    public String receiverAddress;
    /**
     * Boolean here, while OrderInfoOutData declares hasSale as a String, so code moving values
     * between the two must convert.
     */
    public boolean hasSale;
    /** 发票信息 */
    public InvoiceInfo invoiceInfo;

    /** ogType */
    public int ogType;

    /** 0表示不能延长收货,1表示能延长收货 */
    public boolean delayReceive;
    /** 抵扣金额汇总 */
    public List<OrderDetailDiscountPriceInfoItemBean> deductFeeList;

    /** 商家电话 */
    public String sellerPhone;
    /** 收货时间 */
    public String receivedTime;
    /** 支付时间 */
    public String payTime;
    /**
     * Like createTime, payTime and receivedTime, kept as raw text with no format enforced here.
     */
    public String consignTime;
	
}
