/*
 * Strings and codes for an external payment flow: the service action name, the broadcast actions
 * sent on a pay result, extra keys for sign strings, pay URLs and order ids, and integer pay-type
 * codes.
 */
package com.taobao.selvodor.constants;

public interface AlipayConstant {
	/**
	 * 支付服务
	 */
	public static final String ALIPAY_ACTION = "com.alipay.mobilepay.android";    
	//支付成功返回一个broadcast action (com.alipay.android.app.pay.ACTION_PAY_SUCCESS) 
	public static final String ALIPAY_PAY_RESULT_SUCESS_ACTION = "com.alipay.android.app.pay.ACTION_PAY_SUCCESS";
	/**
	 * Success and failure arrive under two different action strings, so a receiver that wants both
	 * outcomes has to match both.
	 */
	public static final String ALIPAY_PAY_RESULT_FAILED_ACTION = "com.alipay.android.app.pay.ACTION_PAY_FAILED";
	
	public static final String PAY_INFO_ARGS = "pay_info_args";
	/* activity返回的key:支付宝签名串 */
	public static final String ALIPAY_SIGN_STR = "order_info";

	public static final String KEY_SIGN_STR = "signStr";
	public static final String KEY_WAP_PAY_URL = "alipayURL";
	public static final String KEY_SUCCESS_URL = "backURL";
	public static final String KEY_UNSUCCESS_URL = "unSuccessUrl";
	
	public static final String KEY_FROM = "from";
	public static final String KEY_ORDER_ID = "orderids";
	public static final String KEY_SIMPLE_PAY = "simplepay";

	
	/** 立即支付 */
	public static final int PAY_TYPE_PAY_IMEDIATELY = 0;
	/** 确认收货 */
	public static final int PAY_TYPE_CONFIRM_RECEIVED_GOODS = 1;
	/** 找人代付 */
	public static final int PAY_TYPE_PAY_BY_FRIEND =2;
	/** 分单支付 */
	public static final int PAY_TYPA_DIVIDED_PAY = 4;
}
