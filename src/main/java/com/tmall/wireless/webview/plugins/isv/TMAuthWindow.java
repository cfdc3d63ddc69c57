/*
 * Bottom popup for confirming or cancelling authorization over a web view. The constructor stores
 * the context and web view, then runs initView. show anchors the popup at the bottom centre of the
 * web view and plays the show animation, but only when the popup exists and the web view is
 * attached to a window. Sure and cancel click listeners are held through setters.
 */
package com.tmall.wireless.webview.plugins.isv;

import android.content.Context;
import android.taobao.windvane.extra.uc.WVUCWebView;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.widget.PopupWindow;

import com.taobao.diandian.util.TaoLog;

public class TMAuthWindow {
	
	private Context mContext;
	private WVUCWebView mWebView;
	
	private View mPopRootView;
	private Animation mShowAnimation;
	private PopupWindow mPopupWindow;
	
	private View.OnClickListener mAuthSurelistener;
	private View.OnClickListener mAuthCancellistener;
	
	public TMAuthWindow(Context context, WVUCWebView webView) {
		mContext = context;
		mWebView = webView;
		initView();
	}
	
	private void initView() {
		addViewlistener();
	}
	
	public void show() {
		if(mWebView instanceof View){
			  // getWindowToken is null until the view is attached to a window, and showing a
			  // PopupWindow against a view with no token fails.
			  if(mPopupWindow != null && mWebView != null && mWebView.getWindowToken() != null){
			         mPopupWindow.showAtLocation(mWebView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			         // mPopRootView and mShowAnimation must be set whenever mPopupWindow is, or
			         // this line throws NullPointerException.
			         mPopRootView.startAnimation(mShowAnimation);
			  }
		}else {
			  TaoLog.Loge("TMAuthWindow", "TMAuthWindow.show()::mWebView is not instanceof View");
		}
	}
	
	public void dismiss() {
		// Does nothing when the popup was never created or is already hidden, so repeated calls
		// are harmless.
		if(mPopupWindow != null && mPopupWindow.isShowing()) {
			mPopupWindow.dismiss();
		}
	}
	
	public void setAuthSureListener(View.OnClickListener authSurelistener){
		mAuthSurelistener = authSurelistener;
	}
	
	public void setAuthCancelListener(View.OnClickListener authCancellistener){
		mAuthCancellistener = authCancellistener;
	}
	public void addViewlistener(){
		
	}
}
