/*
 * Static helpers that inspect and normalise web URLs with android.net.Uri: they add a scheme to
 * protocol-relative URLs, extract the host, the scheme or the host plus path, and guess whether a
 * URL points at an HTML page. The getters return a fallback (an empty string or the given default)
 * instead of throwing.
 */
package com.tmall.wireless.webview.config;

import android.net.Uri;
import android.text.TextUtils;

import anet.channel.strategy.StrategyCenter;

import com.taobao.diandian.util.TaoLog;

public class TMUrlUtils {

    private static String TAG = "TMUrlUtils";

    /**
     * Protocol-relative ("//...") and http: URLs are handed to the network library's
     * StrategyCenter with "http" as the default scheme; https and other URLs are returned
     * untouched, and null stays null.
     */
    public static String formatUrlIfNeeded(String url) {
        if (url != null) {
            if (url.startsWith("//") || url.startsWith("http:")) {
                url = StrategyCenter.getInstance().getFormalizeUrl(url, "http");
            }
        }
        return url;
    }

    public static String formatUrlIfNeeded(String url, String defaultScheme) {
        if (url != null) {
            if (url.startsWith("//") && !TextUtils.isEmpty(defaultScheme)) {
                url = defaultScheme + ":" + url;
            }
        }
        return url;
    }

    /**
     * Returns "" for an empty URL, for a URL with no host such as "a.com/x" (parsed as a bare
     * path), or on a parse failure.
     */
    public static String getHostByUrl(String url){
        String host = "";
        if (!TextUtils.isEmpty(url)) {
            try {
                Uri uri = Uri.parse(url);
                if(uri != null && uri.getHost() != null){
                    host = uri.getHost();
                }
            } catch (Exception e) {
                TaoLog.Logi("webview.configUtil.getHostByUrl()", e.getMessage());
                host = "";
            }
        }
        return host;
    }

    /**
     * Falls back to defaultScheme when the URL is empty or has no scheme, so "//a.com" with
     * "https" gives "https".
     */
    public static String getScheme(String url, String defaultScheme) {
        String scheme = defaultScheme;
        if (!TextUtils.isEmpty(url)) {
            try {
                Uri uri = Uri.parse(url);
                if (uri != null && uri.getScheme() != null) {
                    scheme = uri.getScheme();
                }
            } catch (Exception e) {
                TaoLog.Logi("webview.configUtil.getScheme()", e.getMessage());
            }
        }
        return scheme;
    }

    public static String getHostAndPathByUrl(String url){
        String wholePath = "";
        if (!TextUtils.isEmpty(url)) {
            try {
                Uri uri = Uri.parse(url);
                if(uri != null && uri.getHost() != null){
                    wholePath = uri.getHost() + uri.getPath();
                    TaoLog.Logd("webview.configUtil.getHostAndPathByUrl()", "uri.getPath()=" + wholePath);
                }
            } catch (Exception e) {
                TaoLog.Logi("webview.configUtil.getHostAndPathByUrl()", e.getMessage());
                wholePath = "";
            }
        }
        return wholePath;
    }

    public static boolean isHtml(String url) {
        boolean result = false;

        if (!TextUtils.isEmpty(url) && !url.startsWith("javascript")) {
            result = true;

            if(!TextUtils.isEmpty(url)){
                if(url.contains("??")){
                    return false;
                }
            }

            Uri uU = Uri.parse(url);
            String path = uU.getPath();
            if (uU.getScheme() != null && uU.getScheme().startsWith("http")) {
                if (!TextUtils.isEmpty(uU.getHost())) {
                    if (!TextUtils.isEmpty(path) && !"/".equals(path)) {
                        if (!path.endsWith(".htm")
                                && !path.endsWith(".html")
                                && !path.endsWith(".php")) {
                            int lastSeperator = path.lastIndexOf("/");
                            if (lastSeperator != -1) {
                                String lastPath = path.substring(lastSeperator + 1);
                                if (lastPath != null && !lastPath.contains(".")) {
                                    TaoLog.Logd(TAG, "special Html hit: " + url);
                                }else{
                                    result = false;
                                }
                            }else{
                                result = false;
                            }
                        }
                    }
                }else{
                    result = false;
                }
            }else{
                result = false;
            }
        }
        return result;
    }

}
