/*
 * Answers "commitEvent" with OK when at least two arguments (an event id and a key-value object)
 * are supplied. Any other action, or fewer arguments, yields ERROR.
 */
package com.tmall.wireless.webview.plugins;

import com.tmall.wireless.bridge.tminterface.webview.TMJsApiPlugin;
import com.tmall.wireless.bridge.tminterface.webview.TMPluginResult;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Tmall WebView JS API plugin SDK extension.
 */
public class TMTBSExt extends TMJsApiPlugin {
	private static final String ACTION_COMMITEVENT = "commitEvent";
	
	/* [0] int EventId;
	 * [1] JSONObject map;
	 */
	@Override
	public TMPluginResult execute(String action, JSONArray args,
			String callbackId) {
		TMPluginResult result = null;
		
		if (action.equals(ACTION_COMMITEVENT)) {
			// With fewer than two arguments, result stays null and the fallback below turns it
			// into ERROR.
			if (args.length() >= 2) {
				int eventId = args.optInt(0);
				JSONObject keyValues = args.optJSONObject(1);
				
				result = new TMPluginResult(TMPluginResult.Status.OK);
			}
		}
		
		if (result == null) {
			result = new TMPluginResult(TMPluginResult.Status.ERROR);
		}
		return result;
	}

	/**
	 * No action of this plugin is reported as secured.
	 */
	@Override
	public boolean isSecAction(String action) {
		return false;
	}

}
