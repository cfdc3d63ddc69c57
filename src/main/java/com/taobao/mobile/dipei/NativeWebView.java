/*
 * Holds two helpers for the in-app browser. The first is an abstract URL filter whose subclasses
 * decide in filtrate which URLs they take over and keep the intercepted URL in filtedUrl. The
 * second is a static formatter that normalises partial URLs.
 */
package com.taobao.mobile.dipei;

import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

/**
 * 内置浏览器的公共部分：URL过滤器的基类与URL格式化。
 */
public class NativeWebView {

    /**
     * URL过滤器：filtrate返回true表示URL已被拦截处理；页面事件通过notifyParent发给宿主的handler。
     */
    public abstract static class UrlFilter {
        protected Handler handler;
        protected String filtedUrl;
        protected boolean loginFilted;

        public UrlFilter(Handler handler) {
            this.handler = handler;
        }

        public abstract boolean filtrate(String url);

        /**
         * 被登录拦截的地址里登录后要回到的地址（redirectURL参数），没有时为null
         */
        public String getRedirectUrl() {
            return filtedUrl == null ? null : Uri.parse(filtedUrl).getQueryParameter("redirectURL");
        }

        public void notifyParent(Message msg) {
            if (handler != null) {
                // Messages are dropped silently when no handler was given.
                handler.sendMessage(msg);
            }
        }
    }

    /**
     * URL格式化：去掉首尾空白，没有协议的地址补上http://。
     */
    public static class UrlFormator {
        public static String formatUrl(String url) {
            if (TextUtils.isEmpty(url)) {
                return url;
            }
            url = url.trim();
            if (url.startsWith("//")) {
                return "http:" + url;
            }
            if (!url.contains("://") && !url.startsWith("javascript:") && !url.startsWith("about:")) {
                return "http://" + url;
            }
            return url;
        }
    }
}
