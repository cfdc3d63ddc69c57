/*
 * Handles the "trace" action: it reads a name, an optional value and a URL-decoded user-agent
 * string from the argument array. Each path returns an ERROR result with an empty message.
 */
package com.tmall.wireless.webview.plugins;

import android.taobao.windvane.extra.uc.WVUCWebView;

import com.tmall.wireless.bridge.tminterface.webview.TMJsApiPlugin;
import com.tmall.wireless.bridge.tminterface.webview.TMPluginResult;

import java.net.URLDecoder;

import org.json.JSONArray;

public class TMStats extends TMJsApiPlugin {
	private static final String ACTION_TRACE = "trace";
	
	private static final int NAME_INDEX = 0;
	private static final int VALUE_INDEX = 1;
	private static final int ARG_UA = 2;
	
	@Override
	public TMPluginResult execute(String action, JSONArray args,
			String callbackId) {
		TMPluginResult result = new TMPluginResult(TMPluginResult.Status.ERROR, "");
		
		if (action.equals(ACTION_TRACE)) {
			// An empty argument array stops before anything is read.
			if (args.length() < 1) return result;

			String name = null;
			String value = null;
			String ua = null;
			
			name = args.optString(NAME_INDEX);
			
			if (args.length() >= 2) {
				value = args.optString(VALUE_INDEX);
			}
			
			// optString yields an empty string rather than null when index 2 is absent.
			ua = args.optString(ARG_UA);
			if (ua != null) {
				ua = URLDecoder.decode(ua);
			}
			
			WVUCWebView webview = this.webView;
			
		}
		return result;
	}

	/**
	 * Only "trace" is reported as a secured action.
	 */
	@Override
	public boolean isSecAction(String action) {
		boolean ondemand = false;
		if (action.equals(ACTION_TRACE)) {
			ondemand = true;
		}
		return ondemand;
	}
	
}
