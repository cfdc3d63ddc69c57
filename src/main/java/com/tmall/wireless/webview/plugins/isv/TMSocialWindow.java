/*
 * Bottom popup offering social actions over a web view, built the same way as TMAuthWindow. The
 * constructor stores the context and web view and calls initView. show anchors the popup at the
 * bottom centre only when it exists and the web view is attached to a window, and dismiss hides it
 * only if it is showing. One click listener is held through setSocialListener, and updateView
 * takes a drawable id, a count and a status string.
 */
package com.tmall.wireless.webview.plugins.isv;

import android.content.Context;
import android.taobao.windvane.extra.uc.WVUCWebView;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.widget.PopupWindow;

import com.taobao.diandian.util.TaoLog;

/**
 * 社交窗口
 * 
 *
 */
public class TMSocialWindow {
	private Context mContext;
	private WVUCWebView mWebView;
	
	private View mPopRootView;
	private View mPopBottomView;
	private Animation mShowAnimation;
	private PopupWindow mPopupWindow;
	private View.OnClickListener mSocialListener;
	
	public TMSocialWindow(Context context, WVUCWebView webView) {
		mContext = context;
		mWebView = webView;
		initView();
	}

	private void initView() {
		
	}
	
	public void show() {
		if(mWebView instanceof View){
			  // Needs the web view attached to a window; mPopRootView and mShowAnimation must also
			  // be non-null whenever mPopupWindow is, or the animation call throws.
			  if(mPopupWindow != null && mWebView != null && mWebView.getWindowToken() != null){
			         mPopupWindow.showAtLocation(mWebView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			         mPopRootView.startAnimation(mShowAnimation);
			  }
		}else {
			  TaoLog.Loge("TMAuthWindow", "TMAuthWindow.show()::mWebView is not instanceof View");
		}
	}
	
	public void dismiss() {
		// Safe to call repeatedly: it does nothing when the popup is absent or already hidden.
		if(mPopupWindow != null && mPopupWindow.isShowing()) {
			mPopupWindow.dismiss();
		}
	}
	
	public void updateView(int drawableId,int number, String status) {
		
	}

	public void setSocialListener(View.OnClickListener socialListener){
		mSocialListener = socialListener;
	}

}
