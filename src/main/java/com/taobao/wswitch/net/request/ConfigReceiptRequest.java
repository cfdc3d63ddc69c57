/*
 * Sends receipts that report how a config or group was applied. Both doReceipt overloads build a
 * ReceiptInfo only when EntityHelper says the status needs one. configReceiptRequest posts it
 * asynchronously with the current config token and hands the reply to ReceiptRequestListener.
 */
package com.taobao.wswitch.net.request;

import android.content.Context;

import com.taobao.wswitch.business.ConfigContainer;
import com.taobao.wswitch.model.ConfigFile;
import com.taobao.wswitch.model.ConfigReceiptInputDO;
import com.taobao.wswitch.model.ReceiptInfo;
import com.taobao.wswitch.model.XcmdGroupEntity;
import com.taobao.wswitch.util.EntityHelper;

import mtopsdk.mtop.domain.MethodEnum;
import mtopsdk.mtop.intf.Mtop;

public class ConfigReceiptRequest {

	/**
	 * The class-level lock makes calls build requests one at a time; a null version or id is sent
	 * as null rather than the text "null".
	 */
	public static synchronized void configReceiptRequest(ReceiptInfo receiptInfo){
		ConfigReceiptInputDO model = new ConfigReceiptInputDO(receiptInfo.g, 
				receiptInfo.v != null ? String.valueOf(receiptInfo.v) : null,
				ConfigTokenManager.getInstance().getConfigTokenValue(), 
				receiptInfo.i != null ? String.valueOf(receiptInfo.i) : null, 
				receiptInfo.e);
		
		ReceiptRequestListener mtopListener = new ReceiptRequestListener(receiptInfo);
		
		Context context = ConfigContainer.getInstance().mGlobalContext;
		
		Mtop.instance(context)
				.build(model, null)
				.addListener(mtopListener).reqMethod(MethodEnum.POST)
				.setBizId(4097).asyncRequest();
	}
	
	public static void doReceipt(XcmdGroupEntity xcmdEntity,String error){
		if(EntityHelper.isReceiptedNeeded(xcmdEntity.s)){
			// The version text goes through EntityHelper.toLong with a null default, and the
			// current time is recorded with the receipt.
			ReceiptInfo receiptInfo = new ReceiptInfo(xcmdEntity.g,
					EntityHelper.toLong(xcmdEntity.v, null), 
					Long.valueOf(System.currentTimeMillis()), 
					Long.valueOf(xcmdEntity.i), 
					error);
			ConfigReceiptRequest.configReceiptRequest(receiptInfo);
		}
	}
	
	public static void doReceipt(ConfigFile cfile,String error){
		if(EntityHelper.isReceiptedNeeded(cfile.status)){
			ReceiptInfo receiptInfo = new ReceiptInfo(cfile.name,
					Long.valueOf(cfile.version), 
					Long.valueOf(System.currentTimeMillis()),
					cfile.id,
					error);
			ConfigReceiptRequest.configReceiptRequest(receiptInfo);
		}
	}
}
