/*
 * Starts an Alipay payment through AlipayHelper and reports the outcome to one static
 * AlipayCallback. pay and doPay store the callback and build a main-looper Handler. They then copy
 * a DDTAlipayParam into an AlipayParam and show the helper, wrapped in a progress dialog; doPay
 * also copies the signing and security fields and sets the helper type. Results arrive either as
 * Handler messages whose string goes through parseAlipayResult, or as an Intent passed to
 * callBackstartActivityForResult, and both paths release the helper first. The callback is shared
 * static state, so starting a new payment replaces any earlier listener.
 */
package com.taobao.selvodor.alipay;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.taobao.selvodor.utils.MotuHelper;
import com.taobao.diandian.util.TaoLog;
import com.taobao.mobile.dipei.component.AlipayParam;
import com.taobao.mobile.dipei.util.Constants;

public class AlipayUtil {
	
	/**
	 * Single listener shared by every payment; each pay or doPay call overwrites it, and it is
	 * cleared after an Intent result or by clearListener.
	 */
	private static AlipayCallback mCb = null;
	public static interface AlipayCallback{
		void onPaySuccess(String msg);
		void onPayFail(String code, String msg);
	}
	
	public static class DDTAlipayParam {
		private String url ="";
		private String mBizType ="";
		private String mTradeNo[];
		private String mToken;
		private String signStr = "";
		private String code = "pay";
		private String securityPay;
		private String alipayUrl;
		public DDTAlipayParam(String[] tradeNo, String token, String bizType) {
			mTradeNo = tradeNo;
			mToken = token;
			mBizType = bizType;
		}
		public DDTAlipayParam(String tradeNo, String token, String bizType) {
			this(new String[]{tradeNo},token,bizType);
		}
		/**
		 * Leaves mBizType as the empty string.
		 */
		public DDTAlipayParam(String[] tradeNo, String token) {
			mTradeNo = tradeNo;
			mToken = token;
		}
		
		public String getCode() {
			return code;
		}
		public void setCode(String code) {
			this.code = code;
		}

		public DDTAlipayParam(String tradeNo, String token) {
			this(new String[]{tradeNo},token);
		}
		
		public void setCallUrl(String url){
			this.url = url;
		} 
		
		public String getSignStr() {
			return signStr;
		}
		public void setSignStr(String signStr) {
			this.signStr = signStr;
		}
		public String getSecurityPay() {
			return securityPay;
		}
		public void setSecurityPay(String securityPay) {
			this.securityPay = securityPay;
		}
		public String getAlipayUrl() {
			return alipayUrl;
		}
		public void setAlipayUrl(String alipayUrl) {
			this.alipayUrl = alipayUrl;
		}
	}
	
	/**
	 * Gate for callBackstartActivityForResult: an Intent result is delivered only while this is
	 * true, and it is reset to false on delivery.
	 */
	public static boolean IS_PAING = false;
	
	public static final void pay(Activity ctx, DDTAlipayParam param,AlipayCallback cb) {
		if (ctx == null || param == null) {
			return;
		}
		// Stored before the helper starts so that a result posted to the Handler finds the
		// listener.
		mCb = cb;
		Handler h = createHandler();
        final Loading loading = new Loading(ctx);
        loading.show();
		toPay(ctx,param,h);
        loading.dismiss();
	}
	
	public static final void doPay(Activity ctx, DDTAlipayParam param,AlipayCallback cb) {
		if (ctx == null || param == null) {
			return;
		}
		mCb = cb;
		Handler h = createHandler();
        final Loading loading = new Loading(ctx);
        loading.show();
		toDoPay(ctx,param,h);
        loading.dismiss();
	}
	
	
	public static final void clearListener(){
		mCb = null;
	}
	
	public static final void callBackstartActivityForResult(Intent intent){
		AlipayHelper.release();
		
		if (IS_PAING) {
			if (mCb != null) {
				IS_PAING = false;
				// A null Intent is logged to MotuHelper with code -1 but reported to the listener
				// as failure code -1000.
				if (intent == null) {
					MotuHelper.getInstance().commitFail("pay","QuickPay","-1","支付失败");
					mCb.onPayFail("-1000", "支付失败");
				} else {
					String status = intent.getStringExtra("resultStatus");
					String msg = intent.getStringExtra("memo");
					TaoLog.Logd("AlipayUtilForReuslt", "status:"+status+" memo:"+msg);
					if ("9000".equals(status)) {
						MotuHelper.getInstance().commitSuccess("pay","QuickPay");
						mCb.onPaySuccess(msg);
					}else {
						MotuHelper.getInstance().commitFail("pay","QuickPay",status,msg);
						mCb.onPayFail(status,msg);
					}
				}
				// Cleared so that a later result cannot reach the same listener a second time.
				mCb = null;
			}
		}
	}
	
