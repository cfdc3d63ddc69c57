/*
 * Shared base for launching Alipay payment. getInstance fetches a single lazily built instance,
 * AlipaySignPay or AlipayDoPay depending on the static type, and resets it with the current
 * AlipayParam. show() reads the remote config. It then either opens the web payment page, or
 * extracts the trade number and sid and calls the subclass's genUrlAndTriggerPay. Failures post
 * ALIPAYERROR to the param's handler, and opening the web page through the instance also releases
 * it. Static helpers launch the native Alipay intent or the web page directly and build order id
 * strings without needing an instance.
 */
package com.taobao.selvodor.alipay;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.briretec.bbclient.android.R;
import com.taobao.selvodor.GlobalConfig;
import com.taobao.selvodor.business.PayBusiness;
import com.taobao.alijk.config.Config;
import com.taobao.alijk.config.ConfigReader;
import com.taobao.selvodor.model.UserInfo;
import com.taobao.alijk.utils.MessageUtils;
import com.taobao.diandian.util.TaoLog;
import com.taobao.mobile.dipei.AlipayActivity;
import com.taobao.mobile.dipei.component.AlipayParam;
import com.taobao.mobile.dipei.util.ActivityJumpUtil;
import com.taobao.mobile.dipei.util.TaoUrlConfig;

import java.util.List;

import mtopsdk.common.util.StringUtils;
import mtopsdk.common.util.TBSdkLog;

/**
 *  封装支付宝调用
 * 
 */
public abstract class AlipayHelper {
    /**
     * Request code passed to startActivityForResult, so the caller's onActivityResult can
     * recognise the Alipay return.
     */
    public static final int ALIPAY_CALLBACK_FORRESULT = 10000;// 支付宝返回标识
	public static final int TOKEN_PAY = 1;
	public static final int SIGN_PAY = 2;
	public static final int DO_PAY = 3;
	public static final int PAY_TRYE_AUTO = 0;
	public static final int PAY_TRYE_ALIPAY = 1;
	public static final int PAY_TRYE_WAP = 2;
	/**
	 * Static and shared by all instances. Once a flow picks the web page, later show() calls skip
	 * the native path until a subclass sets it back to false.
	 */
	public static boolean isWapAlipay = false;
	

	/**
	 * Message.what value posted by showGetPayError.
	 */
	public static final int ALIPAYERROR = 6;
	
	public static final int ALIPAYRESULT = 2;
	
	private static final String TAG = "AlipayHelper";

	protected AlipayParam mParam;
	protected Config mConfig;
	
	private static AlipayHelper mAlipayComponent;
	/**
	 * Read only when the singleton is first built; changing it has no effect until release()
	 * clears the instance.
	 */
	private static int type = SIGN_PAY;
	
	/**
	 * 设置支付类型：加签支付或统一下单
	 * @param type
	 */
	public static void setType(int type){
		AlipayHelper.type = type;
	}
	
	public static AlipayHelper getInstance(AlipayParam param){
		// Unknown types fall back to AlipaySignPay. reset runs on every call, so the param passed
		// last wins.
		if(mAlipayComponent == null){
			switch (type) {
			case SIGN_PAY:
				mAlipayComponent = new AlipaySignPay();
				break;
			case DO_PAY:
				mAlipayComponent = new AlipayDoPay();
				break;
			default:
				mAlipayComponent = new AlipaySignPay();
				break;
			}
		}
		mAlipayComponent.reset(param);
		return mAlipayComponent;
	}
	
	protected void reset(AlipayParam param){
		this.mParam = param;
	}
	
	
	protected void destory(){
		this.mParam = null;
	}
	
	public static void release(){
		// Clearing the instance lets the next getInstance build a new one, possibly of a different
		// type.
		if(mAlipayComponent != null){
			mAlipayComponent.destory();
			mAlipayComponent = null;
		}
	}
	
