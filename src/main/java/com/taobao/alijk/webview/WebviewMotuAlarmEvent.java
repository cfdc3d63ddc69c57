/*
 * Holds the webview monitoring module and point names, and turns a WebViewClient error code into a
 * readable label. formatErrorCode maps each known WebViewClient.ERROR_* value to a string equal to
 * that constant's own name, so failures can be reported as text.
 */
package com.taobao.alijk.webview;

import android.webkit.WebViewClient;

public class WebviewMotuAlarmEvent {

    public static final String MODULE_WEBVIEW = "Page_Webview";//内嵌浏览器性能模块

    public static final String MONITOR_POINT_H5_LOAD = "h5_load";
    /**
     * 把出错时的ErrorCode转为常量
     * @param errorCode
     * @return
     */
    public static String formatErrorCode(int errorCode){
        // Each case returns the identifier of the matched constant. For example,
        // WebViewClient.ERROR_TIMEOUT yields "ERROR_TIMEOUT".
        switch(errorCode){
            case WebViewClient.ERROR_AUTHENTICATION:
                return "ERROR_AUTHENTICATION";
            case WebViewClient.ERROR_BAD_URL:
                return "ERROR_BAD_URL";
            case WebViewClient.ERROR_CONNECT:
                return "ERROR_CONNECT";
            case WebViewClient.ERROR_FAILED_SSL_HANDSHAKE:
                return "ERROR_FAILED_SSL_HANDSHAKE";
            case WebViewClient.ERROR_FILE:
                return "ERROR_FILE";
            case WebViewClient.ERROR_FILE_NOT_FOUND:
                return "ERROR_FILE_NOT_FOUND";
            case WebViewClient.ERROR_HOST_LOOKUP:
                return "ERROR_HOST_LOOKUP";
            case WebViewClient.ERROR_IO:
                return "ERROR_IO";
            case WebViewClient.ERROR_PROXY_AUTHENTICATION:
                return "ERROR_PROXY_AUTHENTICATION";
            case WebViewClient.ERROR_REDIRECT_LOOP:
                return "ERROR_REDIRECT_LOOP";
            case WebViewClient.ERROR_TIMEOUT:
                return "ERROR_TIMEOUT";
            case WebViewClient.ERROR_UNKNOWN:
                return "ERROR_UNKNOWN";
            case WebViewClient.ERROR_UNSUPPORTED_AUTH_SCHEME:
                return "ERROR_UNSUPPORTED_AUTH_SCHEME";
            case WebViewClient.ERROR_UNSUPPORTED_SCHEME:
                return "ERROR_UNSUPPORTED_SCHEME";
            case WebViewClient.ERROR_TOO_MANY_REQUESTS:
                    return "ERROR_TOO_MANY_REQUESTS";
            // Any code outside the fifteen listed cases falls back to "UNKNOWN". That label is
            // different from "ERROR_UNKNOWN", which is returned for WebViewClient.ERROR_UNKNOWN
            // itself.
            default:
                return "UNKNOWN";
        }
    }
}
