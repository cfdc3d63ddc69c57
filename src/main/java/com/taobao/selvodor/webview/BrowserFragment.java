/*
 * onCreateView only inflates the layout and finds the web view and progress view.
 * onActivityCreated builds the URL filter, web client, plugin manager, TM bridge and chrome
 * client, adds the JS objects, and loads the URL last. The fragment is the Handler.Callback of a
 * main-looper handler shared with the URL filter and login. Navigation events, login results and
 * progress changes all therefore arrive in handleMessage. Resume, pause, destroy and activity
 * results reach the web view and plugins only after onActivityCreated has created them.
 */
package com.taobao.selvodor.webview;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.taobao.windvane.extra.uc.WVUCWebView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.briretec.bbclient.android.R;
import com.taobao.alijk.utils.MessageUtils;
import com.taobao.alijk.webview.jsbridge.SelvodorReg;
import com.taobao.alijk.webview.jsbridge.SelvodorSupervisionCode;
import com.taobao.mobile.dipei.NativeWebView.UrlFilter;
import com.taobao.selvodor.utils.TMBridgeUtil;
import com.taobao.selvodor.webview.jsbridge.JKPluginManager;
import com.tmall.wireless.webview.jsbridge.TMJsBridge;
import com.tmall.wireless.webview.plugins.WVUserTrack;
import com.uc.webview.export.JsPromptResult;
import com.uc.webview.export.WebView;

import java.util.List;

/**
 * H5页面：在WVUCWebView中打开参数BROWSER_INIT_URL的地址。页面跳转经CommonUCWebViewClient（白名单、
 * URL过滤），标题、JS提示、定位权限和选择文件经BrowserWebChromeClient；js-appcall.html的调用中
 * 命名空间已注册的交给天猫JS桥（TMJsBridge），其余交给TMBridgeUtil。
 * 参数useDianFilter时页面跳转另经BrowserUrlFilter（apk、登录页、应用scheme），KILL_AFTER_DONE时
 * 打开原生页面后关闭。
 */
public class BrowserFragment extends Fragment implements Handler.Callback {
    public static final String IN_PARAM_URL = "BROWSER_INIT_URL";

