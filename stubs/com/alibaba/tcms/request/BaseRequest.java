/*
 * Stand-in for the push SDK's HTTP request. Nothing reaches the network: a file URL is read, any
 * other answers a failure.
 */
package com.alibaba.tcms.request;

import android.net.Uri;

import java.io.File;
import java.nio.file.Files;
import java.util.Map;

public class BaseRequest {
    private final String url;

    public BaseRequest(String url, Map<String, String> params, HttpMethod method) {
        this.url = url;
    }

    public Response execute() {
        try {
            if (url.startsWith("file:")) {
                return new Response(true, Files.readAllBytes(new File(Uri.parse(url).getPath()).toPath()));
            }
        } catch (Exception e) {
            // answered as a failure below
        }
        return new Response(false, null);
    }
}
