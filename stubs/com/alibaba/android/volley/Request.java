package com.alibaba.android.volley;

/** Stand-in for the image library's volley request: the URL to fetch. */
public class Request<T> {
    private final String mUrl;

    public Request(String url) {
        mUrl = url;
    }

    public String getUrl() {
        return mUrl;
    }
}
