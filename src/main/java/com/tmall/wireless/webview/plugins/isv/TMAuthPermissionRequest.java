/*
 * Request description for the API-permission lookup: a fixed API name and version, needing no
 * ecode and no session, with domain and appkey set by the caller.
 */
package com.tmall.wireless.webview.plugins.isv;

public class TMAuthPermissionRequest {
	private String API_NAME = "mtop.taobao.top.jsAPI.get";
	private  String VERSION = "1.0";
	private  boolean NEED_ECODE = false;
    private  boolean NEED_SESSION = false;
	public String domain = null;
	public String appkey = null;
}
