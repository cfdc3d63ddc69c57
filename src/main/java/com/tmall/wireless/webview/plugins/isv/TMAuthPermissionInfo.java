/*
 * Holds the list of JS APIs an app may call and whether each needs user authorization, parsed from
 * a response object whose "apiList" member maps API names to booleans. The constructor builds one
 * ApiInfo per key, and toJSONData writes the list back as an array of {name, needAuth} objects.
 * Passing that output back into the constructor yields an empty list, because optJSONObject
 * returns null for an array. The load time, in server time, and a one-day expiry in milliseconds
 * are kept so callers can judge staleness.
 */
package com.tmall.wireless.webview.plugins.isv;

import android.taobao.windvane.util.TaoLog;

import com.tmall.wireless.common.util.TMTimeUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * ISV权限信息
 * 
 *
 */
public class TMAuthPermissionInfo {
	
	public static final String KEY_API_LIST = "apiList";
	public static final String KEY_NAME = "name";
	public static final String KEY_NEEDAUTH = "needAuth";
	
	/**
	 * One API entry; needAuth is false when the JSON value is missing or is not boolean-like.
	 */
	public class ApiInfo {
		public String name;
		public boolean needAuth;
	}
	
	/**
	 * 24 h × 60 min × 60 s × 1000 ms = 86,400,000 ms, which is one day in milliseconds.
	 */
	private long expireTime = 24 * 60 * 60 * 1000;
	/**
	 * Set when the object is built and taken from the server clock, so staleness checks must
	 * compare against server time.
	 */
	private long lastloadTime = TMTimeUtil.getServerTimestamp();
	private List<ApiInfo> apiInfoList = new ArrayList<ApiInfo>();

	public TMAuthPermissionInfo(JSONObject data) {
		try {
			// optJSONObject returns null when the key is absent or is not an object, and the list
			// then stays empty. A null data throws inside the try, is only logged, and also leaves
			// the list empty.
			JSONObject jsObj = data.optJSONObject(KEY_API_LIST);
			if(jsObj != null) {
		        Iterator<String> it = jsObj.keys();
				while(it.hasNext()){
					ApiInfo apiInfo = new ApiInfo();
					apiInfo.name = it.next();
					apiInfo.needAuth = jsObj.optBoolean(apiInfo.name);
					apiInfoList.add(apiInfo);
				} 
			}			
		}catch (Exception e) {
			TaoLog.e("TMAuthPermissionInfo", "Parse permission error");
		}
	}

	public long getLastloadTime() {
		return lastloadTime;
	}
	
	public long getExpireTime() {
		return expireTime;
	}
	
	/**
	 * Returns the live list, so a caller's changes alter this object.
	 */
	public List<ApiInfo> getApiInfoList() {
		return apiInfoList;
	}

	public JSONObject toJSONData() {
		JSONObject data = new JSONObject();
		try {
			JSONArray jsArr = new JSONArray();
			// Entries come out in the order the source object's keys were iterated.
			for(ApiInfo api : apiInfoList) {
				JSONObject jsObj = new JSONObject();
				jsObj.put(KEY_NAME, api.name);
				jsObj.put(KEY_NEEDAUTH, api.needAuth);
				jsArr.put(jsObj);
			}
			data.put(KEY_API_LIST, jsArr);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return data;
	}

	@Override
	public String toString() {
		return "TMAuthPermissionInfo [expireTime=" + expireTime + ", lastloadTime=" + lastloadTime
		        + ", apiInfoList=" + apiInfoList.size() + "]";
	}
}
