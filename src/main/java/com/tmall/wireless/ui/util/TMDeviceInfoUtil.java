/*
 * Reads the default display's metrics once through the application context and keeps a single
 * shared instance. The getters return 0 when no window manager was available.
 */
package com.tmall.wireless.ui.util;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

/**
 * device info helper
 * 
 *
 */
public class TMDeviceInfoUtil {

	private static TMDeviceInfoUtil singletonHolder = null;
	private DisplayMetrics dm = null;

	public TMDeviceInfoUtil(Context context) {
		WindowManager windowMgr = (WindowManager) context.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
		if (windowMgr == null) {
			return;
		}
		dm = new DisplayMetrics();
		Display display = windowMgr.getDefaultDisplay();
		// If there is no display, dm stays allocated but unfilled, so the getters read its
		// unfilled fields.
		if (display == null) {
			return;
		}

		display.getMetrics(dm);

	}

	public static TMDeviceInfoUtil instance(Context context) {
		// The first call with a non-null context creates the instance, and later contexts are
		// ignored. A null context before that returns null.
		if (singletonHolder == null && context != null) {
			singletonHolder = new TMDeviceInfoUtil(context);
		}
		return singletonHolder;
	}

	public int getScreenWidth() {
		return dm != null ? dm.widthPixels : 0;
	}

	public float getScreenDensity() {
		return dm != null ? dm.density : 0;
	}

	public int getScreenHeight() {
		return dm != null ? dm.heightPixels : 0;
	}
}
