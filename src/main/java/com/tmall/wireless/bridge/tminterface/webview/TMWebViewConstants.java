/*
 * Holds string constants for the WebView container: UC app keys kept separately for release and
 * debug builds, plus the page name and the keys of the parameters a WebView page is opened with.
 */
package com.tmall.wireless.bridge.tminterface.webview;

/**
 * WebView容器常量
 *
 */
public class TMWebViewConstants {

    /**
     * 发布版UC KEY。
     */
    public static final String UC_APP_KEY_RELEASE = "YOUR_UC_APP_KEY_RELEASE";

    /**
     * 调试版UC KEY。
     */
    public static final String UC_APP_KEY_DEBUG = "YOUR_UC_APP_KEY_DEBUG";

    /**
     * Page name constant, kept apart from the parameter keys that follow.
     */
    public static final String WEBVIEW_PAGE_NAME = "webview";

    // WebView页面参数键值 - url
    public static final String WEBVIEW_PAGE_PARAMETER_URL = "url";

    // WebView页面参数键值 - SecURL
    public static final String WEBVIEW_PAGE_PARAMETER_SECURL = "securl";

    // WebView页面参数键值 - forcewap
    public static final String WEBVIEW_PAGE_PARAMETER_FORCEWAP = "forcewap";

    // WebView页面参数键值 - method
    public static final String WEBVIEW_PAGE_PARAMETER_METHOD = "method";

    // WebView页面参数键值 - querydata
    public static final String WEBVIEW_PAGE_PARAMETER_QUERYDATA = "querydata";
}
