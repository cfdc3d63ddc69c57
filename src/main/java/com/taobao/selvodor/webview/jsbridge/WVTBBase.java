/*
 * Answers the web bridge's "getNetworkStatus" action with a JSON object {"network": type}, taking
 * the type string from NetWork.getNetConnType; any other action returns false so it is reported as
 * not handled.
 */
package com.taobao.selvodor.webview.jsbridge;

import android.taobao.windvane.jsbridge.WVApiPlugin;
import android.taobao.windvane.jsbridge.WVCallBackContext;

import com.alibaba.fastjson.JSON;
import com.taobao.diandian.util.NetWork;

import java.util.HashMap;
import java.util.Map;

public class WVTBBase extends WVApiPlugin {

	@Override
	public boolean execute(String action, String params,
			WVCallBackContext callback) {

		if ("getNetworkStatus".equals(action)) {
			String network = NetWork.getNetConnType(mContext);
			
			Map<String, String> data = new HashMap<>();
			data.put("network",network);
			callback.success(JSON.toJSONString(data));
			return true;
		}
		
		return false;
	}
}
