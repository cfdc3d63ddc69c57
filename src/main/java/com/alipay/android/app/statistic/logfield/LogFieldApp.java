/*
 * Application log field holding name and version, followed by three reserved placeholder slots.
 */
package com.alipay.android.app.statistic.logfield;

import com.alipay.android.app.statistic.constants.StatisticConstants;

/**
 * 在App容器的应用信息
 */
public class LogFieldApp extends LogField {

    /** 应用名 */
    private String appName;

    /** 应用版本 */
    private String appVersion;

    /** 预留字段 */
    private String reserved;

    /**
     * 构造方法
     */
    public LogFieldApp() {
        super(StatisticConstants.IDENTIFY_APP);
        // Reserved starts as "-" and has no setter, so its three copies always print as "-".
        this.reserved = fieldValue;
    }

    /**
     * 构造方法
     * 
     * @param appName 应用名
     * @param appVersion 应用版本
     */
    public LogFieldApp(String appName, String appVersion) {
        this();
        this.appName = appName;
        this.appVersion = appVersion;
    }

    public String getAppName() {
        // Returns "-" for a null or empty name rather than the raw value.
        return getValue(appName);
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getAppVersion() {
        return getValue(appVersion);
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    @Override
    public String format() {
        // Name "pay" and version "1.0" give "pay,1.0,-,-,-".
        return format(appName, appVersion, reserved, reserved, reserved);
    }

    @Override
    public String getDefault() {
        // Five slots give "-,-,-,-,-".
        return getDefault(5);
    }

    @Override
    public int order() {
        return 0;
    }

    @Override
    public String getPrefix() {
        return "";
    }

}
