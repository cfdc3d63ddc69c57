/*
 * Wraps paying for an order and confirming its receipt around AlipayUtil.doPay. It builds a
 * DDTAlipayParam from the order id and the activity's login session id, then tags it with an
 * operation code: "batchPay" or "confirmGood". Each operation passes an inner callback that first
 * forwards to the caller's optional callback, then clears the activity's loading and dialog state
 * and may show a toast. The activity reference is kept until destroy() drops it, so operations
 * must be started before destroy().
 */
package com.taobao.alijk.helper;

import android.text.TextUtils;

import com.taobao.selvodor.alipay.AlipayUtil;
import com.taobao.selvodor.base.DdtBaseActivity;
import com.taobao.selvodor.business.B2BOrderBusiness;
import com.taobao.alijk.utils.MessageUtils;
import com.taobao.ecoupon.network.IRemoteBusinessRequestListener;

public class B2BOrderOperatorHelper {

	private B2BOrderBusiness mOrderBusiness;

	private DdtBaseActivity mActivity;

	public B2BOrderOperatorHelper(DdtBaseActivity activity) {
		this.mActivity = activity;
	}

	/**
	 * Lazily creates one shared B2BOrderBusiness and rebinds its listener. Clearing it first means
	 * a null argument leaves no listener from an earlier call attached.
	 */
	private B2BOrderBusiness createBusiness(IRemoteBusinessRequestListener mMyListener) {
		if (mOrderBusiness == null) {
			mOrderBusiness = new B2BOrderBusiness();
		}
		mOrderBusiness.setRemoteBusinessRequestListener(null);
		if (mMyListener != null) {
			mOrderBusiness.setRemoteBusinessRequestListener(mMyListener);
		}
		return mOrderBusiness;
	}

	public void payOrder(String orderId) {
		payOrder(orderId, null, null);
	}


	public void payOrder(String orderId, AlipayUtil.AlipayCallback alipayCallback) {
		payOrder(orderId, null, alipayCallback);
	}

	public void payOrder(String orderId, String signStr) {
		payOrder(orderId, signStr, null);
	}

	/**
	 * signStr is applied only when non-empty; null or "" keeps whatever the param's constructor
	 * set. On success the caller's callback runs before the activity is refreshed and its loading
	 * state dismissed, and a "payment succeeded" toast comes last.
	 */
	public void payOrder(String orderId, String signStr, final AlipayUtil.AlipayCallback alipayCallback) {
		final AlipayUtil.DDTAlipayParam alipayParam = new AlipayUtil.DDTAlipayParam(orderId, mActivity.mLoginUtil.getSid());
		if(!TextUtils.isEmpty(signStr)) {
			alipayParam.setSignStr(signStr);
		}
		alipayParam.setCode("batchPay");
		AlipayUtil.doPay(mActivity, alipayParam, new AlipayUtil.AlipayCallback() {
			@Override
			public void onPaySuccess(String sign) {
				if (alipayCallback != null) {
					alipayCallback.onPaySuccess(sign);
				}
				mActivity.notifyRefresh();
				mActivity.dismissLoading();
				if (mActivity instanceof DdtBaseActivity) {
					mActivity.hideDialog();
				}

				MessageUtils.showToast("支付成功");
			}

			@Override
			public void onPayFail(String sign, String errMsg) {
				if (alipayCallback != null) {
					alipayCallback.onPayFail(sign, errMsg);
				}
				mActivity.dismissLoading();
				if (mActivity instanceof DdtBaseActivity) {
					mActivity.hideDialog();
				}
				// A non-empty error message from the pay call is shown as is; otherwise a generic
				// "payment failed" toast appears.
				if (!TextUtils.isEmpty(errMsg)) {
					MessageUtils.showToast(errMsg);
				} else {
					MessageUtils.showToast("支付失败");
				}
			}
		});
	}

	public void confirmOrder(String orderId) {
		confirmOrder(orderId, null);
	}

	/**
	 * Follows the payOrder flow with code "confirmGood" and no signature, but success shows no
	 * toast.
	 */
	public void confirmOrder(String orderId, final AlipayUtil.AlipayCallback alipayCallback) {
		AlipayUtil.DDTAlipayParam alipayParam = new AlipayUtil.DDTAlipayParam(orderId, mActivity.mLoginUtil.getSid());
		alipayParam.setCode("confirmGood");

		AlipayUtil.doPay(mActivity, alipayParam, new AlipayUtil.AlipayCallback() {
			@Override
			public void onPaySuccess(String sign) {
				if (alipayCallback != null) {
					alipayCallback.onPaySuccess(sign);
				}
				mActivity.notifyRefresh();
				mActivity.dismissLoading();
				if (mActivity instanceof DdtBaseActivity) {
					mActivity.hideDialog();
				}
			}

			@Override
			public void onPayFail(String sign, String errMsg) {
				if (alipayCallback != null) {
					alipayCallback.onPayFail(sign, errMsg);
				}
				mActivity.dismissLoading();
				if (mActivity instanceof DdtBaseActivity) {
					mActivity.hideDialog();
				}
				// Sign "-1000" always shows the generic receipt-failure toast and ignores errMsg;
				// other signs show errMsg when it is non-empty.
				if (sign.equals("-1000")) {
					MessageUtils.showToast("确认收货失败");
				} else if (!TextUtils.isEmpty(errMsg)) {
					MessageUtils.showToast(errMsg);
				} else {
					MessageUtils.showToast("确认收货失败");
				}
			}
		});
	}

	/**
	 * Detaches the listener before destroying the business object, then drops the activity
	 * reference.
	 */
	public void destroy() {
		if (mOrderBusiness != null) {
			mOrderBusiness.setRemoteBusinessRequestListener(null);
			mOrderBusiness.destroy();
		}
		mActivity = null;
	}
}
