/*
 * Returns the app key for the build environment held in GlobalConfig.APP_ENVIRONMENT by picking
 * one of three constants. Any other environment value yields an empty string.
 */
package com.taobao.selvodor;

public class AppKeyHolder {
    private static final String sOnlineAppKey = "APP_KEY_PLACEHOLDER";
    private static final String sPreviewAppKey = "APP_KEY_PLACEHOLDER";
    private static final String sDailyAppKey = "DAILY_APP_KEY_PLACEHOLDER";

    public static String getAppKey() {
    	String appKey;
        switch (GlobalConfig.APP_ENVIRONMENT) {
            case ONLINE:
            	appKey = sOnlineAppKey;
                break;
            case PREVIEW:
            	appKey = sPreviewAppKey;
                break;
            case DAILY:
            	appKey = sDailyAppKey;
                break;
            default:
            	appKey = "";
        }
        return appKey;
    }
}
