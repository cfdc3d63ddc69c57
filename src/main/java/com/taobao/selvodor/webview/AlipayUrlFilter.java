/*
 * Intercepts web view URLs and routes matching ones to native handling. It checks the login URL,
 * the my-account keyword and two order-detail patterns in that order, and returns true on the
 * first match so the caller knows the URL was taken. A login match starts a login on the shared
 * handler. The other matches post a Message with a code from this class, and the two order-detail
 * cases also carry the URL.
 */
package com.taobao.selvodor.webview;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.briretec.bbclient.android.R;
import com.taobao.diandian.util.TaoLog;
import com.taobao.mobile.dipei.NativeWebView.UrlFilter;
import com.taobao.mobile.dipei.login.LoginUtil;
import com.taobao.mobile.dipei.util.Constants;
import com.taobao.mobile.dipei.util.TaoUrlConfig;

/**
 * 支付宝URL过滤
 */
public class AlipayUrlFilter extends UrlFilter {
    private LoginUtil mLoginUtil;
    public static final int MYTAOBAO_URL_HITTED = 1103;
    public static final int ALIPAY_RETURN_DETAIL = 1104;
    public static final int ALIPAY_RETURN_BOUGHTLIST = 1105;
    public static final int ALIPAY_RETURN_ORDER_DETAIL = 1106;

    private Context context;

    public AlipayUrlFilter(Handler handler) {
        super(handler);
    }

    /**
     * Only this constructor creates mLoginUtil, which the login branch of filtrate relies on.
     */
    public AlipayUrlFilter(Handler hander, Context applicationContext) {
        super(hander);
        this.context = applicationContext;
        mLoginUtil = new LoginUtil();
    }

    @Override
    public boolean filtrate(String url) {
        TaoLog.Logd("Taobao", "alipayUrl filter:" + url);

        if (Constants.isIndex(url, TaoUrlConfig.getFilterUrl(R.string.ddt_loginurl))) {
            mLoginUtil.login(handler);
            // The intercepted URL and a flag are kept in fields inherited from UrlFilter.
            filtedUrl = url;
            loginFilted = true;
            return true;
        }

        if (Constants.isIndex(url, TaoUrlConfig.getFilterUrl(R.string.ddt_mytaobao_url_keyword))) {
            // Message.obtain takes a message from the shared pool instead of allocating one.
            Message msg = Message.obtain();
            msg.what = MYTAOBAO_URL_HITTED;
            notifyParent(msg);
            return true;
        }

        // A plain substring test on the path, unlike the configured patterns matched through
        // Constants.isIndex; it is tried before the configured order-detail URL.
        if (url.contains("/trade/order/order_detail.htm")) {
            Message msg = Message.obtain();
            msg.what = ALIPAY_RETURN_DETAIL;
            msg.obj = url;
            notifyParent(msg);
            return true;
        } else if (Constants.isIndex(url, TaoUrlConfig.getFilterUrl(R.string.ddt_alipay_to_order_detail))) {
            Message msg = Message.obtain();
            msg.what = ALIPAY_RETURN_ORDER_DETAIL;
            msg.obj = url;
            notifyParent(msg);
            return true;
        }
        return false;
    }

}
