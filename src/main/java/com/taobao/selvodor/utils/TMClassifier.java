/*
 * Sorts a URL into NO_CLASS, TM_SHOP or SELVODOR_ORDER_CONFIRM. classify returns NO_CLASS for URLs
 * with no host and picks out the order-confirm path, then defers to classifyByRewriteEngine, which
 * matches shop pages by substring or host suffix. rewriteUrl passes a URL through the shared
 * RewriteEngine and logs the input and output.
 */
package com.taobao.selvodor.utils;

import android.net.Uri;

import com.taobao.diandian.util.TaoLog;

public class TMClassifier {
    private TMClassifier(){

    }

    /**
     * The instance is created only when getInstance first loads this holder class.
     */
    private static final class SingletonHolder {
        public static final TMClassifier INSTANCE = new TMClassifier();
    }

    public static TMClassifier getInstance(){
        return SingletonHolder.INSTANCE;
    }

    public static final int NO_CLASS = 0;
    public static final int TM_SHOP = 1;
    public static final int SELVODOR_ORDER_CONFIRM = 2;

    public static final String TAG = "TMClassifier";

    public int classify(String url) {
        //获取host和path
        Uri uri = Uri.parse(url);
        String host = uri.getHost();
        String path = uri.getPath();
        if (host == null) {
            return NO_CLASS;
        } else if (path.startsWith("/order/confirm_order_wap.htm")) {
            return SELVODOR_ORDER_CONFIRM;
        }

        int ret = classifyByRewriteEngine(url);
        return ret;
    }

    public int classifyByRewriteEngine(String url) {
        int result = 0;
        String originalUrl = url;
        // The substring check runs on the raw string before any parsing, and a URL that is exactly
        // "s" also counts as a shop.
        if (originalUrl.contains("page.tm/shop") || originalUrl.equals("s")) {
            result = TM_SHOP;
        } else {
            Uri uri = Uri.parse(url);
            String path = uri.getPath();
            String host = uri.getHost();
            // Matches either a host ending in the first suffix with any path, or a host ending in
            // ".m.tmall.com" with a path under /shop/. host.endsWith throws when the host is null,
            // so a direct caller must pass a URL with a host, as classify does.
            if ((host.endsWith("alihealthglobal.m.tmall.com")) ||
                    ((path != null) && host.endsWith(".m.tmall.com") && path.startsWith("/shop/"))) {
                result = TM_SHOP;
            }
        }

        TaoLog.Logd(TAG, "classifyResult:" + result);
        return result;
    }

    public String rewriteUrl(String originalUrl){
        TaoLog.Logd(TAG, "rewrite originalUrl:" + originalUrl);
        String finalUrl = RewriteEngine.getInstance().rewrite(originalUrl);
        TaoLog.Logd(TAG, "rewrite outputUrl:" + finalUrl);
        return finalUrl;
    }
}
