package com.alibaba.android.volley;

/** Stand-in for the image library's volley error of a request that needs credentials. */
public class AuthFailureError extends Exception {
}
