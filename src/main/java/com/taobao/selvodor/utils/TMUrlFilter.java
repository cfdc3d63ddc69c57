/*
 * Decides whether a WebView navigation is taken over: filtrate returns true when it has handled
 * the URL itself and false to let the WebView load it. Matching goes by host, then path. On the
 * four mobile store hosts, the bare home page is redirected to the configured home URL, and cart
 * and order pages go to native activities or Util.openSelvodor. Login hosts start the login flow
 * and one dialog page is swallowed. A payment page carrying its trade keys is turned into a
 * JKMtopWVPluginPayEvent posted on EventBus. Anything unmatched returns false.
 */
package com.taobao.selvodor.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.taobao.windvane.extra.uc.WVUCWebView;
import android.text.TextUtils;

import com.taobao.selvodor.eventBus.JKMtopWVPluginPayEvent;
import com.taobao.selvodor.reslocator.Util;
import com.taobao.selvodor.storage.FilterConditionStorage;
import com.taobao.diandian.util.TaoLog;
import com.taobao.login4android.Login;
import com.uc.webview.export.WebView;

import de.greenrobot.event.EventBus;

public class TMUrlFilter implements IUrlFilter {
    public static final String TAG = "TMUrlFilter";
    private static final String ORDER_DETAIL_URL        = "order_detail_url";

    @Override
    public boolean filtrate(WebView webView, Context context, String url) {
        // Without a context no activity can be started, so the URL is left to the WebView.
        if(context == null) {
            return false;
        }

        Uri uri = Uri.parse(url);
        String host = uri.getHost();
        String path = uri.getPath();
        // Relative or opaque URLs have no host and cannot match any rule.
        if(host == null) {
            return false;
        }

        if (host.equals("m.taobao.com") || host.equals("m.tmall.com") || host.equals("h5.m.taobao.com") || host.equals("h5.m.tmall.com")) {
            // https://m.tmall.com
            // https://m.tmall.com/
            // https://m.taobao.com
            // https://m.taobao.com/
            // https://h5.m.taobao.com
            // https://h5.m.taobao.com/
            // https://h5.m.tmall.com
            // https://h5.m.tmall.com/
            if ("/".equals(path) || TextUtils.isEmpty(path) ) {
                // 淘宝/天猫主页，重定向到配置的主页
                String tmallUrl = FilterConditionStorage.getInstance().getTmallUrl();
                // A null configured URL or host, or a null webView, throws here; the original URL is
                // then let through unhandled.
                try {
                    Uri tmallUri = Uri.parse(tmallUrl);
                    String tmallHost = tmallUri.getHost();
                    // If the configured home is itself one of these store hosts, loading it would
                    // come back here and could redirect again.
                    if (tmallHost.equals("m.taobao.com") || tmallHost.equals("m.tmall.com") || tmallHost.equals("h5.m.taobao.com") || tmallHost.equals("h5.m.tmall.com")) {
                        // 防止循环重定向
                        return false;
                    }
                    webView.loadUrl(FilterConditionStorage.getInstance().getTmallUrl());
                } catch (Exception e) {
                    return false;
                }

                TaoLog.Logw(TAG, "url not support:" + url + " redirect to home");
                return true;
            }

            if (host.equals("h5.m.taobao.com") && path.equals("/hongbao/index.html")){
                //指定url转到天猫
                //https://h5.m.taobao.com/hongbao/index.html
                Util.openSelvodor(context, FilterConditionStorage.getInstance().getTmallUrl(), false);
                TaoLog.Logw(TAG, "url not support:" + url + " redirect to home");
                return true;
            }

            // The three cart paths are matched exactly, so a trailing slash or an extra path
            // segment falls through to the later checks.
            if (path.equals("/awp/base/cart.htm") || path.equals("/mlapp/cart.html")
            		|| path.equals("/cart/index.htm")) {
                // 查找是购物车
                // 检查如果有标记cartFrom，就不跳入原生界面
                String cartFrom = uri.getQueryParameter("cartFrom");

                if (!TextUtils.isEmpty(cartFrom)) {
                    // 如果cartfrom有值,则加载h5
                    Util.openSelvodor(context, url, false);
                } else {
                    // 没有cartfrom,跳入native界面
                    Intent i = new Intent();
                    i.setClassName(context.getApplicationContext().getPackageName(), "com.taobao.selvodor.activity.ShopCarActivity");
                    context.startActivity(i);
                }
                return true;
            } else if(path.startsWith("/mlapp/odetail.htm")) {
                Util.openSelvodor(context, url, false);
                return true;
            } else if(path.startsWith("/mlapp/olist.htm")) {
                {
                    // 订单列表
                    Intent i = new Intent();
                    i.setClassName(context.getApplicationContext().getPackageName(), "com.taobao.selvodor.activity.MyOrderActivity");
                    i.putExtra("order_type", 1);
                    context.startActivity(i);
                    return true;
                }
            }
        }else if (host.equals("login.tmall.com") || host.equals("login.m.taobao.com") ){
            // The URL itself is not loaded; the login flow is started instead and the navigation
            // is reported as handled.
            Login.login(true);
            TaoLog.Logw(TAG, "callLogin");
            return true;
        }else if (host.equals("wap.ww.taobao.com") && "/ww/ad_ww_dialog.htm".equals(path)){
            //当前过滤了
            return true;
        }

        //拦截支付页面
        if (host.equals("maliprod.alipay.com") && path.equals("/w/trade_pay.do")){
            // The trade number, return URL and order id must all be present; the return URL is
            // only checked for presence, not forwarded in the event.
            String tradeNo = uri.getQueryParameter("alipay_trade_no");
            String backUrl = uri.getQueryParameter("return_url");
            String orderId = uri.getQueryParameter("pay_order_id");
            String payPhaseId = uri.getQueryParameter("payPhaseId");

            //带payPhaseId时不拦截
            if (!TextUtils.isEmpty(payPhaseId)){
                return false;
            }

            //没取到关键字, 不阻止
            if (TextUtils.isEmpty(tradeNo) || TextUtils.isEmpty(backUrl) || TextUtils.isEmpty(orderId)){
                return false;
            }
            // The event is only posted for a WVUCWebView; for any other view the payment page
            // loads in the WebView.
            if(webView == null || !(webView instanceof WVUCWebView)){
                return false;
            }

            ((WVUCWebView)webView).getJsObject("SelvodorPayPlugin");
            // backUrl is built by String.format on the configured order_detail_url template with
            // orderId as its sole argument, so the template's format specifier receives the order
            // id.
            JKMtopWVPluginPayEvent payEvent = new JKMtopWVPluginPayEvent();
            payEvent.tradeNo = tradeNo;
            //订单详情地址
            payEvent.backUrl = String.format(JKOrangeUrlUtil.getInstance().getUrl(ORDER_DETAIL_URL), orderId);
            EventBus.getDefault().post(payEvent);

            return true;
        }

        // Reached for unmatched hosts and for store-host paths that none of the rules above took.
        return false;
    }
}
