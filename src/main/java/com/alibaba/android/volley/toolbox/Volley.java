/*
 * Wraps the given HTTP stack in a new request queue; each call builds a separate queue.
 */
package com.alibaba.android.volley.toolbox;

import android.content.Context;

import com.alibaba.android.volley.RequestQueue;

/**
 * 创建请求队列，请求经给定的传输层发出。
 */
public class Volley {

    public static RequestQueue newRequestQueue(Context context, HttpStack stack) {
        return new RequestQueue(stack);
    }
}
