/*
 * Handles WindVane calls that act on the hosting UC web view: "clearCache" runs immediately, while
 * "goBack" and "goForward" are posted to the activity's UI thread only when the history allows
 * that move. The returned flag tells the bridge whether the call was handled. It is false for
 * unknown actions, for "goBackOrForward", when there is no history in that direction, or after an
 * exception.
 */
package com.tmall.wireless.webview.plugins;

import android.app.Activity;
import android.taobao.windvane.extra.uc.WVUCWebView;
import android.taobao.windvane.jsbridge.WVApiPlugin;
import android.taobao.windvane.jsbridge.WVCallBackContext;

import com.tmall.wireless.bridge.tminterface.webview.TMPluginResult;

public class TMWebViewUtilPlugin extends WVApiPlugin {

	@Override
	public boolean execute(String action, String params, WVCallBackContext callback) {
		TMPluginResult.Status status = TMPluginResult.Status.OK;
		boolean handled = false;

		try{
			// Clears the cache on the calling thread, including files on disk.
			if(action.equals("clearCache")){
				boolean includeDiskFiles;
				includeDiskFiles=true;
				((WVUCWebView)mWebView).clearCache(includeDiskFiles);
				handled = true;
			}else{
				Runnable task = null;

				if(action.equals("goBack")){
					if(((WVUCWebView)mWebView).canGoBack()){
						task=new Runnable(){
							public void run(){
								((WVUCWebView)mWebView).goBack();
							}
						};
					}
				}else if(action.equals("goForward")){
					if(((WVUCWebView)mWebView).canGoForward()){
						task=new Runnable(){
							public void run(){
								((WVUCWebView)mWebView).goForward();
							}
						};
					}
				}else if(action.equals("goBackOrForward")){

				}
				// task stays null when navigation is not possible, so handled remains false for
				// those calls.
				if(task != null){
					((Activity)mContext).runOnUiThread(task);
					handled = true;
				}
			}
		}catch(Exception e){
			// Any exception, such as a failed cast of mWebView or mContext, is printed and
			// reported as not handled.
			e.printStackTrace();
			handled = false;
		}
		return handled;
	
	}
}
