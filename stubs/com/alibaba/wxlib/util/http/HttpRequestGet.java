/*
 * Stand-in for the IM SDK's HTTP GET helper. No network: only file: URLs and this machine
 * (localhost, 127.0.0.1) are fetched; any other host fails as unreachable.
 */
package com.alibaba.wxlib.util.http;

import com.alibaba.wxlib.util.IWxCallback;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

public class HttpRequestGet {
    public static final int ERROR_NETWORK = -1;

    private final String mUrl;
    private final IWxCallback mCallback;

    /** params are added to the query string; the callback gets the body as a UTF-8 String. */
    public HttpRequestGet(String url, Map<String, String> params, IWxCallback callback) {
        StringBuilder sb = new StringBuilder(url);
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                sb.append(sb.indexOf("?") < 0 ? '?' : '&');
                sb.append(URLEncoder.encode(entry.getKey())).append('=').append(URLEncoder.encode(entry.getValue()));
            }
        }
        mUrl = sb.toString();
        mCallback = callback;
    }

    /** The flag is accepted as given and not used by the stand-in. */
    public HttpRequestGet(String url, boolean flag, IWxCallback callback) {
        mUrl = url;
        mCallback = callback;
    }

    /** Fetches on the calling thread and reports to the callback. */
    public void execute() {
        byte[] body = requestResource();
        if (mCallback == null) {
            return;
        }
        if (body == null) {
            mCallback.onError(ERROR_NETWORK, "network unavailable: " + mUrl);
        } else {
            try {
                mCallback.onSuccess(new String(body, "UTF-8"));
            } catch (java.io.UnsupportedEncodingException e) {
                mCallback.onError(ERROR_NETWORK, e.toString());
            }
        }
    }

    /** The body, or null when it cannot be fetched. */
    public byte[] requestResource() {
        try {
            URL url = new URL(mUrl);
            String host = url.getHost();
            if (!"file".equals(url.getProtocol()) && !"localhost".equals(host) && !"127.0.0.1".equals(host)) {
                return null;
            }
            InputStream in = url.openStream();
            try {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buf = new byte[8192];
                for (int n; (n = in.read(buf)) > 0; ) {
                    out.write(buf, 0, n);
                }
                return out.toByteArray();
            } finally {
                in.close();
            }
        } catch (Exception e) {
            return null;
        }
    }
}
