package com.taobao.wswitch.xcmd.listener;

import mtopsdk.mtop.intf.MtopSetting;

/** The version of the last x-command the mtop layer holds. */
public class XcmdUtils {
    public static String queryXcmdVersion() {
        return MtopSetting.getXcmdVersion();
    }
}
