package android.taobao.windvane.webview;

import android.webkit.WebChromeClient;

/** Stand-in for WindVane's system-core chrome client: Android's. */
public class WVWebChromeClient extends WebChromeClient {
}
