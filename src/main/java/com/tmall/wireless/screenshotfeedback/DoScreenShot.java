/*
 * Captures the current activity's window as a bitmap with the status bar cropped off. It stores
 * that bitmap, together with a file path under the external cache directory, in static fields that
 * the getters expose to later callers.
 */
package com.tmall.wireless.screenshotfeedback;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.view.View;

import java.io.File;

public class DoScreenShot {
	private static String screenShotFilePath = null;

	private static Bitmap screenshotBitmap;

	public static void shoot(Activity activity) {
		if (activity == null) {
			return;
		}
		try {
			screenshotBitmap = takeScreenShot(activity);
			String screenShotFileName = "TMFeedbackScreenshot.png";
			String screenShotFolderPath;
			// When the external cache directory is unavailable, the path keeps its earlier value,
			// which is null if no earlier call set it.
			File file = activity.getExternalCacheDir();
			if (file != null) {
				screenShotFolderPath = file.getAbsolutePath() + "/feedbak/TmallScreenShots";
				screenShotFilePath = screenShotFolderPath + "/" + screenShotFileName;
			}
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

	public static String getScreenShotPath() {
		return screenShotFilePath;
	}

	public static Bitmap getScreenshotBitmap() {
		return screenshotBitmap;
	}

	private static Bitmap takeScreenShot(Activity activity) {
		if (activity == null) {
			return null;
		}
		Bitmap bitmap = null;
		View view = activity.getWindow().getDecorView().getRootView();
		try {
			view.setDrawingCacheEnabled(true);
			view.buildDrawingCache();
			Bitmap drawingCache = view.getDrawingCache();
			Rect frame = new Rect();
			activity.getWindow().getDecorView().getRootView().getWindowVisibleDisplayFrame(frame);
			// The top edge of the visible frame is taken as the status bar height; with a
			// 1920-pixel display and a top of 72, the crop starts at row 72 and keeps 1848 rows.
			int statusBarHeight = frame.top;
			int width = activity.getWindowManager().getDefaultDisplay().getWidth();
			int height = activity.getWindowManager().getDefaultDisplay().getHeight();
			// crop off the status bar
			bitmap = Bitmap.createBitmap(drawingCache, 0, statusBarHeight, width, height - statusBarHeight);
		} catch (Exception e) {
			// Any failure returns null, since bitmap is only assigned by the final crop.
			return bitmap;
		} finally {
			view.setDrawingCacheEnabled(false);
			view.destroyDrawingCache();
		}
		return bitmap;
	}
}
