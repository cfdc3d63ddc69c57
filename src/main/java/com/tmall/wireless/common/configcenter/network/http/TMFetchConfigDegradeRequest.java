/*
 * Fetches config center data from a plain CDN URL and parses it with fastjson into the
 * TMFetchConfigResponseData model from the mtop package. getConfigCenterResponse downloads the
 * body through TMConfigHttpUtils, decodes it as UTF-8 and parses it. A bad URL, a non-200 status
 * or unparsable JSON all end in a null result rather than an exception.
 */
package com.tmall.wireless.common.configcenter.network.http;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.tmall.wireless.common.configcenter.network.mtop.TMFetchConfigResponseData;
import com.tmall.wireless.common.configcenter.utils.TMConfigHttpUtils;

import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;

public class TMFetchConfigDegradeRequest {
    private Context context = null;
    private String cdnUrl = null;

    public TMFetchConfigDegradeRequest(Context context, String cdnUrl) {
        this.context = context;
        this.cdnUrl = cdnUrl;
    }

    public TMFetchConfigResponseData getConfigCenterResponse() {
        String str = getConfigCenterData(context, cdnUrl);
        TMFetchConfigResponseData responseData = null;
        if (str != null) {
            try {
                // Parse errors are caught and printed, which leaves responseData null.
                responseData = JSON.parseObject(str, TMFetchConfigResponseData.class);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return responseData;
    }

    private String getConfigCenterData(Context context, String cdnUrl) {
        String data = null;
        try {
            // A malformed cdnUrl throws here and is caught below, so the method returns null
            // instead of reaching the network.
            URL url = new URL(cdnUrl);
            byte[] bytes = TMConfigHttpUtils.httpRequest(context, url);
            if (bytes != null) {
                data = new String(bytes, "UTF-8");
            }
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return data;
    }
}
