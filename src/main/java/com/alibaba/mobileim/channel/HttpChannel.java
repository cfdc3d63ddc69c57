/*
 * Singleton. getCommuType reads ConnectivityManager, and both fetch methods open the URL with
 * URL.openStream and stream it through copy. They differ only in whether the bytes go to a file or
 * back to the caller.
 */
package com.alibaba.mobileim.channel;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.alibaba.mobileim.channel.constant.WXType;
import com.alibaba.mobileim.channel.event.IWxCallback;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.Map;

/**
 * IM的HTTP通道：当前网络类型；GET请求与大文件下载（本应用不连外网，只接受 file: 地址，其余失败）。
 */
public class HttpChannel {

    private static final HttpChannel sInstance = new HttpChannel();

    public static HttpChannel getInstance() {
        return sInstance;
    }

    public WXType.WXCommuType getCommuType() {
        ConnectivityManager cm = (ConnectivityManager) IMChannel.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing manager, no active network or a disconnected one all map to commu_null. Any
        // connected non-WiFi type, mobile or otherwise, maps to commu_net.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return WXType.WXCommuType.commu_null;
        }
        return info.getType() == ConnectivityManager.TYPE_WIFI ? WXType.WXCommuType.commu_wifi : WXType.WXCommuType.commu_net;
    }

    /**
     * 下载到 destPath，成功返回true并回调 onSuccess(destPath)，失败回调 onError。
     */
    public boolean downloadBigFileForISV(EgoAccount account, String url, String destPath, String bizType, IWxCallback callback) {
        if (url == null || !url.startsWith("file:")) {
            if (callback != null) {
                callback.onError(-1, "network unreachable");
            }
            return false;
        }
        File dest = new File(destPath);
        // Creates missing parent directories first; a bare file name has no parent and skips this
        // step.
        if (dest.getParentFile() != null) {
            dest.getParentFile().mkdirs();
        }
        // Try-with-resources closes both streams before onSuccess runs, so the file is complete
        // when the callback reads it.
        try (InputStream in = new URL(url).openStream(); FileOutputStream out = new FileOutputStream(dest)) {
            copy(in, out);
        } catch (Exception e) {
            if (callback != null) {
                callback.onError(-1, e.getMessage());
            }
            return false;
        }
        if (callback != null) {
            callback.onSuccess(destPath);
        }
        return true;
    }

    /**
     * 同步GET，返回响应内容；失败返回null。
     */
    public byte[] syncGetRequest(String url, Map<String, String> params) {
        if (url == null || !url.startsWith("file:")) {
            return null;
        }
        try (InputStream in = new URL(url).openStream(); ByteArrayOutputStream out = new ByteArrayOutputStream()) {
            copy(in, out);
            return out.toByteArray();
        } catch (Exception e) {
            return null;
        }
    }

    private static void copy(InputStream in, java.io.OutputStream out) throws java.io.IOException {
        byte[] buf = new byte[8192];
        int n;
        // Copies up to 8192 bytes per read until read reports no more data.
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
    }
}