	/**
	 * Splits on commas, e.g. "a,b" gives {"a","b"}; a single value, or one whose first comma is at
	 * index 0 such as ",a", stays one element; null or empty input returns null.
	 */
	public static final String[] parserTradeNo(String tradeNo) {
		String[] tradeNos = null;
		if(!TextUtils.isEmpty(tradeNo)) {
			final int n = tradeNo.indexOf(",");
			if(n > 0) {
				tradeNos = tradeNo.split(",");
			} else {
				tradeNos = new String[]{tradeNo};
			}
			
		}
		return tradeNos;
	}
	
	/**
	 * Defaults are code -1000 and a failure message, kept whenever the result string lacks those
	 * fields.
	 */
	private static class HandlerObj {
		private boolean mSuccess = false;
		private String mCode = "-1000";
		private String mMsg = "支付失败";
	}
	
	/**
	 * Pulls the pieces delimited by resultStatus={...} and memo={...} via Constants.getMidStr;
	 * success only when the status equals 9000, and an empty input keeps all defaults.
	 */
	private static final HandlerObj parseAlipayResult(String reult) {
		HandlerObj obj = new HandlerObj();
		if (!TextUtils.isEmpty(reult)) {
			String code = Constants.getMidStr(reult, "resultStatus={", "}");
			String msg = Constants.getMidStr(reult, "memo={", "}");
			if (!TextUtils.isEmpty(msg)) {
				obj.mMsg = msg;
			}
			if (!TextUtils.isEmpty(code)) {
				obj.mCode = code;
			}
			if ("9000".equals(code)) {
				obj.mSuccess = true;
			}
		}
		return obj;
	}
	private static Handler createHandler() {
		// Bound to the main looper so callbacks run on the UI thread whatever thread posts the
		// message; only what values 2 and 6 are handled, and msg.obj is cast to the result String.
		Handler mHandler = new Handler(Looper.getMainLooper()){
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case 2:
				case 6:
				{
                    AlipayHelper.release();
					if (mCb != null) {
						HandlerObj obj = parseAlipayResult((String)msg.obj);
						if (obj.mSuccess) {
							mCb.onPaySuccess(obj.mMsg);
						} else {
							mCb.onPayFail(obj.mCode, obj.mMsg);
						}
					}
					break;
				}
				default:
					break;
				}
			}
		};
		return mHandler;
	}
	
	private static boolean toPay(Activity ctx, DDTAlipayParam ddtParam,Handler h) {
		AlipayParam param = new AlipayParam(ctx,h);
		param.setUrl(ddtParam.url);
		StringBuilder sb = new StringBuilder();
		// Joins trade numbers with semicolons, e.g. {"a","b"} becomes "a;b"; a null array yields
		// an empty string.
		if(ddtParam.mTradeNo != null) {
			for (int i = 0; i < ddtParam.mTradeNo.length; i++) {
				if (sb.length() > 0) 
					sb.append(";");
				sb.append(ddtParam.mTradeNo[i]);
			}
		}
		param.setAlipayTradeNo(sb.toString());
		param.setSid(ddtParam.mToken);
		param.setBiz_type(ddtParam.mBizType);
		AlipayHelper apipay = AlipayHelper.getInstance(param);
		apipay.show();
		return true;
	}
	
	private static boolean toDoPay(Activity ctx, DDTAlipayParam ddtParam,Handler h) {
		AlipayParam param = new AlipayParam(ctx,h);
		param.setUrl(ddtParam.url);
		StringBuilder sb = new StringBuilder();
		if(ddtParam.mTradeNo != null) {
			for (int i = 0; i < ddtParam.mTradeNo.length; i++) {
				if (sb.length() > 0) 
					sb.append(";");
				sb.append(ddtParam.mTradeNo[i]);
			}
		}
		param.setAlipayTradeNo(sb.toString());
		param.setSid(ddtParam.mToken);
		param.setBiz_type(ddtParam.mBizType);
		param.setCode(ddtParam.getCode());
		param.setAlipayUrl(ddtParam.alipayUrl);
		param.setSignStr(ddtParam.signStr);
		param.setSecurityPay(ddtParam.securityPay);
		AlipayHelper.setType(3);
		AlipayHelper apipay = AlipayHelper.getInstance(param);
		apipay.show();
		return true;
	}
}
