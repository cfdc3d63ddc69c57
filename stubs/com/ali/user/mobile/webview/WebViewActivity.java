/* Stand-in for the login SDK's help page: the URL of extra "UrlKey" in a WebView. */
package com.ali.user.mobile.webview;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

public class WebViewActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView web = new WebView(this);
        setContentView(web);
        String url = getIntent().getStringExtra("UrlKey");
        if (url != null) {
            web.loadUrl(url);
        }
    }
}