	public void show(){
		String[] tradeOrderIdAndSid = getTradeIdAndSid(mParam);
		mConfig = ConfigReader.getConfig();
		// pay_flow PAY_TRYE_AUTO or PAY_TRYE_ALIPAY tries the native flow; any other value, or a
		// missing config, goes to the web page.
		if(mConfig!=null && (mConfig.pay_flow == PAY_TRYE_AUTO || mConfig.pay_flow == PAY_TRYE_ALIPAY)){
		    TBSdkLog.d("AlipayHelper", "config.pay_flow ="+mConfig.pay_flow);
		    if (isWapAlipay) {
                TBSdkLog.d("AlipayHelper", "DianApplication.isWapAlipay=true");
                showInWebview();
            }else {
                try {
                    // Both trade number and sid must be non-empty. Any exception from these checks
                    // or from the trigger posts ALIPAYERROR.
                    if(tradeOrderIdAndSid != null && tradeOrderIdAndSid[0].length() >= 1 && tradeOrderIdAndSid[1].length() >= 1){
                        genUrlAndTriggerPay(tradeOrderIdAndSid[0], mParam.getBiz_type());
                    } else {
                        TBSdkLog.d("AlipayHelper", "orderid or sid is null");
                        showInWebview();
                    }
                } catch (Exception e) {
                    showGetPayError();
                }
			}
		}else{
		    TBSdkLog.d("AlipayHelper", "config.pay_flow=2");
			showInWebview();
		}
	}
	
	protected abstract void callPay(String tradeOrderIds, String sid);
	
	public abstract void genUrlAndTriggerPay(String tradeOrderIds, String bizType);
	
	/**
	 * 使用订单系统创建支付宝支付页面
	 */
	public abstract void genUrlAndTriggerPay(PayBusiness business, String orderIds, int payWay);
	
	/**
	 * An explicit trade number wins over the URL; otherwise both values are parsed from the URL
	 * and written back into the param. For "...?s_id=ab&alipay_trade_no=77", the offsets 5 and 16
	 * skip the keys, giving sid "ab" and trade number "77". A key at the end of the URL runs to
	 * the end of the string. Slot 1 finally takes the param's sid, or "" if there is none. Slot 0
	 * stays null when neither source exists.
	 */
	protected String[] getTradeIdAndSid(AlipayParam param){
		String[] tradeIdAndSid = new String[2];
		if(param.getAlipayTradeNo() != null && !"".equals(param.getAlipayTradeNo())){
			tradeIdAndSid[0] = param.getAlipayTradeNo();
		}else if(param.getUrl() != null && !"".equals(param.getUrl())){
			String sid = "";
			String alipay_trade_no_val = "";
			String url = param.getUrl();
			// 从url中解析s_id和alipay_trade_no
			int key_Start = url.indexOf("s_id=");
			if(key_Start != -1){
				int value_End = url.indexOf("&", key_Start);
				if(value_End != -1){
					sid = url.substring(key_Start + 5, value_End);
				}else{
					sid = url.substring(key_Start + 5, url.length());
				}
			}
			key_Start = url.indexOf("alipay_trade_no=");
			if(key_Start != -1){
				int value_End = url.indexOf("&", key_Start);
				if(value_End != -1){
					alipay_trade_no_val = url.substring(key_Start + 16, value_End);
				}else{
					alipay_trade_no_val = url.substring(key_Start + 16, url.length());
				}
			}
			param.setSid(sid);
			param.setAlipayTradeNo(alipay_trade_no_val);
			tradeIdAndSid[0] = alipay_trade_no_val;
			tradeIdAndSid[1] = sid;
		}
		
		if(param.getSid() != null && !"".equals(param.getSid())){
			tradeIdAndSid[1] = param.getSid();
		}else{
			tradeIdAndSid[1] = "";
		}
		return tradeIdAndSid;
	}
	
	/**
	 * Posts on the param's handler, so mParam must still be set; the empty obj carries no message
	 * text.
	 */
	protected void showGetPayError(){
		Message msg = Message.obtain();
		msg.what = ALIPAYERROR;
		msg.obj   = "";
		mParam.getHandler().sendMessage(msg);
	}
	
	public void showInWebview() {
		// Opens the page without waiting for a result and then releases the shared instance,
		// ending this payment attempt.
		showInWebview(mParam.getUrl(), mParam.getAlipayTradeNo(), getActivity(), 0, false);
		release();
	}
	
	protected Activity getActivity(){
		return mParam.getContext();
	}
	
	protected Handler getHandler(){
		return mParam.getHandler();
	}

