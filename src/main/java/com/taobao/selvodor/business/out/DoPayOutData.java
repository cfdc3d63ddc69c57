/*
 * MTOP data object describing a payment step: payment and return links, pay type, price, a signed
 * string, payability flags, a reason when payment is refused, and two order id lists. Each field
 * is private and reached only through a matching getter and setter. None of these accessors
 * validate, convert or copy anything, so nulls and empty strings pass through unchanged.
 */
package com.taobao.selvodor.business.out;

import java.util.ArrayList;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class DoPayOutData implements IMTOPDataObject {
    /** 付款链接 */
    private String alipayUrl;
    /** 返回链接 */
    private String backUrl;
    /** 在线 or 货到付款 */
    private int payType;
    /** 价格 */
    private String price;
    /** 支付字符串 */
    private String signStr;
    private String simplePay;
    /** 是否可支付 */
    private String canPay;
    /** 是否是支付宝安全支付 */
    private String securityPay;

    /**
     * Order ids kept as an ArrayList; getOrderIds hands out this same list, so a caller that adds
     * or removes entries changes this object.
     */
    private ArrayList<String> orderIds;
    /** 外部返回订单ids */
    private ArrayList<String> orderOutIds;

    /** 不可支付原因 */
    private String reason;

    public String getAlipayUrl() {
		return alipayUrl;
	}

	public void setAlipayUrl(String alipayUrl) {
		this.alipayUrl = alipayUrl;
	}

	public String getBackUrl() {
		return backUrl;
	}

	public void setBackUrl(String backUrl) {
		this.backUrl = backUrl;
	}

	public int getPayType() {
		return payType;
	}

	public void setPayType(int payType) {
		this.payType = payType;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getSignStr() {
		return signStr;
	}

	public void setSignStr(String signStr) {
		this.signStr = signStr;
	}

	public String getSimplePay() {
		return simplePay;
	}

	public void setSimplePay(String simplePay) {
		this.simplePay = simplePay;
	}

	public ArrayList<String> getOrderOutIds() {
		return orderOutIds;
	}

	public void setOrderOutIds(ArrayList<String> orderOutIds) {
		this.orderOutIds = orderOutIds;
	}

	public String getReason() {
		return reason;
	}

	public void setReason(String reason) {
		this.reason = reason;
	}

	/**
	 * canPay and securityPay are stored as strings, not booleans, so any check on them has to
	 * compare text.
	 */
	public String getCanPay() {
		return canPay;
	}

	public void setCanPay(String canPay) {
		this.canPay = canPay;
	}

	public String getSecurityPay() {
		return securityPay;
	}

	public void setSecurityPay(String securityPay) {
		this.securityPay = securityPay;
	}

	public ArrayList<String> getOrderIds() {
        return orderIds;
    }

    public void setOrderIds(ArrayList<String> orderIds) {
        this.orderIds = orderIds;
    }
}
