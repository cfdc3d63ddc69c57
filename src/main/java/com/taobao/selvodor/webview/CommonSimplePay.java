/*
 * Decides whether a URL is a payment page and, if so, hands the payment to a native pay intent or
 * to a separate web screen. The constructor picks the pay-page prefix for the configured
 * environment. shouldInterceptPay fills params from the URL's query. It then either launches the
 * pay intent with signStr and listens for the result broadcast, or opens an activity for
 * alipayURL. The broadcast receiver reads backURL from the same params, so they must be filled
 * before a result arrives.
 */
package com.taobao.selvodor.webview;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.briretec.bbclient.android.R;
import com.taobao.selvodor.GlobalConfig;
import com.taobao.alijk.utils.MessageUtils;
import com.taobao.diandian.util.TaoLog;
import com.taobao.mobile.dipei.util.ActivityJumpUtil;

import java.util.Collections;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Set;

public class CommonSimplePay {

    /**
     * 支付页地址，按正式环境与日常环境区分
     */
    private String PAY_KEYWORD;
    private String url;
    private Uri uri;
    Activity activity;

    /**
     * Filled by initParams; a Hashtable rejects null keys and values, which is why initParams
     * checks for null. Repeated calls add to the existing entries.
     */
    Hashtable<String, String> params = new Hashtable<String, String>();

    public CommonSimplePay(Activity activity, String url){
        this.url = url;
        uri = Uri.parse(url);
        this.activity = activity;

        // DAILY selects the test host; every other environment value falls to the production host.
        switch (GlobalConfig.APP_ENVIRONMENT) {
            case DAILY:
                PAY_KEYWORD = "http://d.waptest.taobao.com/goAlipay.htm";
                break;
            default:
                PAY_KEYWORD = "http://d.m.taobao.com/goAlipay.htm";
        }
    }

    public boolean isAlipay(){
        // Prefix match, so the URL must begin with the keyword.
        return url.startsWith(PAY_KEYWORD);
    }

    public boolean shouldInterceptPay(){
        String wapUrl;

        try{
            initParams();
            String simplePay = params.get("simplepay");
            wapUrl = params.get("alipayURL");
            // Only the exact values "1" or "true" choose the native path; anything else falls
            // through to the alipayURL check.
            if (!TextUtils.isEmpty(simplePay) && (simplePay.equals("1") || simplePay.equals("true"))) {
                IntentFilter filter = new IntentFilter("com.alipay.android.app.pay.ACTION_PAY_SUCCESS");
                filter.addAction("com.alipay.android.app.pay.ACTION_PAY_FAILED");
                String payStr = params.get("signStr");
                // The receiver is registered only when a sign string exists, the same condition
                // under which startPayActivity actually launches an intent.
                if (payStr != null) {
                    LocalBroadcastManager.getInstance(GlobalConfig.getApplication().getApplicationContext()).registerReceiver(mReceiver, filter);
                }

                String packageName = GlobalConfig.getApplication().getApplicationContext().getPackageName();

                startPayActivity(activity, packageName, payStr);


                return true;
            }else  if(!TextUtils.isEmpty(wapUrl)){
                Intent intent = new Intent();
                intent.setClassName(activity, "com.taobao.mobile.dipei.AlipayActivity");
                activity.startActivity(intent.putExtra("alipay_url", wapUrl));
                return true;
            }
        }catch (ActivityNotFoundException e){
            // If no activity can handle the pay intent, the receiver registered above is removed
            // so it does not wait for a result that will never be sent.
            LocalBroadcastManager.getInstance(GlobalConfig.getApplication().getApplicationContext()).unregisterReceiver(mReceiver);
        }catch(Exception e){
            e.printStackTrace();
        }

        // false means the URL was not taken over: neither simplepay nor alipayURL was usable, or
        // parsing or launching failed.
        return false;
    }