	public static void goToAliPay(AliGotoPayPara para) {
		// Does nothing unless url, bizOrderIds and tradeOrderIds are all non-empty. With
		// securityPay, the url itself is sent as the native pay string; that launch uses
		// ALIPAY_CALLBACK_FORRESULT, while the web fallback uses para.requestCode.
		if (!StringUtils.isEmpty(para.url) && !StringUtils.isEmpty(para.bizOrderIds) && !StringUtils.isEmpty(para.tradeOrderIds)) {
			if (!para.securityPay) {
				showInWebview(para.url, para.bizOrderIds, para.activity, para.requestCode, true);
			} else {
				try {
					startPayActivityForResult(para.activity, para.packageName, para.url);
				} catch (Exception e) {
					e.printStackTrace();
					showInWebview(para.url, para.bizOrderIds, para.activity, para.requestCode, true);
				}
			}
		}
	}
	

	public static void showInWebview(String url, String tradeNum, Context context, int requestCode, boolean withResult) {
		// With no URL, one is built from the trade number. "11;22;33" becomes "11,22,33" and goes
		// to the batch pay URL with trade_nos, s_id and ttid. A single number is appended to the
		// single pay URL with s_id. A semicolon at index 0 does not count as a batch.
		if(url == null || "".equals(url)){
			boolean isHebing = false;
			if(tradeNum != null && tradeNum.indexOf(";") > 0){
				isHebing = true;
				String[] num = tradeNum.split(";");
				StringBuffer tn = new StringBuffer();
				for(int i = 0; i < num.length; i++){
					tn.append(num[i]);
					if(i < num.length-1){
						tn.append(",");
					}
				}
				tradeNum = tn.toString();
			}
			
			if(isHebing){
				url = TaoUrlConfig.getServiceUrl(R.string.ddt_alipay_batch_pay_url) + "?trade_nos="+ tradeNum + "&s_id=" + UserInfo.getInstance().getSid() + "&ttid=" + GlobalConfig.getTTID();
			}else{
				url = GlobalConfig.getApplication().getString(R.string.ddt_alipay_pay_url) + tradeNum + "&s_id=" + UserInfo.getInstance().getSid();
			}
		}
		Bundle bund = new Bundle();
		bund.putString("alipay_url", url);
		if (withResult) {
			ActivityJumpUtil.getInstance().switchPanelForResult(context, AlipayActivity.class, bund, requestCode);
		} else {
			ActivityJumpUtil.getInstance().switchPanel(context, AlipayActivity.class, bund);
		}
	}
	
	
	public static void startPayActivityForResult(Activity context, String packageName, String payStr) {
		TaoLog.Logd(TAG, "startPayActivityForResult payStr: "+payStr);
		// The intent is addressed by package and action, and a null payStr does nothing. If no app
		// handles the intent, an exception is thrown, which the shown callers catch to fall back
		// to the web page.
		if(payStr != null){
			
			Intent i = new Intent();
			i.setPackage(packageName);
			i.setAction("com.alipay.mobilepay.android");
			i.putExtra("order_info", payStr);
			context.startActivityForResult(i, ALIPAY_CALLBACK_FORRESULT);
		}
	}
	
	public static void startPayActivity(Activity context, String packageName, String payStr) {
		TaoLog.Logd(TAG, "startPayActivity payStr: "+payStr);
		// Same intent as startPayActivityForResult, but no result comes back to the caller.
		if(payStr != null){
			Intent i = new Intent();
			i.setPackage(packageName);
			i.setAction("com.alipay.mobilepay.android");
			i.putExtra("order_info", payStr);
			context.startActivity(i);
		}
	}
	
	public static String generateOrderIds(List<String> bizOrderIds){
		String bizOrderId = "";
		// Joins ids with ";" and no trailing separator, e.g. [a, b, c] gives "a;b;c"; null or an
		// empty list gives "".
		if (bizOrderIds != null && bizOrderIds.size() > 0) {
			int size = bizOrderIds.size();
			for (String id : bizOrderIds) {
				size--;
				bizOrderId += (size > 0) ? id+";" : id;
			}
		}
		return bizOrderId;
	}
	
	public static Dialog showPayProgress(Dialog mPayProgress, Context context) {
		// Creates a dialog only when none is passed in, then returns it; the caller must keep the
		// returned reference to reuse and dismiss it.
		if (mPayProgress == null) {
			mPayProgress = MessageUtils.onCreateDialog(context, GlobalConfig.getApplication().getString(R.string.pay_wait));
	       }
		if (mPayProgress != null) {
			mPayProgress.show();
	    }
		return mPayProgress;
	}
	
	public static void dismissPayProgress(Dialog mPayProgress) {
		// Null or already hidden dialogs are ignored.
		if (mPayProgress != null && mPayProgress.isShowing()) {
			mPayProgress.dismiss();
		}
	}
}
