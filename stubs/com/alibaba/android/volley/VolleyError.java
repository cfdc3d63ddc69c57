/* Stand-in for the image library's volley error: the HTTP response when there was one. */
package com.alibaba.android.volley;

public class VolleyError extends Exception {
    public final NetworkResponse networkResponse;

    public VolleyError(String message, NetworkResponse networkResponse) {
        super(message);
        this.networkResponse = networkResponse;
    }
}
