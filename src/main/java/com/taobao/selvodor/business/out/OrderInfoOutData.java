/*
 * Holds one order in a list: ids, parties, long fees, status, delivery address, coupon usage,
 * pickup code and bought items.
 */
package com.taobao.selvodor.business.out;

import com.taobao.selvodor.business.out.itembean.OrderProductItemBean;

import java.util.List;

/**
 * buyAmount and hasSale are Strings here, unlike the int and boolean fields of the same names in
 * OrderDetailOutData, so copying between the two needs conversion.
 */
public class OrderInfoOutData {

    /** payOrderId */
    public String payOrderId;
    /** orderId */
    public String orderId;
    /** shopName */
    public String shopName;
    /** buyerNick */
    public String buyerNick;
    /** sellerNick */
    public String sellerNick;
    /** 购买数量 */
    public String buyAmount;
    /** 0表示不能延长收货,1表示能延长收货 */
    public boolean delayReceive;
    /** ogType */
    public int ogType;
    /** hasSale */
    public String hasSale;
    /** shopId */
    public String shopId;
    /** buyerId */
    public String buyerId;
    /** sellerId */
    public String sellerId;
    /** totalFee */
    public long totalFee;
    /** 实付款 */
    public long actualPayFee;
    /** orderStatus */
    public int orderStatus;
    /** orderStatusDesc */
    public String orderStatusDesc;
    /** 收货地址 */
    public String deliveryAddress;
    /**
     * Same name and type as bizType in OrderDetailOutData.
     */
    public String bizType;
    /** 订单创建时间 */
    public String createTime;
    /** 优惠券金额 */
    public long couponFee;
    /** 使用的优惠券数量 */
    public int couponAmount;
    /** 电子提货码 */
    public String arriveCode;
    /** 购买的商品列表 */
    public List<OrderProductItemBean> buyItems;
	
}
