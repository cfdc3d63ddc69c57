/*
 * Callback for a receipt request that only logs success and, on an API failure, hands the receipt
 * to ReceiptUtil.addReceipt.
 */
package com.taobao.wswitch.net.request;

import com.taobao.wswitch.model.ReceiptInfo;
import com.taobao.wswitch.util.ReceiptUtil;

import mtopsdk.common.util.TBSdkLog;
import mtopsdk.mtop.common.DefaultMtopCallback;
import mtopsdk.mtop.common.MtopFinishEvent;
import mtopsdk.mtop.domain.MtopResponse;

class ReceiptRequestListener extends DefaultMtopCallback{
	
	private ReceiptInfo receiptInfo;
	
	private static final String TAG = "wswitch.ReceiptRequestListener";
	
	public ReceiptRequestListener(ReceiptInfo receiptInfo){
		this.receiptInfo = receiptInfo;
	}

	@Override
	public void onFinished(MtopFinishEvent mtopFinishEvent, Object obj) {
		super.onFinished(mtopFinishEvent, obj);
		
		// A missing event or response just logs a warning; that receipt is neither retried nor
		// stored.
		if(mtopFinishEvent == null 
				|| mtopFinishEvent.getMtopResponse() == null){
			TBSdkLog.w(TAG, "[onFinished]invalid MtopFinishEvent or MtopResponse ");
			return;
		}
		
		TBSdkLog.d(TAG,"[onFinished]XcmdReceiptRequest onFinished");
		
		MtopResponse response = mtopFinishEvent.getMtopResponse();
			
		if(response.isApiSuccess()){
			
			TBSdkLog.d(TAG,"[onFinished]xcmd detail receipt success!");
		}else{

			if(TBSdkLog.isLogEnable(TBSdkLog.LogEnable.DebugEnable)){
				StringBuilder sb = new StringBuilder();
				sb.append("[onFinished]xcmd result receipt fail,detail:")
				.append(response.getRetCode())
				.append(",")
				.append(response.getRetMsg());
				TBSdkLog.d(TAG,sb.toString());
			}
			// Only API failures store the receipt again; the debug check above means the message
			// is built only when debug logging is on.
			ReceiptUtil.addReceipt(receiptInfo);
		}
	}
}
