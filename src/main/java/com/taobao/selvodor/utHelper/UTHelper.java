/*
 * Static helpers that send user-tracking events through UTAnalytics and TBS. Click events may
 * carry an spm-url argument, which comes from the caller's key-value strings or from a point
 * configured in JKStaConfig. When one is added, the next-page spm is also updated through
 * JKSpmUtil. Page appear and disappear calls are sent only when GlobalConfig.USERTRACK_TRACK_WORK
 * is set. Activities, support Fragments and other objects are each treated differently.
 */
package com.taobao.selvodor.utHelper;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.alibaba.analytics.core.model.LogField;
import com.alibaba.analytics.utils.StringUtils;
import com.taobao.selvodor.GlobalConfig;
import com.taobao.alijk.statistics.IJKStaPage;
import com.taobao.alijk.statistics.IJKStaPoint;
import com.taobao.alijk.statistics.JKSpmUtil;
import com.taobao.alijk.statistics.JKStaConfig;
import com.taobao.alijk.statistics.JKStaViewPoint;
import com.taobao.statistic.TBS;
import com.ut.mini.UTAnalytics;
import com.ut.mini.UTPageHitHelper;

import java.util.HashMap;
import java.util.Map;

public class UTHelper {

    /**
     * Falls back to the current page name when pageName is empty. If the page name or the control
     * name is still empty, it returns without sending anything. Otherwise it sends event 2101 with
     * the joined key-value strings as ARGS.
     */
    public static void ctrlClicked(String pageName, String controlname, String... kvs) {
        String lPageName = pageName;
        if (TextUtils.isEmpty(lPageName)) lPageName = UTPageHitHelper.getInstance().getCurrentPageName();
        if (TextUtils.isEmpty(lPageName) || TextUtils.isEmpty(controlname)) return;

        StringBuffer arg = convertToKVSString(kvs);
        //判断是否需要注入SPMURL
        if (arg == null || arg.indexOf("spm-url=") < 0) {
            IJKStaPoint point = JKStaConfig.getInstance().getViewClickPointByUtName(controlname);
            if (point != null) {
                String spmName = null;
                if (!TextUtils.isEmpty(pageName)) {
                    // The per-page spm lookup uses only the caller's pageName. A fallback page
                    // name takes the point's default spm instead.
                    spmName = ((JKStaViewPoint) point).getSpmName(pageName);
                } else {
                    spmName = point.getSpmName();
                }
                if (!TextUtils.isEmpty(spmName)) {
                    JKSpmUtil.updateNextPageSpm(spmName);
                    if (arg == null) {
                        arg = new StringBuffer();
                    } else if (arg.length() > 0) {
                        arg.append(",");
                    }
                    arg.append("spm-url=").append(spmName);
                }
            }
        }
        // 2101: 点击事件
        commitEvent(lPageName, 2101, controlname, null, null, arg);
    }

    /**
     * Always uses the current page name and the caller's spm instead of a configured point. It
     * sends nothing if either the control name or the page name is empty.
     */
    public static void ctrlClickedWithAutoPoint(String utName, String spmName){
        String lPageName = UTPageHitHelper.getInstance().getCurrentPageName();
        if (!TextUtils.isEmpty(utName) && !TextUtils.isEmpty(lPageName)) {
            //判断是否需要注入SPMURL
            StringBuffer arg = null;
            if (!TextUtils.isEmpty(spmName)) {
                JKSpmUtil.updateNextPageSpm(spmName);
                arg = new StringBuffer();
                arg.append("spm-url=").append(spmName);
            }
            commitEvent(lPageName, 2101, utName, null, null, arg);

        }
    }

    /**
     * Builds the raw log map sent by the default tracker. ARGS is included only when arg is
     * non-null, and every event is tagged with "_bmbu".
     */
    public static void commitEvent(String lPageName, int eventID, Object arg1, Object arg2, Object arg3, StringBuffer arg) {
        Map<String, String> lHitMap = new HashMap<String, String>();
        lHitMap.put(LogField.PAGE.toString(), lPageName);
        lHitMap.put(LogField.EVENTID.toString(), "" + eventID);
        lHitMap.put(LogField.ARG1.toString(), StringUtils.convertObjectToString(arg1));
        lHitMap.put(LogField.ARG2.toString(), StringUtils.convertObjectToString(arg2));
        lHitMap.put(LogField.ARG3.toString(), StringUtils.convertObjectToString(arg3));
        if (arg != null) {
            lHitMap.put(LogField.ARGS.toString(), arg.toString());
        }
        lHitMap.put("_bmbu", "yes");
        UTAnalytics.getInstance().getDefaultTracker().send(lHitMap);
    }

