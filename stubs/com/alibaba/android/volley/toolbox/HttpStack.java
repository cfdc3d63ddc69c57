package com.alibaba.android.volley.toolbox;

import com.alibaba.android.volley.AuthFailureError;
import com.alibaba.android.volley.Request;

import java.io.IOException;
import java.util.Map;

import org.apache.http.HttpResponse;

/** Stand-in for the image library's volley transport: performs a request. */
public interface HttpStack {
    HttpResponse performRequest(Request<?> request, Map<String, String> additionalHeaders) throws IOException, AuthFailureError;
}
