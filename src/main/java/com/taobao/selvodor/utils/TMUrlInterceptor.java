/*
 * Intercepts WebView resource requests by type: interceptRequest classifies the request URL with
 * TMClassifier and, only for type 2, reopens that URL through Util.openSelvodor and returns true.
 * Every other type returns false, so the request proceeds.
 */
package com.taobao.selvodor.utils;

import android.content.Context;

import com.taobao.selvodor.reslocator.Util;
import com.taobao.diandian.util.TaoLog;
import com.uc.webview.export.WebResourceRequest;

public class TMUrlInterceptor {
    public static final String TAG = "TMUrlInterceptor";

    /**
     * The private constructor plus the holder class means the single instance is created when
     * getInstance first touches SingletonHolder.
     */
    private TMUrlInterceptor() {
    }

    private static final class SingletonHolder {
        public static final TMUrlInterceptor INSTANCE = new TMUrlInterceptor();
    }

    public static TMUrlInterceptor getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * 对全部URL进行拦截，由不同的处理类实现差异化的处理逻辑
     * @param context
     * @param resourceRequest
     * @return
     */
    public boolean interceptRequest(Context context, WebResourceRequest resourceRequest) {
        // Classification and dispatch are split so the switch sees only the integer code, from the
        // same classifier TMUrlDecorator consults, where type 1 is the shop page.
        int urlType = TMClassifier.getInstance().classify(resourceRequest.getUrl().toString());
        return interceptRequest(urlType, context, resourceRequest);
    }

    /**
     * 对全部URL实现
     * @param urlType 分类结果
     * @param context
     * @param resourceRequest
     * @return
     */
    private boolean interceptRequest(int urlType, Context context, WebResourceRequest resourceRequest) {
        // False is the default answer, meaning the WebView keeps handling the request.
        boolean result = false;
        switch (urlType) {
            case 2: // 订单确认页
                TaoLog.Logd(TAG, "SELVODOR_ORDER_CONFIRM resourceRequest:" + resourceRequest.toString());
                // The order confirmation request is reopened through Util.openSelvodor and reported
                // as intercepted.
                Util.openSelvodor(context, resourceRequest.getUrl().toString(), false);
                result = true;
                break;
            default:
                break;
        }

        return result;
    }

    /**
     * url追加参数
     * @param url
     * @param parameter 参数
     */
    private void appendParameter(StringBuilder url, String parameter) {
        if (url.indexOf(parameter) < 0) {
            appendConnectChar(url);
            url.append(parameter);
        }
    }

    /**
     * 检测url是否存在参数分隔符
     * @param url
     */
    private void appendQuestionMark(StringBuilder url) {
        if (url.indexOf("?") < 0) {
            url.append("?");
        }
    }

    /**
     * 检测是否需要添加连接字符
     * @param oldParameter  旧参数列表
     */
    private void appendConnectChar(StringBuilder oldParameter) {
        if ('?' != oldParameter.charAt(oldParameter.length() - 1)) {
            oldParameter.append("&");
        }
    }
}
