/*
 * Base activity that forwards lifecycle events and startActivityForResult to a statistics
 * delegate, and exposes page name, spm-b and parameters for tracking through IJKStaPage. It routes
 * resources, assets, preferences, files and most system services to the application context, while
 * setContentView records the top view for getTopView. onResume stamps an uptime that onKeyDown
 * uses to ignore back presses arriving just after resume. Otherwise back finishes the activity
 * unless a subclass's onPanelKeyDown consumes it. The first window focus with a nonzero frame top
 * caches the status bar height globally.
 */
package com.taobao.selvodor.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.taobao.selvodor.GlobalConfig;
import com.taobao.alijk.statistics.IJKStaPage;
import com.taobao.alijk.statistics.IJKStaPoint;
import com.taobao.alijk.statistics.JKStaConfig;
import com.taobao.selvodor.statistics.StaActivityDelegate;
import com.taobao.android.lifecycle.PanguActivity;
import com.taobao.diandian.util.TaoLog;
import com.taobao.mobile.dipei.util.Constants;
import com.taobao.statistic.TBS;

import java.io.File;
import java.util.Map;

public class BaseActivity extends PanguActivity implements IJKStaPage {
	private final String TAG = "BaseActivity";
	public ViewGroup mWholeLaout;
	public ViewGroup mTitleLaout;
	public ViewGroup mContentLaout;
	/**
	 * Uptime in milliseconds at the last onResume, on the same clock base as
	 * KeyEvent.getEventTime, compared in onKeyDown.
	 */
	private long resumeUptime;

