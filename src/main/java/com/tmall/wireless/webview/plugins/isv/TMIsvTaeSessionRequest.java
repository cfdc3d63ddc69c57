/*
 * Request description for building a session for the app. It has the same flags and caller-set
 * fields as the token request, but version 1.0 and its own API name.
 */
package com.tmall.wireless.webview.plugins.isv;

public class TMIsvTaeSessionRequest{
			private  String API_NAME = "mtop.taobao.top.taesession.build";
			private  String VERSION = "1.0";
			private  boolean NEED_ECODE = true;
			private  boolean NEED_SESSION = true;
			public String domain = null;
			public String appkey = null;
			public String jsession_id = null;
			public String csrf_token = null;
}
