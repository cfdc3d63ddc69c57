/*
 * Holds the target of a shop recent-contact delete: a single uid as a string parameter and a uid
 * array in the JSON body, each set separately.
 */
package com.alibaba.mobileim.channel.contact;

import com.alibaba.mobileim.channel.cloud.itf.CloudBaseRequest;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 删除最新联系人
 */
public class CloudDelRecentShopContactRequest extends CloudBaseRequest {

	/**
	 * 添加需要删除的用户uid
	 * @param uid 需要删除的用户uid
	 */
	public void addUid(String uid) {
		this.params.put("uid", uid);
	}
	public void addUids(JSONArray uids){
		try {
			this.jsonObject.put("uids", uids);
		} catch (JSONException e) {
			e.printStackTrace();
		}		
	}
}
