/*
 * Stand-in for the payment cashier runtime's H5 pay page: shows the URL in a WebView; leaving it
 * answers the caller's receiver with an unpaid result.
 */
package com.alipay.android.app.ui.quickpay.window;

import android.app.Activity;
import android.os.Bundle;
import android.os.ResultReceiver;
import android.webkit.WebView;

public class MiniWebActivity extends Activity {
    private boolean mAnswered;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView web = new WebView(this);
        setContentView(web);
        String url = getIntent().getStringExtra("url");
        if (url != null) {
            web.loadUrl(url);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ResultReceiver receiver = getIntent().getParcelableExtra("web:receiver");
        if (receiver != null && !mAnswered) {
            mAnswered = true;
            Bundle result = new Bundle();
            result.putBoolean("success", false);
            receiver.send(0, result);
        }
    }
}
