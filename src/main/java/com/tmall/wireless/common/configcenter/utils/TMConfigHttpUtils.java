/*
 * Synchronous HTTP helpers over the anetwork channel. They return the response body only for
 * status 200 and null otherwise. The string overload parses the URL first and returns null if it
 * is malformed. Both block the calling thread until the request finishes.
 */
package com.tmall.wireless.common.configcenter.utils;

import android.content.Context;
import android.support.annotation.NonNull;

import anetwork.channel.Network;
import anetwork.channel.Request;
import anetwork.channel.Response;
import anetwork.channel.entity.RequestImpl;
import anetwork.channel.http.HttpNetwork;

import java.net.MalformedURLException;
import java.net.URL;

public final class TMConfigHttpUtils {
    private static final int HTTP_REQUEST_TIME_OUT = 30000;
    private static final int HTTP_REQUEST_RETRY_TIME = 3;

    private TMConfigHttpUtils() {
    }

    public static byte[] httpRequest(Context context, @NonNull URL url) {
        Network network = new HttpNetwork(context);
        Request request = new RequestImpl(url);
        // Connect and read each get a 30000 ms limit, and the request is given a retry count of 3.
        request.setConnectTimeout(HTTP_REQUEST_TIME_OUT);
        request.setReadTimeout(HTTP_REQUEST_TIME_OUT);
        request.setRetryTime(HTTP_REQUEST_RETRY_TIME);
        Response response = network.syncSend(request, context);
        byte[] data = null;
        // Any status other than 200, such as 204 or 304, yields null even if a body arrived.
        if (response.getStatusCode() == 200) {
            data = response.getBytedata();
        }
        return data;
    }

    public static byte[] httpRequest(Context context, @NonNull String url) {
        URL u = null;
        byte[] data = null;
        try {
            u = new URL(url);
            data = httpRequest(context, u);
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        return data;
    }
}
