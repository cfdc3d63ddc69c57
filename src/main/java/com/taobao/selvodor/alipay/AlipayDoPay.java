/*
 * Drives the unified-order payment. callPay or genUrlAndTriggerPay asks OrderBusiness.createDoPay
 * for a signed pay string, unless the AlipayParam already carries one, and the reply arrives
 * through onSuccess or onError. A usable reply goes to goToAliPay. It launches the native Alipay
 * activity, or opens AlipayActivity on the returned URL when the reply is not marked as security
 * pay. A progress dialog is shown before the request and hidden in the callbacks. The
 * OrderBusiness is rebuilt on every reset and destroyed in destory, and a sticky
 * AliPayReleaseEventMessage releases the shared AlipayHelper instance.
 */
package com.taobao.selvodor.alipay;

import android.os.Bundle;
import android.text.TextUtils;

import com.taobao.selvodor.base.DdtBaseActivity;
import com.taobao.selvodor.business.OrderBusiness;
import com.taobao.selvodor.business.PayBusiness;
import com.taobao.selvodor.business.out.CreatePayStrOutData;
import com.taobao.selvodor.business.out.DoPayOutData;
import com.taobao.selvodor.eventBus.AliPayReleaseEventMessage;
import com.taobao.selvodor.utils.MotuHelper;
import com.taobao.diandian.util.StringUtils;
import com.taobao.diandian.util.TaoLog;
import com.taobao.ecoupon.network.IRemoteBusinessRequestListener;
import com.taobao.ecoupon.network.business.RemoteBusiness;
import com.taobao.mobile.dipei.AlipayActivity;
import com.taobao.mobile.dipei.component.AlipayParam;
import com.taobao.mobile.dipei.util.ActivityJumpUtil;

import de.greenrobot.event.EventBus;

import mtopsdk.mtop.domain.MtopResponse;

/**
 * 统一下单接口调起支付相关
 */
public class AlipayDoPay extends AlipayHelper implements IRemoteBusinessRequestListener {

	private static final String TAG = "AlipaySignPay";
	private OrderBusiness mOrderBusiness;
	
	/**
	 * Because registration is sticky, an AliPayReleaseEventMessage posted earlier is delivered to
	 * onEvent straight away.
	 */
	public AlipayDoPay() {
		EventBus.getDefault().registerSticky(this);
	}
	
	/**
	 * The sticky event is removed so a later instance does not receive it again; the shared
	 * instance is released only when one was actually still stored.
	 */
	public void onEvent(final AliPayReleaseEventMessage event){
		AliPayReleaseEventMessage mMessage = EventBus.getDefault().removeStickyEvent(AliPayReleaseEventMessage.class);
		if(null != mMessage){
			release();
		}
	}
	/**
	 * AlipayHelper.getInstance calls this on every lookup, so each new AlipayParam gets a fresh
	 * OrderBusiness bound to its activity.
	 */
	@Override
	protected void reset(AlipayParam param) {
		super.reset(param);
		initBusiness();
	}
	
	/**
	 * Any earlier OrderBusiness is destroyed first, so only one request object reports to this
	 * listener.
	 */
	private void initBusiness() {
		if(mOrderBusiness != null){
			mOrderBusiness.destroy();
			mOrderBusiness = null;
		}
		mOrderBusiness = new OrderBusiness(getActivity());
		mOrderBusiness.setRemoteBusinessRequestListener(this);
	}
	@Override
	protected void destory() {
		super.destory();
		// Once unregistered, a released instance no longer receives release events.
		EventBus.getDefault().unregister(this);
		if(mOrderBusiness != null){
			mOrderBusiness.destroy();
			mOrderBusiness = null;
		}
	}
	
	@Override
	public void onError(RemoteBusiness business, Object context,
			int requestType, MtopResponse apiResult) {
		// Every failure is reported to monitoring before the UI is touched.
		MotuHelper.getInstance().commitFail("pay", "buildPay", apiResult.getRetCode(), apiResult.getRetMsg()); 
		
		DdtBaseActivity mActivity = (DdtBaseActivity) mParam.getContext();
		if(getActivity() != null && getActivity() instanceof DdtBaseActivity) {
			((DdtBaseActivity)getActivity()).hideDialog();
		}
		
		// Errors that the activity's handleSidError takes over are left to it; all others post
		// ALIPAYERROR to the param's handler.
		if(!mActivity.handleSidError(business, apiResult)){
			showGetPayError();
		}
	}

