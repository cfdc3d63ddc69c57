/*
 * Base activity for the SDK's screens: it marks its window secure, sends alerts, toasts and
 * progress dialogs to an ActivityUIHelper, and can finish itself when a local login-success
 * broadcast arrives. A request to show the soft keyboard runs at once when the window has focus,
 * or is stored and replayed from onWindowFocusChanged. onDestroy releases the helper, the stored
 * view and the receiver before calling super.
 */
package com.ali.user.mobile.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import com.ali.user.mobile.helper.ActivityUIHelper;

public class BaseFragmentActivity extends FragmentActivity{
    private boolean hasFocus;
    private boolean waitForFocus;
    private View waitForFocusView;
   
    /**
     * Must already be true when onCreate runs, for example set in a subclass field initializer or
     * constructor; setting it after super.onCreate leaves no receiver registered.
     */
    protected boolean isLoginObserver = false;
    private BroadcastReceiver mLoginReceiver;
    private ActivityUIHelper mActivityHelper;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        // FLAG_SECURE keeps the window content out of screenshots and non-secure displays, and is
        // applied only on API 11 and later.
        if (Build.VERSION.SDK_INT >= 11) {  
            this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);  
        }
        mActivityHelper = new ActivityUIHelper(this);
        
        if(isLoginObserver){
            mLoginReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    if ("com.ali.user.sdk.login.SUCCESS".equals(intent.getAction())) {
                        finish();
                    }
                }
            };

            // Registered with the local broadcast manager of the application context, so onDestroy
            // unregisters it through that same manager.
            LocalBroadcastManager.getInstance(getApplicationContext()).registerReceiver(mLoginReceiver, new IntentFilter("com.ali.user.sdk.login.SUCCESS"));
        }
    }

	@Override
		public void onWindowFocusChanged(boolean hasFocus) {
			super.onWindowFocusChanged(hasFocus);
			this.hasFocus = hasFocus;
			// Replays a keyboard request that showInputMethodPannel stored while the window lacked
			// focus.
			if(hasFocus && waitForFocus){
				invokeInputMethod(waitForFocusView);
			}
		}
	
	protected void showInputMethodPannel(View view){
			if(this.hasFocus){
				invokeInputMethod(view);	
			} else{
				// Only the latest view is kept, so a second call before focus returns replaces the
				// first.
				this.waitForFocus = true;
				this.waitForFocusView = view;
			}
	}
	
	private void invokeInputMethod(final View view) {
	    // Posting to the decor view runs the request on the UI thread after messages already
	    // queued, giving the view a chance to take focus.
	    this.getWindow().getDecorView().post(new Runnable(){
	       public void run(){
	        	try{
	        		view.requestFocus();
					InputMethodManager inputMgr = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
	        	    inputMgr.showSoftInput(view, 0);
	        		// Clearing the flag stops later focus gains from reopening the keyboard; any
	        		// progress dialog is closed as well.
	        		waitForFocus = false;
	        		dismissProgressDialog();
	        	} catch(Exception e){
	        		e.printStackTrace();
	        	}        	
		     }
	    });
	}
	
    /**
     * 显示一个默认的Alert
     * 
     * @param title 标题
     * @param msg 对话框中显示的消息
     * @param positiveButtonContent 确定按钮的文本
     * @param positiveOnclick 确定按钮的响应函数
     * @param nagtiveButtonContent 取消按钮的文本
     * @param nagtiveOnclick 取消按钮的响应函数
     * */
    public void alert(String title, String msg,
            String positiveButtonContent, DialogInterface.OnClickListener positiveOnclick, 
            String nagtiveButtonContent, DialogInterface.OnClickListener nagtiveOnclick) {
        mActivityHelper.alert(title, msg, positiveButtonContent, positiveOnclick, nagtiveButtonContent, nagtiveOnclick);
    }
    
    /**
     * 显示一个自定义Toast
     * 
     * @param msg  Toast的内容
     * @param length  Toast显示的时间
     * */
    public void toast(String msg, int length) {
        mActivityHelper.toast(msg, length);
    }
    
    public void showProgress(String msg) {
        mActivityHelper.showProgress(msg);
    }
    
    public void dismissProgressDialog() {
        mActivityHelper.dismissProgressDialog();
    }
   
    public void dismissAlertDialog() {
        mActivityHelper.dismissAlertDialog();
    }
	
    @Override
    public void onDestroy() {
        if (mActivityHelper != null) {
            mActivityHelper.finish();
        }
        if(waitForFocusView != null){
            waitForFocusView = null;
        }
        
        // The receiver exists only when isLoginObserver was true in onCreate, so other activities
        // skip unregistering.
        if (mLoginReceiver != null) {
            LocalBroadcastManager.getInstance(getApplicationContext()).unregisterReceiver(mLoginReceiver);
        }
        
        super.onDestroy();
    }
}
