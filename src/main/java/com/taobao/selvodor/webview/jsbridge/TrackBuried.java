/*
 * Keeps the list type the list page sets and adds it to an H5 page's properties before they are
 * sent to the statistics SDK.
 */
package com.taobao.selvodor.webview.jsbridge;

import android.text.TextUtils;

import com.taobao.statistic.TBS;

import java.util.Map;
import java.util.Properties;

/**
 * 列表效果埋点：list_Type由列表页设置，设置后H5页面的访问（kpv）带上列表类型记入页面属性。
 */
public class TrackBuried {
    public static String list_Type;

    /**
     * True only for a non-null, non-empty list type.
     */
    public static boolean needEffectParam() {
        return !TextUtils.isEmpty(list_Type);
    }

    public static void effectupdatePageProperties(String pageName, Map<String, String> args) {
        Properties p = new Properties();
        for (Map.Entry<String, String> e : args.entrySet()) {
            // Properties cannot hold null keys or values, so such entries are dropped.
            if (e.getKey() != null && e.getValue() != null) {
                p.setProperty(e.getKey(), e.getValue());
            }
        }
        if (list_Type != null) {
            // Set after the copied args, so it overrides an args entry that is also named
            // "list_type".
            p.setProperty("list_type", list_Type);
        }
        TBS.Page.updatePageProperties(pageName, p);
    }
}
