/*
 * Builds dotted SPM strings from the shared A segment and sends them to UT analytics as page
 * properties. Pages report spm-cnt for themselves, and spm-url is queued for the page that opens
 * next. Both updates do nothing while GlobalConfig.USERTRACK_TRACK_WORK is false.
 */
package com.taobao.alijk.statistics;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.taobao.selvodor.GlobalConfig;
import com.taobao.diandian.util.TaoLog;
import com.ut.mini.UTAnalytics;

import java.util.HashMap;
import java.util.Map;

/**
 * SPM 辅助，
 * 1.更新spm-url、spm-cnt，
 * 2.创建spm-url，spm-cnt
 */
public class JKSpmUtil {
    /**
     * Mutable and shared: JKStaConfig.init overwrites it, and every string built afterwards uses
     * the new value.
     */
    public static String SPM_A = "a2o7l";

    // 更新spm-cnt
    public static void updatePageSpm(IJKStaPage page) {
        // page is dereferenced inside this branch, so a null page throws only when tracking is on.
        if (GlobalConfig.USERTRACK_TRACK_WORK) {
            String SPM_B = page.getPageSpmB();

            if (!TextUtils.isEmpty(SPM_B)) {
                String spmCnt = createSpmCnt(SPM_B);
                TaoLog.Logi("BaseActivity.SPM", "updatePageSpm: spm-cnt:" + spmCnt
                        + " | page:" + page.getClass().getSimpleName());
                Map<String, String> pageProperties = new HashMap<String, String>();
                pageProperties.put("spm-cnt", spmCnt);
                // Only Activity and support Fragment pages are updated; a Fragment is reported
                // through its host activity. Any other IJKStaPage gets its spm-cnt built and
                // logged but not sent.
                if (Activity.class.isInstance(page)) {
                    UTAnalytics.getInstance().getDefaultTracker().updatePageProperties((Activity) page,
                            pageProperties);
                } else if (Fragment.class.isInstance(page)) {
                    Activity activity = ((Fragment) page).getActivity();
                    UTAnalytics.getInstance().getDefaultTracker().updatePageProperties(activity,
                            pageProperties);
                }
            } else {
                TaoLog.Logw("BaseActivity.SPM", "updatePageSpm:spm-cnt not exist | page:"
                        + page.getClass().getSimpleName());
            }
        }
    }

    // 更新spm-url
    public static void updateNextPageSpm(String spmUrl) {
        if (GlobalConfig.USERTRACK_TRACK_WORK) {
            if (TextUtils.isEmpty(spmUrl)) {
                TaoLog.Logd("BaseActivity.SPM", "updateNextPageSpm: spm-url empty");
            } else {
                TaoLog.Logi("BaseActivity.SPM", "updateNextPageSpm: spm-url:" + spmUrl);
                Map<String, String> nextPageProperties = new HashMap<String, String>();
                nextPageProperties.put("spm-url", spmUrl);
                // Attached to the next page the tracker records, not to the current one.
                UTAnalytics.getInstance().getDefaultTracker().updateNextPageProperties(
                        nextPageProperties);
            }
        }
    }

    /**
     * Returns null for an empty B segment; otherwise C and D are fixed to 0. Example: "home" gives
     * "a2o7l.home.0.0" with the default A segment.
     */
    public static String createSpmCnt(String spmBDefine) {
        if (TextUtils.isEmpty(spmBDefine)) {
            return null;
        }
        StringBuffer spmUrl = new StringBuffer();
        spmUrl.append(SPM_A).append(".");
        spmUrl.append(spmBDefine).append(".");
        spmUrl.append(0).append(".");
        spmUrl.append(0);
        return spmUrl.toString();
    }

    /**
     * Empty B or C segments become 0, while spmD is appended as is, so a null D becomes the text
     * "null". Example: ("home", "", "3") gives "a2o7l.home.0.3".
     */
    public static String createSpmUrl(String spmB, String spmC, String spmD) {
        StringBuffer spmUrl = new StringBuffer();
        spmUrl.append(SPM_A).append(".");
        spmUrl.append(TextUtils.isEmpty(spmB) ? 0 : spmB).append(".");
        spmUrl.append(TextUtils.isEmpty(spmC) ? 0 : spmC).append(".");
        spmUrl.append(spmD);
        return spmUrl.toString();
    }
}
