/*
 * Plain holder of the inputs for the static AlipayHelper.goToAliPay, which needs url, bizOrderIds
 * and tradeOrderIds non-empty and uses securityPay to choose between the native app and the web
 * page.
 */
package com.taobao.selvodor.alipay;

import android.app.Activity;

public class AliGotoPayPara {
    public  Activity activity;
    public  String url;
    public  String bizOrderIds;
    public  String tradeOrderIds;
    public  boolean securityPay;
    public  String packageName;
    public int payType ;

    /**
     * Only the web-page fallback uses this code; the native launch always uses
     * ALIPAY_CALLBACK_FORRESULT.
     */
    public int requestCode = 0;

    @Override
    public String toString(){
    	StringBuilder sb = new StringBuilder("");
    	sb.append("url: "+url).append(", bizOrderIds: "+bizOrderIds).
    	append(", tradeOrderIds: "+tradeOrderIds).append(", securityPay: "+securityPay).
    	append(", packageName: "+packageName);
    	return sb.toString();
    }
}
