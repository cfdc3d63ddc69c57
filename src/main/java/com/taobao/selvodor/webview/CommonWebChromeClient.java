/*
 * Shows a page's JavaScript alert and confirm dialogs as native TBDialog popups when the WebView's
 * root view belongs to an Activity. Otherwise it answers them at once and logs an error. Both
 * handlers store the incoming JsResult in a shared field that the dialog listeners read later.
 * Both return true, so the WebView waits for that result.
 */
package com.taobao.selvodor.webview;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.taobao.windvane.webview.WVWebChromeClient;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.WebView;

import com.briretec.bbclient.android.R;
import com.taobao.diandian.util.TaoLog;
import com.taobao.mobile.dipei.util.TBDialog;

public class CommonWebChromeClient extends WVWebChromeClient {
    /**
     * Holds the latest JsResult passed to either handler. Each call overwrites it, and every
     * button and cancel listener answers whatever is stored here when it fires.
     */
    private JsResult result;

	/**
	 * The context argument is neither used nor passed on.
	 */
	public CommonWebChromeClient(Context context) {
		
	}
	
	@Override
    public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
        this.result = result;
        // A dialog needs an Activity window. When the root context is anything else, activity
        // stays null and the else branch runs instead.
        Activity activity = view.getRootView().getContext() instanceof Activity ? (Activity) view.getRootView().getContext() : null;
            if (view.getRootView().getContext() instanceof Activity) {
                new TBDialog.Builder(activity).setTitle(R.string.ddt_prompt_title).setMessage(message)
                        .setPositiveButton(R.string.ddt_space_Ensure, new View.OnClickListener() {

                        @Override
                            public void onClick(View v) {
                                CommonWebChromeClient.this.result.confirm();//点击确定
                            }

                        }).setOnCancelListener(new DialogInterface.OnCancelListener() {

                            public void onCancel(DialogInterface dialog) {
                                TaoLog.Logd("Taobao", "Alert cancel");
                                // An alert has no negative answer, so dismissing it with back or
                                // an outside touch still confirms it and releases the page's
                                // script.
                                CommonWebChromeClient.this.result.confirm();
                            }

                        }).show();
            } else {
                // Returning true below makes the WebView wait for this result, so it has to be
                // answered here even though no dialog appears.
                result.confirm();
                TaoLog.Loge("Taobao", "chrome client error : dialog context not an activity!");
            }
        return true;
    }
    
    @Override
    public boolean onJsConfirm(WebView view, String url, String message, final JsResult result) {
        this.result = result;
        Activity activity = view.getRootView().getContext() instanceof Activity ? (Activity) view.getRootView().getContext() : null;
            if (view.getRootView().getContext() instanceof Activity) {
                new TBDialog.Builder(activity).setTitle(R.string.ddt_prompt_title).setMessage(message)
                        .setPositiveButton(R.string.ddt_space_Ensure, new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                CommonWebChromeClient.this.result.confirm();
                            }

                        }).setNegativeButton(R.string.ddt_space_cancel, new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                CommonWebChromeClient.this.result.cancel();
                            }

                        }).setOnCancelListener(new DialogInterface.OnCancelListener() {

                            public void onCancel(DialogInterface dialog) {
                                TaoLog.Logd("Taobao", "Alert cancel");
                                // Dismissing the confirm dialog without pressing a button counts
                                // as a cancel, so the page's confirm() gets false.
                                CommonWebChromeClient.this.result.cancel();
                            }

                        }).show();
            } else {
                // With no Activity, the confirm is answered as cancelled and the script gets
                // false.
                result.cancel();
                TaoLog.Loge("Taobao", "chrome client error : dialog context not an activity!");
            }
        return true;
    }

}
