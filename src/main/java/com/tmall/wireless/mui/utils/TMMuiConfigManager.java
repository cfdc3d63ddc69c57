/*
 * Holds one static helper that supplies a JSON configuration, and getDynaMuiConfig forwards to it.
 */
package com.tmall.wireless.mui.utils;

import org.json.JSONObject;

public class TMMuiConfigManager {

	public interface GetDynaConfigHelper {
		JSONObject getDynaMuiConfig();
	}

	private static GetDynaConfigHelper getDynaConfigHelper;

	public static void setDynaConfigHelper(GetDynaConfigHelper helper) {
		getDynaConfigHelper = helper;
	}

	/***
	 * 获取 动配相关数据
	 * 
	 * @return
	 */
	public static JSONObject getDynaMuiConfig() {
		// Returns null until setDynaConfigHelper has been given a non-null helper.
		return getDynaConfigHelper != null ? getDynaConfigHelper
				.getDynaMuiConfig() : null;
	}
}