    /**
     * The varargs call passes an empty array, so no extra pairs are sent.
     */
    public static void ctrlClicked(String controlname) {
        ctrlClicked(null, controlname);
    }

    /**
     * Unlike ctrlClicked, an empty control name does not stop the event. The raw kvs go to
     * TBS.Ext.commitEvent as event 2201.
     */
    public static void ctrlExposure(String pageName, String controlname, String... kvs) {
        String lPageName = pageName;
        if (TextUtils.isEmpty(lPageName)) lPageName = UTPageHitHelper.getInstance().getCurrentPageName();
        if (TextUtils.isEmpty(lPageName)) return;
        // 2201: 曝光事件
        TBS.Ext.commitEvent(lPageName, 2201, controlname, null, null, kvs);
    }

    public static void ctrlExposure(String controlname) {
        ctrlExposure(null, controlname);
    }

    /**
     * 根据界面对象获取到页面埋点的数据，上报主流程
     */
    public static void pageAppear(IJKStaPage pageObject) {
        // The page spm is saved before the empty-name check, so it is recorded even when no page
        // event is sent.
        if (GlobalConfig.USERTRACK_TRACK_WORK && pageObject != null) {
            String utPageName = pageObject.getPageName();
            String pageFristSpmName = pageObject.getPageSpmB();
            JKStaConfig.getInstance().setLastPageSpmB(pageFristSpmName);

            if (TextUtils.isEmpty(utPageName)) return;

            // For an Activity, the name and its UT params are set on the Activity itself. Objects
            // that are neither an Activity nor a Fragment only update the saved spm.
            if (Activity.class.isInstance(pageObject)) {
                UTAnalytics.getInstance().getDefaultTracker().pageAppear(pageObject, utPageName);
                Map<String, String> utPageParams = pageObject.getPageUTParams();
                if (utPageParams != null) {
                    UTAnalytics.getInstance().getDefaultTracker().updatePageProperties(pageObject, utPageParams);
                }
            } else if (Fragment.class.isInstance(pageObject)) {
                // A Fragment is tracked through its host Activity: the Activity's current page is
                // ended, then restarted under the Fragment's name. A detached Fragment sends
                // nothing.
                Activity activity = ((Fragment) pageObject).getActivity();
                if (activity != null) {
                    UTAnalytics.getInstance().getDefaultTracker().pageDisAppear(activity);
                    UTAnalytics.getInstance().getDefaultTracker().pageAppearDonotSkip(activity, utPageName);
                }
            }
        }
    }

    /**
     * 根据传入的页面名和参数，上报页面埋点主流程
     */
    public static void pageAppear(Object pageObject, String pageName, Map<String, String> utPageParams) {
        // Unlike the IJKStaPage version, this one sets no spm. In the Fragment branch it passes
        // the Fragment object itself to the tracker and also applies the params.
        if (GlobalConfig.USERTRACK_TRACK_WORK && pageObject != null) {

            if (Activity.class.isInstance(pageObject)) {
                UTAnalytics.getInstance().getDefaultTracker().pageAppear(pageObject, pageName);
                if (utPageParams != null) {
                    UTAnalytics.getInstance().getDefaultTracker().updatePageProperties(pageObject, utPageParams);
                }
            } else if (Fragment.class.isInstance(pageObject)) {
                UTAnalytics.getInstance().getDefaultTracker().pageDisAppear(pageObject);
                UTAnalytics.getInstance().getDefaultTracker().pageAppearDonotSkip(pageObject, pageName);
                if (utPageParams != null) {
                    UTAnalytics.getInstance().getDefaultTracker().updatePageProperties(pageObject, utPageParams);
                }
            }
        }
    }

    public static void pageDisAppear(IJKStaPage page) {
        // Only Activity pages are ended here. Fragment pages are not ended by this method.
        if (GlobalConfig.USERTRACK_TRACK_WORK && page != null && Activity.class.isInstance(page)) {
            UTAnalytics.getInstance().getDefaultTracker().pageDisAppear(page);
        }
    }


    /**
     * Joins the non-empty strings with commas, e.g. {"a=1", "", "b=2"} gives "a=1,b=2". A null
     * array gives an empty buffer, and an empty array gives null.
     */
    private static StringBuffer convertToKVSString(String... kvs) {
        StringBuffer arg = null;
        if ((kvs == null || kvs.length > 0)) {
            boolean lFlag = false;
            arg = new StringBuffer();
            if (kvs != null && kvs.length > 0) {
                for (int i = 0; i < kvs.length; i++) {
                    if (!StringUtils.isEmpty(kvs[i])) {
                        if (lFlag) {
                            arg.append(",");
                        }
                        arg.append(kvs[i]);
                        lFlag = true;
                    }
                }
            }
        }
        return arg;
    }
}