    void initParams(){
        // Names come from the raw encoded query; values come from Uri.getQueryParameter, which
        // returns the first value when a name repeats.
        Set<String> keySet = getQueryParameterNames(url);
        Iterator<String> iterator = keySet.iterator();
        while (iterator.hasNext()){
            String key = iterator.next();
            String value = uri.getQueryParameter(key);
            if (key != null && value != null)
                params.put(key, value);
        }
    }

    /**
     * Splits the encoded query on & and takes each segment up to its first =, decoding the name,
     * keeping first-seen order and collapsing duplicates. Example: a=1&b&a=2 gives {a, b}, and
     * a=1&&b=2 gives {a, "", b}.
     */
    public static Set<String> getQueryParameterNames(String url) {
        Uri uri = Uri.parse(url);
        // Opaque URIs have no hierarchical query, so they are rejected; shouldInterceptPay catches
        // the exception and returns false.
        if (uri.isOpaque()) {
            throw new UnsupportedOperationException("This isn't a hierarchical URI.");
        }
        String query = uri.getEncodedQuery();
        if (query == null) {
            return Collections.emptySet();
        } else {
            Set<String> names = new LinkedHashSet<String>();
            int start = 0;

            do {
                int next = query.indexOf('&', start);
                if (next == -1) {
                    next = query.length();
                }

                int separator = query.indexOf('=', start);
                // An = that lies beyond the next & belongs to a later pair, so the name ends at
                // the & instead; a segment with no = is taken whole.
                if (separator > next || separator == -1) {
                    separator = next;
                }

                String name = query.substring(start, separator);
                names.add(Uri.decode(name));
                // A trailing & ends the loop without adding an empty name, because start then
                // equals the query length. Example: "a&" gives {a}.
                start = next + 1;
            } while (start < query.length());

            return Collections.unmodifiableSet(names);
        }
    }

    /**
     * Unregisters itself on the first broadcast, so each registration receives at most one result.
     */
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            LocalBroadcastManager.getInstance(GlobalConfig.getApplication().getApplicationContext()).unregisterReceiver(this);
            if (intent != null) {
                String action = intent.getAction();
                String resultStatus = intent.getStringExtra("resultStatus");
                String memo = intent.getStringExtra("memo");
                String result = intent.getStringExtra("result");
                String backUrl = params.get("backURL");
                TaoLog.Logi("CommonSimplePay", "PayResult: action = [" + action + "], resultStatus = " + resultStatus + ", memo = [" + memo + "], result = [" + result + "], backUrl = [" + backUrl + "]");
                // Success with a backURL reopens BrowserActivity at that URL, while success
                // without one only shows a toast; any other action, or a null intent, is reported
                // as a failure.
                if ("com.alipay.android.app.pay.ACTION_PAY_SUCCESS".equals(intent.getAction())) {
                    if (!TextUtils.isEmpty(backUrl)) {
                        Bundle bundle = new Bundle();
                        bundle.putString(context.getString(R.string.browser_init_url), backUrl);
                        ActivityJumpUtil.getInstance().switchPanel(context, "com.taobao.selvodor.webview.BrowserActivity", bundle);
                    } else {
                        MessageUtils.showToast("支付成功");
                    }
                } else {
                    MessageUtils.showToast("支付失败");
                }
            } else {
                MessageUtils.showToast("支付失败");
            }
        }
    };

    /**
     * Targets the given package, which shouldInterceptPay passes as this app's own package. A null
     * payStr returns without launching anything, and a missing handler throws
     * ActivityNotFoundException to the caller.
     */
    public static void startPayActivity(Activity activity, String packageName, String payStr) {
        TaoLog.Logd("AlipayHelper", "startPayActivity payStr: " + payStr);
        if (payStr == null) {
            return;
        }
        Intent intent = new Intent();
        intent.setPackage(packageName);
        intent.setAction("com.alipay.mobilepay.android");
        intent.putExtra("order_info", payStr);
        activity.startActivity(intent);
    }
}