	private IActivityDelegate mStaPageDelegate;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The delegate is created after super.onCreate and receives every later lifecycle call;
		// onDestroy notifies it before super.onDestroy.
		mStaPageDelegate = new StaActivityDelegate();
		if (mStaPageDelegate != null) {
			mStaPageDelegate.onActivityCreated(this, savedInstanceState);
		}

	}

	@Override
	protected void onDestroy() {
		if (mStaPageDelegate != null) {
			mStaPageDelegate.onActivityDestroyed(this);
		}
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (mStaPageDelegate != null) {
			mStaPageDelegate.onActivityResumed(this);
		}
		// Stamped after the delegate call, so the 400 ms window in onKeyDown starts at the end of
		// onResume.
		resumeUptime = SystemClock.uptimeMillis();
	}

	@Override
	protected void onPause() {
		TaoLog.Logd(TAG,String.format("ActivitySwitch onPause %s %s",System.currentTimeMillis(),toString()));
		super.onPause();
		if (mStaPageDelegate != null) {
			mStaPageDelegate.onActivityPaused(this);
		}
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		if(hasFocus){
			TaoLog.Logd(TAG,String.format("ActivitySwitch onWindowFocusChanged %s %s",System.currentTimeMillis(),toString()));
		}
		// Measured only while the shared value is still 0: the top of the visible display frame is
		// the height taken by the status bar. If the frame top reads 0, the next focus change
		// tries again.
		if(Constants.statusBarHeight==0){
			Rect frame = new Rect();
			getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
			Constants.statusBarHeight = frame.top;
			TaoLog.Logd(TAG,"statusBarHeight:"+Constants.statusBarHeight);
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// While the activity is finishing, every key is consumed and ignored.
		if (!isFinishing()) {
			if (keyCode == KeyEvent.KEYCODE_BACK) {
					// 虚拟背键
				if (GlobalConfig.USERTRACK_TRACK_WORK) {
					// Recorded before the timing check, so a back press that is then ignored is
					// still reported when tracking is on.
					TBS.Page.goBack();
				}
					long eventtime = event.getEventTime();
					// Example: resumed at uptime 10000, a back event at 10250 gives 250 < 400, so
					// the press is swallowed; at 10500 the difference is 500 and handling
					// continues.
					if (Math.abs(eventtime - resumeUptime) < 400) {
						TaoLog.Logd(TAG, "baseactivity onKeyDown after onResume to close, do none");
						return true;
					}
			}
			// Repeated key events and keys the subclass handles in onPanelKeyDown are consumed. A
			// fresh, unhandled back finishes the activity, and other keys go to the framework.
			if (event.getRepeatCount() > 0 || onPanelKeyDown(keyCode, event)) {
				TaoLog.Logd(TAG, "baseactivity onKeyDown true");
			} else {
				if (keyCode == KeyEvent.KEYCODE_BACK) {
					finish();
				} else {
					return super.onKeyDown(keyCode, event);
				}
			}
		}
		return true;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

	}

	public final Activity getActivity() {
		return this;
	}

	@Override
	public AssetManager getAssets() {
		// Asset, resource, preference and file lookups below resolve against the application
		// context instead of this activity.
		return getApplicationContext().getAssets();
	}

	@Override
	public Resources getResources() {
		return getApplicationContext().getResources();
	}

	@Override
	public SharedPreferences getSharedPreferences(String name, int mode) {
		return getApplicationContext().getSharedPreferences(name, mode);
	}

	@Override
	public File getFilesDir() {
		return getApplicationContext().getFilesDir();
	}

	@Override
	public File getCacheDir() {
		return getApplicationContext().getCacheDir();
	}

	@Override
	public File getDir(String name, int mode) {
		return getApplicationContext().getDir(name, mode);
	}

	@Override
	public File getDatabasePath(String name) {
		return getApplicationContext().getDatabasePath(name);
	}

	@Override
	public Object getSystemService(String name) {
		// Window, search and layout-inflater services still come from the activity, so the
		// inflater used in setContentView(int) is this activity's. All other names go to the
		// application context.
		if (Context.WINDOW_SERVICE.equals(name)
				|| Context.SEARCH_SERVICE.equals(name)
				|| Context.LAYOUT_INFLATER_SERVICE.equals(name)) {
			return super.getSystemService(name);
		}
		return getApplicationContext().getSystemService(name);
	}

	private View mPanelTopView = null;

	@Override
	public void setContentView(int layoutResID) {
		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflating with a null parent drops the root element's layout attributes;
		// setContentView(View) then records the view as the top view.
		setContentView(inflater.inflate(layoutResID, null));
	}

	@Override
	public void setContentView(View view) {
		mPanelTopView = view;
		super.setContentView(view);
	}

	@Override
	public void setContentView(View view, ViewGroup.LayoutParams params) {
		mPanelTopView = view;
		super.setContentView(view, params);
	}

	public View getTopView() {
		return mPanelTopView;
	}

	/**
	 * Hook for subclasses: returning true makes onKeyDown consume the key instead of finishing or
	 * passing it on. The default handles nothing.
	 */
	protected boolean onPanelKeyDown(int keyCode, KeyEvent event){
		return false;
	}

	public void startActivityForResult (Intent intent, int requestCode, Bundle options){
		if (mStaPageDelegate != null) {
			// The delegate sees the launch before the framework starts it.
			mStaPageDelegate.startActivityForResult(intent, requestCode, options);
		}
		super.startActivityForResult(intent, requestCode, options);
	}

	@Deprecated
	protected boolean isUTEnabled(){
		return GlobalConfig.USERTRACK_TRACK_WORK;
	}

	@Override
	public String getPageName() {
		IJKStaPoint staPoint = JKStaConfig.getInstance().getPagePoint(this);
		// Null when no page point is configured for this activity.
		return staPoint!= null ? staPoint.getUtName() : null;
	}

	@Override
	public String getPageSpmB() {
		return JKStaConfig.getInstance().getSpmB(this);
	}

	@Deprecated
	protected Map<String, String> getUTParams() {
		return null;
	}

	@Override
	public Map<String, String> getPageUTParams() {
		// Subclasses supply parameters by overriding getUTParams; the default returns null.
		return getUTParams();
	}
}
