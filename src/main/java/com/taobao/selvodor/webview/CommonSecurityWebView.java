/*
 * A WebView subclass whose constructors all run init. init appends a fixed token to the user
 * agent, turns off saved passwords, installs CommonWebChromeClient and removes the
 * searchBoxJavaBridge_ interface. setFilter attaches a UrlFilter together with a
 * CommonWebViewClient built from it. back() then uses that filter to ask the parent to finish when
 * there is no history. pause and resume call the platform's notification switches by reflection.
 */
package com.taobao.selvodor.webview;

import android.content.Context;
import android.os.Message;
import android.taobao.windvane.webview.WVWebView;
import android.util.AttributeSet;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.taobao.diandian.util.TaoLog;
import com.taobao.mobile.dipei.NativeWebView.UrlFilter;

import java.lang.reflect.Method;

public class CommonSecurityWebView extends WVWebView {

  /**
   * Message code that back() sends to the filter's parent when there is no page history left.
   */
  public static final int ACTIVITY_FINSH = 1102;
  @Override
  public void destroy() {
    filter = null;
    super.destroy();
  }

  public CommonSecurityWebView(Context context, AttributeSet attrs,
      int defStyle) {
    super(context, attrs, defStyle);

    init();
  }

  public CommonSecurityWebView(Context context, AttributeSet attrs) {
    super(context, attrs);

    init();
  }

  public CommonSecurityWebView(Context context) {
    super(context);

    init();
  }

  private void init() {
    final WebSettings settings = this.getSettings();
    String ua = settings.getUserAgentString();
    settings.setUserAgentString(ua + " WindVane/8.0.0");

    // 不允许在网页保存密码
    settings.setSavePassword(false);
    super.setWebChromeClient(new CommonWebChromeClient(context));
    
    // Any failure while removing the interface, whether an Exception or an Error, is swallowed so
    // that construction always completes.
    try {
    	this.removeJavascriptInterface("searchBoxJavaBridge_");
    } catch(Exception e) {
    	
    } catch(Error e) {}
  }

  protected UrlFilter filter;

  /**
   * Each call replaces the current WebViewClient with a new one bound to the given filter.
   */
  public void setFilter(UrlFilter filter) {
    this.filter = filter;
    this.setWebViewClient(new CommonWebViewClient(context, filter));
  }

  @Override
  public boolean back() {
    if (!this.canGoBack()) {
      Message msg = Message.obtain();
      msg.what = ACTIVITY_FINSH;
      filter.notifyParent(msg);
    } else {
      this.goBack();
    }
    // Always reports the back press as consumed, whether it navigated back or asked the parent to
    // finish.
    return true;
  }
  
  /**
   * 通过反射的方式直接使用隐藏接口
   */
  public void pause() {
	  TaoLog.Logd("CommonWebView", "Activity call pause " + this.toString());
  		try {
				// Looked up on the platform WebView class and invoked with a null receiver because
				// the method is static; if the lookup or call fails, the error is only printed.
				Method m = WebView.class.getDeclaredMethod("disablePlatformNotifications");
				if(m!=null){
					m.invoke(null);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
  }
  
  /**
   * 通过反射的方式直接使用隐藏接口
   */
  public void resume() {
		  TaoLog.Logd("CommonWebView", "Activity call resume " + this.toString());
					try {
						// Same reflective lookup as pause, turning back on the notifications that
						// pause switched off.
						Method m = WebView.class.getDeclaredMethod("enablePlatformNotifications");
						if(m!=null){
							m.invoke(null);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
  }
}
