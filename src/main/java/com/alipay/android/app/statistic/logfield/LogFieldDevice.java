/*
 * Device log field with ten slots: country, OS, OS version, model, root, SIM, network, network
 * business type, Wi-Fi SSID and wallet init time. Some setters filter at once while others store
 * raw. format fills empty slots with "-" and filters every slot, so raw values still come out with
 * substitutes.
 */
package com.alipay.android.app.statistic.logfield;

import com.alipay.android.app.statistic.constants.StatisticConstants;

/**
 * 设备信息
 */
public class LogFieldDevice extends LogField {

    /** 国家代码 */
    private String country;

    /** 操作系统类型 */
    private String os;

    /** 调用系统版本 */
    private String osVersion;

    /** 手机型号 */
    private String model;

    /** 是否Root */
    private String root;

    /** 是否插入sim卡 */
    private String sim;

    /** 联网方式(WIFI/GPRS/3G) */
    private String network;

    /** 联网业务方式 */
    private String netBizType;

    /** 预留字段 */
    private String reserved;

    private String wifiSsid;

    private String walletInitTime;

    /**
     * 构造方法
     */
    public LogFieldDevice() {
        super(StatisticConstants.IDENTIFY_DEVICE);
        // These three start as "-". The rest stay null until set, and format also prints null as
        // "-".
        reserved = fieldValue;
        wifiSsid = fieldValue;
        walletInitTime = fieldValue;

    }

    public String getCountry() {
        return getValue(country);
    }

    public void setCountry(String country) {
        // Filtering at set time means getCountry returns the substituted text. format's second
        // filter changes nothing, because the substitutes are not themselves filtered.
        this.country = filter(country);
    }

    public String getOs() {
        return getValue(os);
    }

    public void setOs(String os) {
        this.os = filter(os);
    }

    public String getOsVersion() {
        return getValue(osVersion);
    }

    public void setOsVersion(String osVersion) {
        this.osVersion = osVersion;
    }

    public String getModel() {
        return getValue(model);
    }

    public void setModel(String model) {
        this.model = filter(model);
    }

    public String getRoot() {
        return getValue(root);
    }

    public void setRoot(String root) {
        this.root = root;
    }

    public String getSim() {
        return getValue(sim);
    }

    public void setSim(String sim) {
        this.sim = sim;
    }

    public void setWifiSsid(String wifiSsid) {
        this.wifiSsid = wifiSsid;
    }

    public String getWifiSsid() {
        // Unlike most getters here, this returns the raw value, so it may be null after
        // setWifiSsid(null).
        return wifiSsid;
    }

    public String getNetwork() {
        return getValue(network);
    }

    public void setNetwork(String network) {
        this.network = network;
    }

    public String getNetBizType() {
        return netBizType;
    }

    public void setNetBizType(String netBizType) {
        this.netBizType = netBizType;
    }

    public void setWalletInitTime(long t) {
        // Stored as decimal text, so 1500 becomes "1500". No setter takes a string.
        this.walletInitTime = t + "";
    }

    @Override
    public String format() {
        return format(country, os, osVersion, model, root, sim, network, netBizType, wifiSsid,
                walletInitTime);
    }

    @Override
    public String getDefault() {
        // Ten slots, matching format: "-" joined by nine commas.
        return getDefault(10);
    }

    @Override
    public String getPrefix() {
        return "";
    }

}