    private WVUCWebView mWebView;
    private View mProgress;
    private BrowserWebChromeClient mChromeClient;
    private JKPluginManager mPluginManager;
    private TMJsBridge mJsBridge;
    private BrowserUrlFilter mDianFilter;
    private boolean mUnloginFiltered;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.selvodor_browser_fragment, container, false);
        mWebView = (WVUCWebView) root.findViewById(R.id.webview);
        mProgress = root.findViewById(R.id.progressLayout);
        return root;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Activity activity = getActivity();
        // Missing arguments read as an empty bundle, so every flag takes its default value and the
        // absent URL below finishes the activity.
        Bundle args = getArguments() != null ? getArguments() : new Bundle();
        // Runs handleMessage on the main thread, where the progress view and web view may be
        // touched.
        Handler handler = new Handler(Looper.getMainLooper(), this);

        UrlFilter filter;
        if (args.getBoolean("useDianFilter", false)) {
            mDianFilter = new BrowserUrlFilter(activity, handler, null, args.getBoolean(BrowserActivity.IN_PARAM_KILL_AFTER_DONE, false));
            // Defaults to true here, so non-web schemes stay in the web view unless the caller
            // passes false.
            mDianFilter.setFourceWeb(args.getBoolean(BrowserActivity.IN_PARAM_FORCE_WEBVIEW, true));
            filter = mDianFilter;
        } else {
            // Without useDianFilter this filter takes no URL, so every navigation goes on to
            // CommonUCWebViewClient's own checks.
            filter = new UrlFilter(handler) {
                @Override
                public boolean filtrate(String url) {
                    return false;
                }
            };
        }
        mWebView.setWebViewClient(new CommonUCWebViewClient(activity, filter));

        mPluginManager = new JKPluginManager(activity, mWebView);
        // Created before the chrome client, because onJsPrompt below reads mJsBridge.
        mJsBridge = new TMJsBridge(mWebView, mPluginManager);
        mChromeClient = new BrowserWebChromeClient(activity) {
            @Override
            public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
                List<String> call = TMBridgeUtil.parseJsPrompt(message);
                // Takes the namespace before the first dot of the first parsed element, for
                // example "TMShare" from "TMShare.share". The call is consumed only when that
                // namespace is registered with JKPluginManager and TMJsBridge accepts it; the
                // prompt is then answered as cancelled. Every other prompt goes to
                // BrowserWebChromeClient.
                if (!call.isEmpty() && JKPluginManager.hasPlugin(call.get(0).split("\\.")[0]) && mJsBridge.invokeJsInterface(message)) {
                    result.cancel();
                    return true;
                }
                return super.onJsPrompt(view, url, message, defaultValue, result);
            }
        };
        mWebView.setWebChromeClient(mChromeClient);

        mWebView.addJsObject(WVUserTrack.PLUGINNAME, new WVUserTrack(activity, new Handler(Looper.getMainLooper())));
        // Both objects are added before loadUrl, so the first page load already has them.
        mWebView.addJsObject("SelvodorCode", new SelvodorSupervisionCode(activity, args));

        String url = args.getString(IN_PARAM_URL);
        // An empty or missing URL finishes the host activity without loading anything.
        if (TextUtils.isEmpty(url)) {
            activity.finish();
            return;
        }
        mWebView.loadUrl(url);
    }

    public WVUCWebView getWebView() {
        return mWebView;
    }

    /**
     * 页面要求由JS处理返回键时交给页面，否则页面后退；不能后退时返回false，由Activity关闭。
     */
    public boolean onBackPressed() {
        // Before onCreateView there is no web view, so the activity handles the back key itself.
        if (mWebView == null) {
            return false;
        }
        SelvodorReg reg = (SelvodorReg) mWebView.getJsObject(SelvodorReg.PLUGIN_NAME);
        if (reg != null && reg.handleGoBack()) {
            return true;
        }
        return mWebView.back();
    }

    public void reload() {
        if (mWebView != null) {
            mWebView.reload();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A non-null chrome client means onActivityCreated has run. The result then goes to the
        // chrome client, WindVane's bridge and the TM plugin manager, in that order.
        if (mChromeClient != null) {
            mChromeClient.onActivityResult(requestCode, resultCode, data);
            mWebView.getJsBridge().onActivityResult(requestCode, resultCode, data);
            mPluginManager.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Skipped until onActivityCreated has created the plugin manager.
        if (mPluginManager != null) {
            mWebView.onResume();
            mPluginManager.onResume();
        }
    }

    @Override
    public void onPause() {
        if (mPluginManager != null) {
            mWebView.onPause();
            mPluginManager.onPause();
        }
        super.onPause();
    }

    @Override
    public void onDestroy() {
        // Plugins are torn down before the web view they were built on is destroyed.
        if (mPluginManager != null) {
            mPluginManager.onDestroy();
        }
        if (mWebView != null) {
            mWebView.destroy();
        }
        super.onDestroy();
    }

    /**
     * 页面开始（400）显示进度，结束（401）和出错（402）隐藏；其余消息来自BrowserUrlFilter和登录。
     */
    @Override
    public boolean handleMessage(Message msg) {
        Activity activity = getActivity();
        // After the fragment detaches, or before its view exists, messages are dropped but still
        // reported as handled.
        if (activity == null || mWebView == null) {
            return true;
        }
        switch (msg.what) {
            case 400:
                mProgress.setVisibility(View.VISIBLE);
                break;
            case 401:
                mProgress.setVisibility(View.GONE);
                break;
            case 402:
                mProgress.setVisibility(View.GONE);
                MessageUtils.showToast(R.string.net_no_use);
                break;
            case BrowserUrlFilter.MSG_OPEN_OUTSIDE:
                try {
                    // obj is the URL string sent by BrowserUrlFilter; when no app can handle
                    // ACTION_VIEW, a toast is shown instead.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse((String) msg.obj)));
                } catch (ActivityNotFoundException e) {
                    MessageUtils.showToast("对不起，您的设备找不到相应程序");
                }
                break;
            case BrowserUrlFilter.MSG_UNLOGIN_URL:
                // Remembers that the login page was intercepted, so that only a login started by
                // the filter reloads its redirect target.
                mUnloginFiltered = true;
                break;
            case BrowserUrlFilter.MSG_FINISH:
                activity.finish();
                break;
            case 1: // 登录成功：打开登录页原要去的地址
                // Reloads only when the filter intercepted a login page with a redirect target.
                // The flag is cleared first, so the target loads once, and a later success without
                // a new interception does nothing.
                if (mUnloginFiltered && mDianFilter != null && !TextUtils.isEmpty(mDianFilter.getRedirectUrl())) {
                    mUnloginFiltered = false;
                    mWebView.loadUrl(mDianFilter.getRedirectUrl());
                }
                break;
            case 0: // 登录失败或取消
                mUnloginFiltered = false;
                break;
            default:
                break;
        }
        return true;
    }
}
