/*
 * Handles the "ctrlClicked" action: it reads a control type, a control name and an optional JSON
 * data string from the argument array. ctrlClicked decides the status: OK for a button, otherwise
 * null, which execute turns into ERROR. For example, [0, "buy"] gives OK and [1, "buy"] gives
 * ERROR.
 */
package com.tmall.wireless.webview.plugins;

import com.tmall.wireless.bridge.tminterface.webview.TMJsApiPlugin;
import com.tmall.wireless.bridge.tminterface.webview.TMPluginResult;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Tmall WebView JS API plugin Page Analysis.
 */
public class TMTBSPage extends TMJsApiPlugin {
	private static final String ACTION_CTRLCLICKED = "ctrlClicked";
	
	private static final int CONTROLTYPE_BUTTON = 0;
	
	/*[0]int controlType; 0-button
	 *[1]string controllName
	 *[2]JSONObject:DataObj
	 *
	 */
	@Override
	public TMPluginResult execute(String action, JSONArray args,
			String callbackId) {
		TMPluginResult result = null;
		
		if (action.equals(ACTION_CTRLCLICKED)) {
			if (args.length() >= 2) {
				int controlType = args.optInt(0);
				
				String controllName = args.optString(1);
				
				HashMap<String, Object> staData = null;
				
				try {
					// The third argument is parsed only for validation; a JSONException is printed
					// and swallowed, so malformed data does not change the outcome, and staData
					// stays null.
					if (args.length() >= 3) {
						String staDataStr = args.optString(2);
						new JSONObject(staDataStr);
					}
				} catch (JSONException e1) {
					e1.printStackTrace();
				}
				
				result = ctrlClicked(controlType, controllName, staData);
			}
		}
		
		if (result == null) {
			result = new TMPluginResult(TMPluginResult.Status.ERROR);
		}
		return result;
	}

	@Override
	public boolean isSecAction(String action) {
		return false;
	}

	/**
	 * Returns null, not ERROR, for a null name or an unknown control type, leaving the error
	 * result to the caller.
	 */
	private TMPluginResult ctrlClicked(int controlType, String controllName, HashMap<String, Object> data) {
		TMPluginResult result = null;
		
		if (controllName == null) return result;
		
		switch (controlType) {
		case CONTROLTYPE_BUTTON: {
			result = new TMPluginResult(TMPluginResult.Status.OK);
			break;
		}
		default:
			break;
		}
		return result;
	}
}
