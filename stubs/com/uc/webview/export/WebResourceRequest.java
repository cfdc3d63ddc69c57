package com.uc.webview.export;

import android.net.Uri;

/** Stand-in for the UC core's resource request: its URL and method. */
public class WebResourceRequest {
    private final Uri url;
    private final String method;

    public WebResourceRequest(Uri url, String method) {
        this.url = url;
        this.method = method;
    }

    public Uri getUrl() {
        return url;
    }

    public String getMethod() {
        return method;
    }

    @Override
    public String toString() {
        return method + " " + url;
    }
}
