/*
 * Returns display sizes in pixels from DisplayMetrics. getScreenSize reads the application's
 * resources through SelvodorConfig and needs no context, while the other two use the given
 * context's resources.
 */
package com.taobao.selvodor.view.banner;

import android.content.Context;
import android.graphics.Point;
import android.util.DisplayMetrics;

import com.taobao.selvodor.SelvodorConfig;

/**
 * 屏幕尺寸（像素）
 */
public class ScreenUtil {

    public static Point getScreenSize() {
        DisplayMetrics dm = SelvodorConfig.getApplication().getResources().getDisplayMetrics();
        return new Point(dm.widthPixels, dm.heightPixels);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
