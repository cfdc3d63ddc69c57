/*
 * Drives the signed-order payment. genUrlAndTriggerPay asks OrderBusiness for a pay string, or for
 * a transfer string when a biz type is given, and the reply arrives through onSuccess or onError.
 * A non-empty pay string launches the native Alipay intent unless the server chose the web page
 * with payWay 1, and a failed launch also falls back to the web page. Setup and teardown mirror
 * AlipayDoPay: a fresh OrderBusiness per reset, sticky EventBus registration, and release on an
 * AliPayReleaseEventMessage.
 */
package com.taobao.selvodor.alipay;

import android.text.TextUtils;

import com.taobao.selvodor.base.DdtBaseActivity;
import com.taobao.selvodor.business.OrderBusiness;
import com.taobao.selvodor.business.PayBusiness;
import com.taobao.selvodor.business.out.CreatePayStrOutData;
import com.taobao.selvodor.eventBus.AliPayReleaseEventMessage;
import com.taobao.selvodor.utils.MotuHelper;
import com.taobao.diandian.util.StringUtils;
import com.taobao.diandian.util.TaoLog;
import com.taobao.ecoupon.network.IRemoteBusinessRequestListener;
import com.taobao.ecoupon.network.business.RemoteBusiness;
import com.taobao.mobile.dipei.component.AlipayParam;

import de.greenrobot.event.EventBus;

import mtopsdk.mtop.domain.MtopResponse;

/**
 *  加签接口调起支付
 *
 */
public class AlipaySignPay extends AlipayHelper implements
		IRemoteBusinessRequestListener {
	
	private static final String TAG = "AlipaySignPay";
	private OrderBusiness mOrderBusiness;
	private String mBizType;

	public AlipaySignPay() {
		EventBus.getDefault().registerSticky(this);
	}
	
	public void onEvent(final AliPayReleaseEventMessage event){
		// The sticky event is removed so it cannot also release the next instance that registers.
		AliPayReleaseEventMessage mMessage = EventBus.getDefault().removeStickyEvent(AliPayReleaseEventMessage.class);
		if(null != mMessage){
			release();
		}
	}
	
	@Override
	protected void reset(AlipayParam param) {
		// Runs on every getInstance call, binding a new OrderBusiness to the new param's activity.
		super.reset(param);
		initBusiness();
	}
	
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
		EventBus.getDefault().unregister(this);
		if(mOrderBusiness != null){
			mOrderBusiness.destroy();
			mOrderBusiness = null;
		}
	}
	
	@Override
	public void onError(RemoteBusiness business, Object context,
			int requestType, MtopResponse apiResult) {
		MotuHelper.getInstance().commitFail("pay", "buildPay", apiResult.getRetCode(), apiResult.getRetMsg()); 
		
		DdtBaseActivity mActivity = (DdtBaseActivity) mParam.getContext();
		// Only errors that the activity's handleSidError does not take over post ALIPAYERROR; no
		// progress dialog is involved in this flow.
		if(!mActivity.handleSidError(business, apiResult)){
			showGetPayError();
		}
	}

	@Override
	public void onSuccess(RemoteBusiness business, Object context,
			int requestType, Object data) {
		if(data == null){
			showGetPayError();
		}else{
			// Both createPayStr and createTransferStr replies are read as CreatePayStrOutData.
			CreatePayStrOutData outData = (CreatePayStrOutData)data;
			TaoLog.Logd("createPayStr", outData.getPayStr());
			if(StringUtils.isEmpty(outData.getPayStr())){
				showGetPayError();
			}else{
				MotuHelper.getInstance().commitSuccess("pay", "buildPay"); 
				// payWay 1 means the web page. isWapAlipay is updated in both branches and steers
				// later show() calls.
				if(1 == outData.getPayWay()){
					isWapAlipay = true;
					showInWebview();
				}else{
					isWapAlipay = false;
					try{
						// IS_PAING marks a payment in progress and is cleared if the launch
						// throws.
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
	
	@Override
	protected void callPay(String tradeOrderIds, String sid) {
		// Always requests a plain pay string; the sid argument is not used.
		if(mOrderBusiness == null){
			showGetPayError();
		}else{
			mOrderBusiness.createPayStr(tradeOrderIds);
		}
	}
	
	@Override
	public void genUrlAndTriggerPay(String tradeOrderIds, String bizType) {
		// An empty or null biz type selects createPayStr; any other value selects
		// createTransferStr. The type is kept in mBizType.
		this.mBizType = bizType;
		if(mOrderBusiness == null){
			showGetPayError();
		}else if(TextUtils.isEmpty(mBizType)){
			mOrderBusiness.createPayStr(tradeOrderIds);
		} else {
			mOrderBusiness.createTransferStr(tradeOrderIds);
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
