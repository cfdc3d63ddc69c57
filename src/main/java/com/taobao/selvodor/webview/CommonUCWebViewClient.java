/*
 * Steers page loading for a WebView and reports page events to an optional UrlFilter parent. In
 * shouldOverrideUrlLoading, a host that fails the whitelist check gets a warning dialog. An
 * allowed URL runs through the IUrlFilter chain and the UrlFilter, then TMUrlDecorator and the
 * optional new-window rule. It then either loads here or goes to SelvodorUrlFilter.sendOutUrl.
 * Page start, finish and errors send coded Messages to the filter's parent and record load success
 * or failure with MotuHelper. isFirstLoadFinish, set by the first finished page, gates the
 * new-window rule.
 */
package com.taobao.selvodor.webview;

import android.annotation.TargetApi;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Message;
import android.taobao.windvane.extra.uc.WVUCWebViewClient;
import android.text.TextUtils;

import com.taobao.selvodor.GlobalConfig;
import com.taobao.alijk.webview.WebviewMotuAlarmEvent;
import com.taobao.selvodor.monitor.MonitorStreamManager;
import com.taobao.selvodor.reslocator.Util;
import com.taobao.selvodor.utils.SelvodorUrlFilter;
import com.taobao.selvodor.utils.IUrlFilter;
import com.taobao.alijk.utils.MessageUtils;
import com.taobao.selvodor.utils.MotuHelper;
import com.taobao.selvodor.utils.TMUrlDecorator;
import com.taobao.selvodor.utils.TMUrlFilter;
import com.taobao.diandian.util.TaoLog;
import com.taobao.mobile.dipei.NativeWebView.UrlFilter;
import com.tmall.wireless.config.BaseConfig;
import com.tmall.wireless.webview.config.TMUrlUtils;
import com.tmall.wireless.webview.config.TMWebConfigUtil;
import com.uc.webview.export.SslErrorHandler;
import com.uc.webview.export.WebResourceRequest;
import com.uc.webview.export.WebResourceResponse;
import com.uc.webview.export.WebView;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class CommonUCWebViewClient extends WVUCWebViewClient {

    /**
     * Set through setIsLoadUrlWithUtil and read only by openInNewContainer.
     */
    private boolean mLoadUrlInNewWindow = false;
    /**
     * Script evaluated at both page start and page finish whenever it is non-empty.
     */
    private String mJsInterceptStr;
    /**
     * Becomes true when any page finishes and is never reset, so only navigations before the first
     * finish are exempt from the new-window rule.
     */
    private boolean isFirstLoadFinish;
    private static final String TAG="CommonUCWebViewClient";

    public CommonUCWebViewClient(Context activity) {
        super(activity);
        init();
    }

    /**
     * Without a filter, the Message notifications and the final filtrate step in filter() are
     * skipped.
     */
    public CommonUCWebViewClient(Context activity, UrlFilter filter) {
        super(activity);
        this.filter = filter;
        init();
    }
    private List<IUrlFilter> iUrlfilters;
    /**
     * SelvodorUrlFilter runs before TMUrlFilter, and filters added later run after both. The first
     * filter returning true stops the chain.
     */
    private void init(){
        iUrlfilters = new LinkedList<IUrlFilter>();
        addIUrlFilter(new SelvodorUrlFilter());
        addIUrlFilter(new TMUrlFilter());
    }
    public void addIUrlFilter(IUrlFilter urlFilter){
        iUrlfilters.add(urlFilter);
    }

    protected UrlFilter filter;


    @Override
    public void onPageFinished(WebView webView, String url) {
        TaoLog.Logd(TAG, "onPageFinished:" + url);
        isFirstLoadFinish = true;
        Message msg = Message.obtain();
        msg.obj = url;
        // Code 401 is also sent from onReceivedError for the -400 case, so the parent receives it
        // both after a finished page and after that error.
        msg.what = 401;
        if(filter!=null) {
            filter.notifyParent(msg);
        }
        MotuHelper.getInstance().commitSuccess("Page_Webview", "h5_load");

        if(!TextUtils.isEmpty(mJsInterceptStr)) {
            // A null callback means the script's return value is discarded.
            webView.evaluateJavascript(mJsInterceptStr, null);
        }
        super.onPageFinished(webView, url);

    }

    public void setJsInterceptStr(String jsInterceptStr){
        mJsInterceptStr = jsInterceptStr;
    }

    @Override
    public void onPageStarted(WebView webView, String url, Bitmap bitmap) {
        TaoLog.Logd(TAG, "onPageStarted:" + url);
        recordWebViewBehavior(url);
        if(!TextUtils.isEmpty(mJsInterceptStr)) {
            webView.evaluateJavascript(mJsInterceptStr, null);
        }
        Message msg = Message.obtain();
        msg.what = 400;
        if(filter!=null) {
            filter.notifyParent(msg);
        }
        super.onPageStarted(webView, url, bitmap);
    }

    /**
     * 记录Webview的行为
     */
    private void recordWebViewBehavior(String url) {
        try {
            String refer = "";
            // mContext is a reference whose target may already be gone; the referrer then stays
            // the empty string.
            if (mContext != null) {
                Context context = mContext.get();
                if (context != null) {
                    refer = context.getClass().getSimpleName();
                }
            }
            MonitorStreamManager.getInstance().addWebviewInfo(url, refer);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onFormResubmission(WebView view, Message dontResend, Message resend) {
        // Always resends the form data on reload without asking the user.
        resend.sendToTarget();
    }

    @Override
    public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
        TaoLog.Loge(TAG, "Receive error, code: " + errorCode + "; desc: " + description + "; url: " + failingUrl);
        // For -400 the failing URL is handed to an external app through ACTION_VIEW and the parent
        // gets 401; every other code reaches the parent as 402 with the code in arg1.
        if(errorCode == -400){
            Uri uri = Uri.parse(failingUrl);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            try {
                webView.getContext().startActivity(intent);
            } catch (ActivityNotFoundException e) {
                TaoLog.Loge(TAG, "onReceivedError: ActivityNotFoundException, url=" + failingUrl);
            }
            Message msg = Message.obtain();
            msg.what = 401;
            if(filter!=null) {
                filter.notifyParent(msg);
            }
        }else {
            Message msg = Message.obtain();
            msg.what = 402;
            msg.arg1 = errorCode;
            if (filter != null) {
                filter.notifyParent(msg);
            }
       }

        // Only these four codes are recorded as load failures, together with the current page URL
        // and the failing URL.
        if(errorCode == -2 || errorCode == -6 || errorCode == -7 || errorCode == -14) {
            MotuHelper.getInstance().commitFail("Page_Webview", "h5_load", webView.getUrl(), WebviewMotuAlarmEvent.formatErrorCode(errorCode), failingUrl);
        }

        super.onReceivedError(webView, errorCode, description, failingUrl);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, String url) {
        TaoLog.Logd("CommonUCWebViewClient", "shouldOverrideUrlLoading url:" + url);

        // handled starts true, so every early return claims the navigation; only the branch for an
        // unchanged http URL can turn it false, through the parent.
        boolean handled = true;
        String originalUrl = url;
        if (!TMWebConfigUtil.hasPermission2Access(url)) {  //非白名单中容器
            webView.stopLoading();
            String tmpHostStr = TMUrlUtils.getHostByUrl(url);
            if (BaseConfig.printLog) {
                String errorMsg = "[ERROR:shouldOverrideUrlLoadingDelegate()] Host:" + tmpHostStr + " not in whitelist! URL=" + url;
                TaoLog.Loge("CommonUCWebViewClient", errorMsg);
            }
            // When no host can be extracted, the load has already been stopped but no dialog is
            // shown.
            if (TextUtils.isEmpty(tmpHostStr) || webView == null) {
                return handled;
            }
            Context context = webView.getContext();
            TMWebConfigUtil.showUnsafeWebsiteDialog(context, tmpHostStr, url);
            return handled;
        } else {
            if (filter(webView, webView.getContext(), url)) return handled;
            // Decoration happens after filtering, so the filters see the URL exactly as the page
            // requested it.
            url = TMUrlDecorator.getInstance().decorateUrl(url);
            if (openInNewContainer(webView, url)) return handled;
            // http and https URLs without .apk stay in this WebView, and everything else goes to
            // sendOutUrl. A decorated URL that differs from the original is loaded explicitly so
            // the decorated form is used; an unchanged one is left to the parent.
            if(url.startsWith("http") && !url.contains(".apk")){
                if (!originalUrl.equals(url)) {
                    webView.loadUrl(url);
                } else {
                    handled = super.shouldOverrideUrlLoading(webView, url);
                }
            }else{
                SelvodorUrlFilter.sendOutUrl(webView.getContext(),url);
                return handled;
            }
        }
        return handled;
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView webView, WebResourceRequest webResourceRequest) {

        return super.shouldInterceptRequest(webView, webResourceRequest);
    }

    @TargetApi(11)
    @Override
    public WebResourceResponse shouldInterceptRequest(WebView webView, String url) {
        TaoLog.Logi("CommonUCWebViewClient", "shouldInterceptRequest:" + url);
        // Every resource request, not only navigations, is shown to the filter, and its return
        // value is ignored here.
        if(filter!=null) {
            filter.filtrate(url);
        }
        return super.shouldInterceptRequest(webView, url);
    }

    /**
     * 在新界面(新Alijk)中打开地址
     */
    private boolean openInNewContainer(WebView webView, String url) {
        // With the flag on, an http navigation before the first finished page returns the parent's
        // answer, so a false continues to the normal loading steps. After that, each http link
        // opens through Util.openSelvodor and this view steps back.
        if (mLoadUrlInNewWindow && url.startsWith("http")) {
            // 首次访问的url还是在原Webview中打开
            if(!isFirstLoadFinish){
                return super.shouldOverrideUrlLoading(webView, url);
            }
            Context context = mContext.get();
            if (context == null) {
                // Falls back to the application context when the host context is gone.
                context = GlobalConfig.getApplication();
            }
            TaoLog.Logd("CommonUCWebViewClient", "shouldOverrideUrlLoading openInNewContainer output url:" + url);
            Util.openSelvodor(context, url, false);
            // 新界面打开后，原Webview回退
           if(webView.canGoBack()){
               webView.goBack();
           }
            return true;
        }
        return false;
    }


    private boolean filter(WebView webView, Context context, String url) {
        // Filters run in insertion order, and the UrlFilter is consulted only after every
        // IUrlFilter has declined.
        if(iUrlfilters!=null){
            Iterator<IUrlFilter> ite = iUrlfilters.iterator();
            while(ite.hasNext()) {
                IUrlFilter urlFilter = ite.next();
                if (urlFilter.filtrate(webView, context, url)) {
                    return true;
                }
            }
        }
        try {
            if (null != filter) {
                if (filter.filtrate(url)) {
                    return true;
                }
            }
        }catch (Exception e){
            // 过滤出错时视为已拦截
            return true;
        }
        // false lets shouldOverrideUrlLoading continue to decoration and loading.
        return false;
    }


    /**
     * When true, http links after the first finished page open through Util.openSelvodor instead of
     * in this WebView.
     */
    public void setIsLoadUrlWithUtil(boolean flag) {
        mLoadUrlInNewWindow = flag;
    }

    @Override
    public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
        String url = sslError.getUrl();
        String errorMsg = sslError.toString();
        TaoLog.Loge(TAG, "onReceivedSslError:"+ url + "errorMsg:" + errorMsg);
        // The toast appears only when logging is enabled; whether to proceed or cancel is left to
        // the parent.
        if(GlobalConfig.LOG_ENABLED) {
            MessageUtils.showToast("ssl证书错误，请服务端check一下");
        }
        super.onReceivedSslError(webView,sslErrorHandler,sslError);
    }
}
