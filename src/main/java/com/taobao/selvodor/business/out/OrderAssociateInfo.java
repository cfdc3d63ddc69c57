package com.taobao.selvodor.business.out;

/**
 * Money fields are long integers. buyAmount is an int count.
 */
public class OrderAssociateInfo {

    /** shopId */
    public String shopId;
    /** sellerId */
    public String sellerId;
    /** orderId */
    public String orderId;
    /** 分销商id */
    public String buyerId;
    /** shopName */
    public String shopName;
    /** totalFee */
    public long totalFee;
    /** actualPayFee */
    public long actualPayFee;
    /** buyAmount */
    public int buyAmount;
    /** minStartMoney */
    public long minStartMoney;
    /** 业务类型 */
    public String bizType;
    /** hasSale */
    public boolean hasSale;
	
}
