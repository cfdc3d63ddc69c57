/*
 * Request description for fetching app info for the authorization prompt; it needs a session, and
 * only appkey is set by the caller.
 */
package com.tmall.wireless.webview.plugins.isv;

public class TMAuthPromptRequest {
	private String API_NAME = "mtop.taobao.top.appinfo.get";
	private String VERSION = "1.0";
	private boolean NEED_ECODE = false;
	private boolean NEED_SESSION = true;
	public String appkey = null;
}
