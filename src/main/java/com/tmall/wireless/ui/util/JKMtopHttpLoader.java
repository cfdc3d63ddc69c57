/*
 * Fetches image data over the network layer for the image library. The two timeout setters store
 * values that each later load call copies into its request, and they stay 0 if never set. load
 * builds one request per URL, adds optional biz id and auth headers, and sends it asynchronously,
 * with the result delivered to the caller's FinishCallback through an MtopResponseListener.
 */
package com.tmall.wireless.ui.util;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;

import anetwork.channel.Network;
import anetwork.channel.degrade.DegradableNetwork;
import anetwork.channel.entity.RequestImpl;

import com.taobao.phenix.common.UnitedLog;
import com.taobao.phenix.compat.mtop.MtopResponseListener;
import com.taobao.phenix.loader.network.HttpLoader;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Future;

/**
 * 图片网络加载器
 *
 */
public class JKMtopHttpLoader implements HttpLoader {
    private final Network mHttpClient;
    private int mConnectTimeout;
    private int mReadTimeout;

    public static final String MTOP_PREFIX = "JKMtopHttpLoader";

    /**
     * 构造HttpClient
     */
    public JKMtopHttpLoader(Context ctx) {
        mHttpClient = new DegradableNetwork(ctx);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void connectTimeout(int connectTimeout) {
        mConnectTimeout = connectTimeout;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void readTimeout(int readTimeout) {
        mReadTimeout = readTimeout;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Future<?> load(String rawUrl, Map<String, String> extras, FinishCallback callback) {
        UnitedLog.dp("Network", rawUrl, "%s async download image", MTOP_PREFIX);
        RequestImpl request = new RequestImpl(rawUrl);
        request.setCookieEnabled(false);
        request.setFollowRedirects(true);
        request.setConnectTimeout(mConnectTimeout);
        request.setReadTimeout(mReadTimeout);
        request.addHeader("f-refer", "picture");
        // A bundle_biz_code extra that is not a decimal integer, such as "abc", is only logged,
        // and the request still goes out without a biz id.
        if (extras != null) {
            String bizCode = extras.get("bundle_biz_code");
            if (bizCode != null) {
                try {
                    request.setBizId(Integer.parseInt(bizCode));
                } catch (NumberFormatException e) {
                    UnitedLog.dp("Network", rawUrl, "%s get biz code from extras error=%s",
                            MTOP_PREFIX, e);
                }
            }
        }
        String authorization = null;
        String date = null;
        Uri uri = Uri.parse(rawUrl);
        // Uri.getQueryParameter throws UnsupportedOperationException for non-hierarchical URIs
        // such as "mailto:x". The catch leaves both values null, so no auth headers are added.
        try {
            authorization = uri.getQueryParameter("HealthAuth");
            date = uri.getQueryParameter("HealthDate");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Both HealthAuth and HealthDate must be non-empty; if only one is present, neither header
        // is sent.
        if (!TextUtils.isEmpty(authorization) && !TextUtils.isEmpty(date)) {
            request.addHeader("Authorization", authorization);
            request.addHeader("Date", date);
        }
        // No handler is passed, and the listener is given a fresh empty map.
        return mHttpClient.asyncSend(request, null, (Handler) null, new MtopResponseListener(callback, new HashMap<String, String>()));
    }

}
