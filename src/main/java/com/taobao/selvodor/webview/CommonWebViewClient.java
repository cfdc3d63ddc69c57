/*
 * Routes WebView navigation and load events for the WindVane web view. Page start, finish and
 * error go to the UrlFilter as Messages: 400 on start, 401 on finish with the URL in obj, and 402
 * on error with the code in arg1. Each send is skipped when no filter was given. Link clicks are
 * checked in a fixed order: the app's own scheme, then mailto and tel, then the filter.
 * Certificate errors are put to the user in a dialog, and the choice is forwarded to the
 * SslErrorHandler.
 */
package com.taobao.selvodor.webview;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Message;
import android.taobao.windvane.webview.WVWebViewClient;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.taobao.selvodor.reslocator.Util;
import com.taobao.diandian.util.TaoLog;
import com.taobao.mobile.dipei.NativeWebView.UrlFilter;
import com.taobao.mobile.dipei.util.TBDialog;
import com.taobao.statistic.TBS;

public class CommonWebViewClient extends WVWebViewClient {

	protected String filtedUrl;
	/**
	 * May be null; every use below checks for that.
	 */
	protected UrlFilter filter;


	public CommonWebViewClient(Context pContext,UrlFilter filter) {
		super(pContext);
		this.filter = filter;
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		TaoLog.Logd("CommonWebView", "onPageFinished");
		Message msg = Message.obtain();
		// Only the finish message carries the URL, which the receiver reads as the page that
		// finished loading.
		msg.obj = url;
        msg.what = 401;
        if (filter != null) {
            filter.notifyParent(msg);
        }
		super.onPageFinished(view, url);
	}

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        TaoLog.Logd("CommonWebView", "onPageStarted");
        Message msg = Message.obtain();
        msg.what = 400;
        if (filter != null) {
            filter.notifyParent(msg);
        }
        super.onPageStarted(view, url, favicon);
    }

    @Override
    public void onFormResubmission(WebView view, Message dontResend, Message resend) {
        // Re-posts the form data without asking the user, so a reload after a POST always
        // resubmits it.
        resend.sendToTarget();
    }

	@Override
	public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
	    // Code -400 is treated as a jump to another app's scheme. The failing URL goes to the
	    // system as an ACTION_VIEW intent, and a 401 with no URL is sent in place of the 402 error
	    // message.
	    if (errorCode == -400) { //跳转应用协议
            Uri uri = Uri.parse(failingUrl);  
            Intent it = new Intent(Intent.ACTION_VIEW, uri);  
            try {
                view.getContext().startActivity(it);
            } catch (ActivityNotFoundException ex) {
                TaoLog.Loge("CommonWebViewClient", "onReceivedError: ActivityNotFoundException, url=" + failingUrl);
            }
            Message msg = Message.obtain();
            msg.what = 401;
            if (filter != null) {
                filter.notifyParent(msg);
            }
	    } else {
    		Message msg = Message.obtain();
    		msg.what = 402;
    		msg.arg1 = errorCode;
            if (filter != null) {
                filter.notifyParent(msg);
            }
	    }
		super.onReceivedError(view, errorCode, description, failingUrl);
		TaoLog.Logd("CommonWebView", "onReceivedError: " + errorCode + " "+ description);
        // Host-lookup failures, which occur when there is no network, are not reported as failure
        // events; every other code is.
        if(errorCode != WebViewClient.ERROR_HOST_LOOKUP ){//排除网络未连接报错
			TBS.Ext.commitEvent("Webview", 4, "Core_Webview", "Fail", "code:" + errorCode + ",desc:" + description,new String[]{"url="+failingUrl});
        }
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * android.webkit.WebViewClient#shouldOverrideUrlLoading(android.webkit.WebView
	 * , java.lang.String)
	 */
	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		TaoLog.Logd("taobao", "webview filterUrl :" + url);
		if (url.startsWith(Util.getScheme() + "://" + Util.getHost() + "/")) {  // 点电协议
			Util.openSelvodor(view.getContext(), url, false);
			return true;
		} else if (url.startsWith("mailto:") || url.startsWith("tel:")) {		// 拨号协议
			 try {
			      Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
			      // The view's context may not be an Activity, and starting an activity from a
			      // non-Activity context requires FLAG_ACTIVITY_NEW_TASK.
			      intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			      view.getContext().startActivity(intent);
			      return true;
			    } catch (ActivityNotFoundException ex) {
			      TaoLog.Loge("CommonWebViewClient", "shouldOverrideUrlLoading: ActivityNotFoundException, url=" + url);
			      // Returns true even when no app can handle the link, so the WebView never tries
			      // to load a mailto or tel URL itself.
			      return true;
			    }
		}
        try {
            if (filter != null) {
                if (filter.filtrate(url)) {
                    return true;
                }
            }
        } catch (Exception e) {
            // A filter that throws blocks the navigation rather than letting it through.
            return true;
        }
		
		return super.shouldOverrideUrlLoading(view, url);
	}

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
        TaoLog.Logi("", "webview shouldInterceptRequest");
        if (filter != null) {
            // The filter's return value is ignored here, and the request always continues to the
            // superclass. WebView calls this method off the UI thread, so filtrate runs there too.
            filter.filtrate(url);
        }
        return super.shouldInterceptRequest(view, url);
    }
    
    /**
     * 证书不受信任时由用户决定是否继续
     */
    @Override
    public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
        if (webView.getRootView().getContext() instanceof Activity) {
            Activity activity = (Activity) webView.getRootView().getContext();
            // The dialog needs an Activity. Its title and message warn that the site's certificate
            // is not trusted and ask whether to continue.
            SslDialog sslDialog = new SslDialog(activity, "警告", "您访问的网址的安全证书不受信任，是否继续?", sslErrorHandler, webView.getUrl());
            sslDialog.setPositiveButton(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Each button answers the SslErrorHandler before closing the dialog.
                    sslDialog.proceed();
                    sslDialog.dismiss();
                }
            });
            sslDialog.setNegativeButton(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    sslDialog.cancel();
                    sslDialog.dismiss();
                }
            });
            if (!sslDialog.isShowing()) {
                sslDialog.show();
            }
        } else {
            // With no Activity, the superclass decides and no prompt is shown.
            super.onReceivedSslError(webView, sslErrorHandler, sslError);
        }
    }

    /**
     * Keeps the handler and the page URL, so each choice is recorded as a TBS event with the URL
     * before being forwarded to the handler.
     */
    class SslDialog extends TBDialog {
        private SslErrorHandler mHandler;
        private String mUrl;
        public SslDialog(Activity activity, String title, String msg, SslErrorHandler handler, String url) {
            super(activity, title, msg);
            this.mHandler = handler;
            this.mUrl = url;
        }
        public void cancel() {
            TBS.Ext.commitEvent("onReceivedSslError", 26667, "doCanceled-"+mUrl);
            mHandler.cancel();
        }
        public void proceed() {
            TBS.Ext.commitEvent("onReceivedSslError", 26667, "doProceed-"+mUrl);
            mHandler.proceed();
        }
    }
    
}
