/*
 * Builds the "trade" log field, mostly by parsing an order string in analysis into partner, trade
 * numbers, payer and a derived business type. format emits seven values in a fixed order matching
 * getDefault(7), with the business type before the external trade type. analysis also passes
 * bizcontext to StatisticManager and stores the trade number in DnsCache.
 */
package com.alipay.android.app.statistic.logfield;

import android.text.TextUtils;

import com.alipay.android.app.dns.storage.DnsCache;
import com.alipay.android.app.statistic.StatisticManager;
import com.alipay.android.app.util.LogUtils;

import java.net.URLDecoder;

public class LogFieldTrade extends LogField{
	private String tradeNo;
	private String outTradeNo;
	private String payerId;
	private String partnerId;
	private String processTime;
	private String outTradeType;
	private String mBizType;
	
	/**
	 * Treats "-" as empty, as well as null or blank.
	 */
	public boolean isBizTypeEmpty(){
		return TextUtils.isEmpty(mBizType) || TextUtils.equals("-", mBizType);
	}
	
	public LogFieldTrade(){
		super("trade");
	}

	@Override
	public String format() {
		return format(tradeNo,outTradeNo,payerId,partnerId,processTime,mBizType,outTradeType);
	}

	@Override
	public String getDefault(){
		return getDefault(7);
	}
	
	@Override
	public String getPrefix() {
		return "";
	}

	public String getTradeNo() {
		return getValue(tradeNo);
	}

	public void setTradeNo(String tradeNo) {
		this.tradeNo = tradeNo;
	}

	public String getOutTradeNo() {
		return getValue(outTradeNo);
	}

	public void setOutTradeNo(String outTradeNo) {
		this.outTradeNo = outTradeNo;
	}

	public String getPayerId() {
		return getValue(payerId);
	}

	public void setPayerId(String payerId) {
		this.payerId = payerId;
	}

	public String getPartnerId() {
		return getValue(partnerId);
	}

	public void setPartnerId(String partnerId) {
		this.partnerId = partnerId;
	}

	/**
	 * analysis never sets this, so it must be set separately.
	 */
	public void setProcessTime(long time) {
		this.processTime = time + "";
	}
	/**
	 * Unlike the other getters, this and getOutTradeType return the raw field without getValue.
	 */
	public String getmBizType() {
		return mBizType;
	}

	public void setmBizType(String mBizType) {
		this.mBizType = mBizType;
	}
	
	public String getOutTradeType() {
		return outTradeType;
	}

	public void setOutTradeType(String outTradeType) {
		this.outTradeType = outTradeType;
	}

	/**
	 * Returns null for an empty order; otherwise returns a new object even if no key matched.
	 */
	public static LogFieldTrade analysis(String order){
		LogFieldTrade ret = null;
		
		if(TextUtils.isEmpty(order)){
			return ret;
		}

		String partnerId = null;
		String outTradeNo = null;
		String tradeNo = null;
		String bizType = null;
		String apiName = null;
		String bizscene = null;
		String userId = null;
		String outTradeType = null;
		
		String[] orders = order.split("&");
		if(orders != null){
			for(String str : orders){
				// Only pairs with exactly one "=" are used, so a value containing "=" is skipped.
				String[] kv = str.split("=");
				if(kv != null && kv.length == 2){
					// The first three keys match case-insensitively, the rest only exactly; quotes
					// are removed from each value.
					if(kv[0].equalsIgnoreCase("partner")){
					   partnerId = kv[1].replace("\"", "");
					}else if(kv[0].equalsIgnoreCase("out_trade_no")){
					   outTradeNo = kv[1].replace("\"", "");
					}else if(kv[0].equalsIgnoreCase("trade_no")){
					   tradeNo = kv[1].replace("\"", "");
					}else if(kv[0].equals("biz_type")){
					   bizType = kv[1].replace("\"", "");
					}else if(kv[0].equals("apiname")){
						apiName = kv[1].replace("\"", "");
					}else if (kv[0].equals("biz_scene")){
						bizscene = kv[1].replace("\"", "");
					}else if (kv[0].equals("user_id")) {
					   userId = kv[1].replace("\"", "");
				    }
					else if (kv[0].equals("bizcontext")) {
						String bizContext;
						
						try{
							LogUtils.record(1, "LogFieldTrade,analysis", "bizContext:", kv[1]);
							// A quoted value has its first and last characters dropped and is
							// URL-decoded as UTF-8; errors are logged and ignored.
							if (kv[1].startsWith("\"")) {
							   String  strTmp = kv[1].substring(1, kv[1].length() - 1);
							   bizContext = URLDecoder.decode(strTmp, "UTF-8");
							}else { 
								bizContext = kv[1];
							}
							LogUtils.record(1, "LogFieldTrade,analysis", "bizContext value:", bizContext);
							StatisticManager.initSdkStartTime(bizContext);
						}
						catch(Exception e){
							LogUtils.printExceptionStackTrace(e);
						}
				    }
				}
			}
		}
		
		
		// Later rules overwrite earlier ones in order: the out_trade default, h5tonative anywhere
		// in the order, the two open service API names, the biz_scene suffix, then the route-token
		// or lite markers.
		if(TextUtils.isEmpty(bizType) && !TextUtils.isEmpty(outTradeNo)){
			bizType = "out_trade";
		}
		if(order.contains("h5tonative"))
			bizType = "out_trade_h5tonative";
		if(!TextUtils.isEmpty(apiName)){
			if(apiName.equals("com.alipay.paypwd.validate"))
				bizType = "openService_pwd";
			else if(apiName.equals("com.alipay.account.auth"))
				bizType = "openService_auth";	
		}
		if(!TextUtils.isEmpty(bizscene)){
			// If bizType is still null here, only "#" plus the scene is recorded.
			bizType = (bizType == null ? "" : bizType) + "#"+bizscene;
		}
		// These markers replace bizType outright, dropping any scene suffix:
		// out_trade_no="A1"&biz_scene="x" gives out_trade#x, but adding and_lite gives out_trade
		// with type 1.
		if (order.contains("h5_route_token")) {
			bizType = "out_trade";
			outTradeType = "3";
		}else if (order.contains("and_lite")) {
			bizType = "out_trade";
			if(order.contains("h5tonative"))
				outTradeType = "2";
			else
				outTradeType = "1";
		}
		ret = new LogFieldTrade();
		ret.setPartnerId(partnerId);
		ret.setOutTradeNo(outTradeNo);
		ret.setTradeNo(tradeNo);
		ret.setmBizType(bizType);
		// tradeNo is null here if the order had no trade_no key.
		DnsCache.saveTradeNo(tradeNo);
		ret.setPayerId(userId);
        ret.setOutTradeType(outTradeType);
        
		return ret;
	}
}
