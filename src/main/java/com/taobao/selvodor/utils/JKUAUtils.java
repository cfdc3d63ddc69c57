/*
 * Builds a client version string of the form <platform>_<appVersion>_<width>x<height>_<ttid> and
 * caches it for the life of the process. The imported GlobalConfig is WindVane's and supplies the
 * app version, while the TTID comes from the app's own GlobalConfig, named by its full path.
 */
package com.taobao.selvodor.utils;

import android.content.Context;
import android.content.res.Resources;
import android.taobao.windvane.config.GlobalConfig;
import android.util.DisplayMetrics;

import com.tmall.wireless.common.core.impl.TMConfigurationManager;

public class JKUAUtils {

    /**
     * Set on the first call and never reset, so later calls ignore their context and any values
     * that have changed since.
     */
    private static String VERSION_INFO;

    public static String getVersionInfo(Context context) {
        if (VERSION_INFO == null) {
            TMConfigurationManager configurationManager = TMConfigurationManager.getInstance();
            String yaPlatform = configurationManager.getYaPlatform();
            String appVersion = GlobalConfig.getInstance().getAppVersion();
            String resolution = getResolution(context);
            String ttid = com.taobao.selvodor.GlobalConfig.sTTID;

            VERSION_INFO = String.format("%s_%s_%s_%s", yaPlatform, appVersion, resolution, ttid);
        }
        return VERSION_INFO;
    }

    /**
     * Width and height in pixels as currently reported, so their order follows the screen
     * orientation, for example 1080x1920 in portrait.
     */
    public static String getResolution(Context context) {
        Resources localResources = context.getResources();
        DisplayMetrics localDisplayMetrics = localResources.getDisplayMetrics();

        String resolution = String.format("%dx%d", localDisplayMetrics.widthPixels, localDisplayMetrics.heightPixels);
        return resolution;
    }

}
