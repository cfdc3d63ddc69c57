/*
 * Converts between dp, sp and pixels with the context's display metrics; the screen width uses the
 * system metrics instead.
 */
package com.alibaba.mobileim.utility;

import android.content.Context;
import android.content.res.Resources;

/**
 * dp、sp 与像素的换算，屏幕宽度。
 */
public class DensityUtil {

    public static int dip2px(Context context, float dp) {
        // Adding 0.5 and then truncating rounds to the nearest value for positive input: 3dp at
        // density 1.5 is 4.5, which gives 5.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int px2dip(Context context, float px) {
        return (int) (px / context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int sp2px(Context context, float sp) {
        return (int) (sp * context.getResources().getDisplayMetrics().scaledDensity + 0.5f);
    }

    public static int getScreenWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }
}
