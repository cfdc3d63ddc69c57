/* Stand-in for the payment cashier runtime: WebViewActivity. */
package com.ali.user.mobile.webview;

public class WebViewActivity {}
