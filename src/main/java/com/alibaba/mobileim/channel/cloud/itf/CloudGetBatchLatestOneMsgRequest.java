/*
 * Builds the cid list for a batch latest-message cloud request. Each account goes through
 * AccountUtils.hupanIdToTbId and then Base64Util.fetchEcodeLongUserId, and the resulting JSON
 * array is stored both as a string parameter and as a JSON field.
 */
package com.alibaba.mobileim.channel.cloud.itf;

import com.alibaba.mobileim.channel.util.AccountUtils;
import com.alibaba.mobileim.channel.util.WxLog;
import com.alibaba.wxlib.util.Base64Util;

import java.util.List;

import org.json.JSONArray;

public class CloudGetBatchLatestOneMsgRequest extends CloudBaseRequest {
	
	/**
	 * 添加用户id列表
	 * @param accounts 用户id列表
	 */
	public void addCids(List<String> accounts) {
		// A null or empty list leaves both params and jsonObject untouched.
		if (accounts!=null && !accounts.isEmpty()) {
			try {
				JSONArray cids = new JSONArray();
				for (String cid : accounts) {
					cids.put(Base64Util.fetchEcodeLongUserId(AccountUtils.hupanIdToTbId(cid)));
				}
				this.params.put("cids", cids.toString());
				this.jsonObject.put("cids", cids);
			} catch (Exception e) {
				// A failure is only logged; if it happens after the params entry is written,
				// params holds cids while jsonObject lacks them.
				WxLog.e("WxSdk", e.getMessage(), e);	
			}
		}		
	}

}
