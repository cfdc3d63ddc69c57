package com.uc.webview.export;

import java.io.InputStream;

/** Stand-in for the UC core's resource response: Android's. */
public class WebResourceResponse extends android.webkit.WebResourceResponse {
    public WebResourceResponse(String mimeType, String encoding, InputStream data) {
        super(mimeType, encoding, data);
    }
}