	@Override
	public void onSuccess(RemoteBusiness business, Object context,
			int requestType, Object data) {
		if(data == null){
			if(getActivity() != null && getActivity() instanceof DdtBaseActivity) {
				((DdtBaseActivity)getActivity()).hideDialog();
			}
			showGetPayError();
		} else {
			if(getActivity() != null && getActivity() instanceof DdtBaseActivity) {
				((DdtBaseActivity)getActivity()).hideDialog();
			}
			// DO_PAY replies carry a DoPayOutData. Any other request type is read as a
			// CreatePayStrOutData and follows the same path as AlipaySignPay.
			if(requestType == DO_PAY){
				DoPayOutData doPayOutData = (DoPayOutData)data;
				if (doPayOutData != null) {
					String signStr = doPayOutData.getSignStr();
					String alipayUrl = doPayOutData.getAlipayUrl();
					// Both the sign string and the URL are required; if either is missing, the
					// error is posted instead of paying.
					if (TextUtils.isEmpty(signStr) || TextUtils.isEmpty(alipayUrl)) {
						showGetPayError();
					} else {
						MotuHelper.getInstance().commitSuccess("pay", "buildPay"); 
						goToAliPay(signStr, alipayUrl, doPayOutData.getSecurityPay());
					}
				}
			}else{
				CreatePayStrOutData outData = (CreatePayStrOutData)data;
				TaoLog.Logd("createPayStr", outData.getPayStr());
				if(StringUtils.isEmpty(outData.getPayStr())){
					showGetPayError();
				}else{
					MotuHelper.getInstance().commitSuccess("pay", "buildPay");
					// payWay 1 selects the web page. The static isWapAlipay flag is updated so
					// that later show() calls follow the same choice.
					if(1 == outData.getPayWay()){
						isWapAlipay = true;
						showInWebview();
					}else{
						isWapAlipay = false;
						try{
							// IS_PAING is set before the launch and cleared if the launch throws,
							// for example when no app handles the Alipay intent. In that case the
							// web page is opened instead.
							AlipayUtil.IS_PAING = true;
							startPayActivityForResult(getActivity(), getActivity().getPackageName(), outData.getPayStr());
						}catch (Exception e) {
							e.printStackTrace();
							AlipayUtil.IS_PAING = false;
							showInWebview();
						}
					}
				}
			}
		}
	}
	
	
	/**
	 * Goes native when securityPayMsg is null or "true", or when there is no URL to fall back on.
	 * For example, ("sig", "", "false") still launches the app, while "false" with a non-empty URL
	 * opens AlipayActivity on that URL.
	 */
	public void goToAliPay(String payStr, String alipayUrl, String  securityPayMsg) {
		if (securityPayMsg == null || "true".equals(securityPayMsg) || TextUtils.isEmpty(alipayUrl)) {
			isWapAlipay = false;
			try{
				AlipayUtil.IS_PAING = true;
				startPayActivityForResult(getActivity(), getActivity().getPackageName(), payStr);
			}catch (Exception e) {
				e.printStackTrace();
				AlipayUtil.IS_PAING = false;
				showInWebview();
			}
		} else {
			isWapAlipay = true;
			Bundle bundle = new Bundle();
			bundle.putString("alipay_url", alipayUrl);
			ActivityJumpUtil.getInstance().switchPanel(getActivity(), AlipayActivity.class, bundle);
		}
	}

	@Override
	protected void callPay(String tradeOrderIds, String sid) {
		// The dialog is shown before createDoPay, and the matching hideDialog runs in onSuccess or
		// onError. The request takes the trade ids and mParam.getCode().
		if(mOrderBusiness == null){
			showGetPayError();
		}else{
			if(getActivity() instanceof DdtBaseActivity) {
				((DdtBaseActivity)getActivity()).showDialog();
			}
			mOrderBusiness.createDoPay(tradeOrderIds, mParam.getCode());
		}
	}
	
	@Override
	public void genUrlAndTriggerPay(String tradeOrderIds, String bizType) {
		if(mOrderBusiness == null){
			showGetPayError();
		}else if(TextUtils.isEmpty(mParam.getSignStr())){
			if(getActivity() != null && getActivity() instanceof DdtBaseActivity) {
				((DdtBaseActivity)getActivity()).showDialog();
			}
			mOrderBusiness.createDoPay(tradeOrderIds, mParam.getCode());
		}else{
			MotuHelper.getInstance().commitSuccess("pay", "buildPay");
			goToAliPay(mParam.getSignStr(), mParam.getAlipayUrl(), mParam.getSecurityPay());
		}
	}

	@Override
	public void genUrlAndTriggerPay(PayBusiness business, String orderIds,
			int payWay) {
		// Delegates entirely to the given PayBusiness; this instance's OrderBusiness is not
		// involved.
		business.doPay(orderIds, payWay);
	}
	
}
