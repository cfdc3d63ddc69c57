/*
 * Checks each URL in a fixed order: apk path, login page, the app's own scheme and host, then
 * other non-web schemes. The first match returns true and keeps the URL out of the web view; no
 * match returns false and lets it load. Side effects travel as Messages through the handler given
 * to the constructor. mRedirectUrl stays set for the host to read after login. handler, filtedUrl
 * and loginFilted are inherited from UrlFilter.
 */
package com.taobao.selvodor.webview;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.briretec.bbclient.android.R;
import com.taobao.diandian.util.TaoLog;
import com.taobao.mobile.dipei.NativeWebView.UrlFilter;
import com.taobao.mobile.dipei.login.LoginUtil;
import com.taobao.mobile.dipei.util.Constants;
import com.taobao.mobile.dipei.util.TaoUrlConfig;
import com.taobao.selvodor.reslocator.Util;

/**
 * 内置浏览器的URL过滤：
 * apk下载链接交给系统（136）；登录页改为原生登录（76，带原地址），登录结果由LoginUtil发给handler；
 * 应用自己的scheme打开原生页面，KILL_AFTER_DONE时随后关闭浏览器（900）；
 * 其它非网页协议在不强制用webview时交给系统（136）。
 */
public class BrowserUrlFilter extends UrlFilter {
    private static final String TAG = "BrowserUrlFilter";
    public static final int MSG_OPEN_OUTSIDE = 136;
    public static final int MSG_UNLOGIN_URL = 76;
    public static final int MSG_FINISH = 900;

    private final Context mContext;
    private final boolean mKillAfterDone;
    private boolean mFourceWeb = true;
    private String mRedirectUrl;

    public BrowserUrlFilter(Context context, Handler handler, BrowserHybridWebView webView, boolean killAfterDone) {
        super(handler);
        mContext = context;
        mKillAfterDone = killAfterDone;
    }

    public void setFourceWeb(boolean fourceWeb) {
        mFourceWeb = fourceWeb;
    }

    /**
     * Only the path counts, compared without case and ignoring the query: a path "/dl/app.APK"
     * with query "v=2" matches. A null URL never matches.
     */
    public boolean filterApk(String url) {
        String path = url == null ? null : Uri.parse(url).getPath();
        return path != null && path.toLowerCase().endsWith(".apk");
    }

    public String getRedirectUrl() {
        return mRedirectUrl;
    }

    public String getFiltedUrl() {
        return filtedUrl;
    }

    @Override
    public boolean filtrate(String url) {
        TaoLog.Logd(TAG, "filtrate:" + url);
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        if (filterApk(url)) {
            notifyParent(MSG_OPEN_OUTSIDE, url);
            return true;
        }
        if (Constants.isIndex(url, TaoUrlConfig.getFilterUrl(R.string.ddt_loginurl))) {
            filtedUrl = url;
            Uri uri = Uri.parse(url);
            // redirectURL is tried first, then tpl_redirect_url. With neither present the value is
            // null, and BrowserFragment then loads nothing after login.
            mRedirectUrl = uri.getQueryParameter("redirectURL");
            if (mRedirectUrl == null) {
                mRedirectUrl = uri.getQueryParameter("tpl_redirect_url");
            }
            loginFilted = true;
            notifyParent(MSG_UNLOGIN_URL, url);
            // The login result goes to the same handler; BrowserFragment reads what 1 as success
            // and 0 as failure or cancel.
            new LoginUtil().login(handler);
            return true;
        }
        // The prefix includes the trailing slash after the host. The URL is opened natively, and
        // the host is told to finish only when KILL_AFTER_DONE was requested.
        if (url.startsWith(Util.getScheme() + "://" + Util.getHost() + "/")) {
            Util.openSelvodor(mContext, url, false);
            if (mKillAfterDone) {
                notifyParent(MSG_FINISH, null);
            }
            return true;
        }
        String scheme = Uri.parse(url).getScheme();
        // Applies only when mFourceWeb is false. startsWith("http") lets both http and https
        // through; a scheme such as "tel" goes to the system. A URL without a scheme yields null
        // and falls through to false.
        if (!mFourceWeb && scheme != null && !scheme.startsWith("http") && !"file".equals(scheme)
                && !"about".equals(scheme) && !"javascript".equals(scheme)) {
            notifyParent(MSG_OPEN_OUTSIDE, url);
            return true;
        }
        return false;
    }

    /**
     * Packs what and obj into a pooled Message and hands it to the inherited notifyParent.
     */
    private void notifyParent(int what, Object obj) {
        Message msg = Message.obtain();
        msg.what = what;
        msg.obj = obj;
        notifyParent(msg);
    }
}
