/*
 * Connects a WebView's page to its host screen. JS prompt messages go first to TMBridgeUtil and
 * are swallowed when it takes them. Page titles pass through TMTitleDecorator and are shown on a
 * BrowserActivity host. Geolocation requests get a yes/no dialog whose yes is remembered. Every
 * file-chooser entry point leads into one JKFileChooseUtil that is created on first use. The host
 * must forward its activity results to onActivityResult so that the chooser can hand the picked
 * files back to the page.
 */
package com.taobao.selvodor.webview;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.taobao.windvane.extra.uc.WVUCWebChromeClient;
import android.text.TextUtils;
import android.webkit.ValueCallback;

import com.taobao.selvodor.utils.JKFileChooseUtil;
import com.taobao.selvodor.utils.TMBridgeUtil;
import com.taobao.selvodor.utils.TMTitleDecorator;
import com.taobao.diandian.util.TaoLog;
import com.uc.webview.export.GeolocationPermissions;
import com.uc.webview.export.JsPromptResult;
import com.uc.webview.export.WebChromeClient;
import com.uc.webview.export.WebView;

public class BrowserWebChromeClient extends WVUCWebChromeClient {
    private static final String TAG = "BrowserWebChromeClient";
    /**
     * Created on the first file-chooser request and reused afterwards; it stays null until then,
     * so onActivityResult does nothing before any chooser has been opened.
     */
    private JKFileChooseUtil mFileChooseUtil;
    private TMTitleDecorator tmTitleDecorator;

    public BrowserWebChromeClient(Context context){
        super(context);
        tmTitleDecorator = new TMTitleDecorator();
    }

    /**
     * Passes every result on unfiltered; no request code or result code is checked at this level.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data){
        if (mFileChooseUtil != null){
            mFileChooseUtil.onActivityResult(requestCode, resultCode, data);
        }

    }

    @Override
    public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
        boolean invokeMethod;
        // When the bridge consumes the message, cancel() completes the page's prompt without a
        // value, and returning true tells the engine the prompt was handled, so no prompt dialog
        // is shown.
        if(TMBridgeUtil.invokeJsInterface(mContext, view, message)) {
            result.cancel();
            invokeMethod = true;
        } else {
            invokeMethod = super.onJsPrompt(view, url, message, defaultValue, result);
        }
        return invokeMethod;

    }

    @Override
    public void onReceivedTitle(WebView webView, String title) {
        // 标题可显示时由BrowserActivity设置，否则交给父类处理
        TaoLog.Logi(TAG, "onReceivedTitle:" + title);
        String decorateTitle = tmTitleDecorator.decorateTitle(title);
        TaoLog.Logi(TAG, "decorateTitle:" + decorateTitle);
        // Only a non-empty decorated title on a BrowserActivity host becomes the activity title;
        // an empty result or any other host falls back to the parent, which still receives the
        // decorated string.
        if (mContext != null && mContext instanceof BrowserActivity && !TextUtils.isEmpty(decorateTitle)) {
            ((BrowserActivity)mContext).setTitle(decorateTitle);
        }else{
            super.onReceivedTitle(webView, decorateTitle);
        }
    }

    @Override
    public void onProgressChanged(WebView webView, int i) {
        super.onProgressChanged(webView, i);
    }

    @Override
    public void onGeolocationPermissionsShowPrompt(final String origin, final GeolocationPermissions.Callback callback) {
        if (mContext != null){
            final SharedPreferences sp = mContext.getSharedPreferences("selvodor_webview", Context.MODE_PRIVATE);
            // A "yes" is stored in "selvodor_webview" and later origins are then granted without
            // asking. A "no" is not stored, so the dialog appears again next time.
            if(!sp.getBoolean("GeolocationPermission", false)){
                AlertDialog.Builder dlg = new AlertDialog.Builder(mContext);
                dlg.setMessage("是否允许获取地理位置");
                // Not cancelable, so back presses and outside taps cannot dismiss the dialog
                // without one of the two buttons answering the callback.
                dlg.setCancelable(false);
                dlg.setPositiveButton("是", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // The third argument false asks the engine not to retain the grant itself;
                        // persistence comes only from the preference written on the next line.
                        callback.invoke(origin, true, false);
                        sp.edit().putBoolean("GeolocationPermission", true).apply();
                    }
                });
                dlg.setNegativeButton("否", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        callback.invoke(origin, false, false);
                    }
                });
                dlg.create();
                dlg.show();
            }else{
                // After an earlier yes, every origin is granted here without a dialog, once the
                // parent has done its own handling.
                super.onGeolocationPermissionsShowPrompt(origin, callback);
                callback.invoke(origin, true, false);
            }
        }
    }

    /**
     * Single-file entry point; acceptType is only logged and has no effect on what the chooser
     * offers.
     */
    public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType){
        TaoLog.Logd("openFileChooser", "" + acceptType);
        if (mContext != null){
            if (mFileChooseUtil == null){
                mFileChooseUtil = new JKFileChooseUtil(mContext);
            }
            mFileChooseUtil.selectFile(valueCallback);
        }
    }

    /**
     * Multi-file entry point used by onShowFileChooser; the accept types are logged only and are
     * not passed to the chooser.
     */
    public void openFileChooser(ValueCallback<Uri[]> valueCallback, String[] acceptTypes){
        TaoLog.Logd("openFileChooser", "" + acceptTypes);
        if (mContext != null){
            if (mFileChooseUtil == null){
                mFileChooseUtil = new JKFileChooseUtil(mContext);
            }
            mFileChooseUtil.selectFiles(valueCallback);
        }
    }

    /**
     * Older engine signature with no accept type; it reduces to the two-argument single-file form
     * with an empty type.
     */
    @Override
    public void openFileChooser(ValueCallback<Uri> uploadFile) {
        openFileChooser(uploadFile, "");
    }

    /**
     * The capture hint is ignored and the call is handled like the plain single-file request.
     */
    public void openFileChooser(ValueCallback<Uri> uploadFile, String acceptType, String capture) {
        openFileChooser(uploadFile, acceptType);
    }

    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
        // Returning true claims the request, so the engine expects filePathCallback to be answered
        // later by the chooser rather than by its own default.
        openFileChooser(filePathCallback,fileChooserParams.getAcceptTypes());
        return true;
    }
}
