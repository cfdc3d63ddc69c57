/*
 * Static app-wide settings. A non-empty homePageClassName or appName overrides the push code's
 * built-in defaults.
 */
package com.taobao.selvodor.push;

public class PushAppProperties {
    //类似com.lady.LadyPortalActivity
    public static String homePageClassName;
    public static String fetchProfileType;
    public static int actioBarResId;
    //app名称
    public static String appName;
}
