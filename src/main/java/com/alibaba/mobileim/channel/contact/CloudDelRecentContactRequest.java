/*
 * Carries the user ids for a recent-contact delete request. A string goes into the params map and
 * a JSON array into the JSON body; each setter fills only its own store.
 */
package com.alibaba.mobileim.channel.contact;

import com.alibaba.mobileim.channel.cloud.itf.CloudBaseRequest;

import org.json.JSONArray;
import org.json.JSONException;

/**
 *  删除最近联系人请求
 */
public class CloudDelRecentContactRequest extends CloudBaseRequest {
	
	/**
	 * 添加需要删除的用户uid
	 * @param uids 需要删除的用户uid
	 */
	public void addUids(String uids) {
		this.params.put("uids", uids);
	}
	public void addUids(JSONArray uids){
		try {
			this.jsonObject.put("uids", uids);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
}
