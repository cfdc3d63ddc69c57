/*
 * Decides whether the user counts as staff by comparing the connected Wi-Fi SSID, read through
 * AliNetworkHelper.getNetSsid, with a list of registered SSIDs. A match is saved through
 * FeedbackSettings, so a later check made off that network still returns true.
 */
package com.tmall.wireless.screenshotfeedback.alibaba;

import com.tmall.wireless.screenshotfeedback.settings.FeedbackSettings;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * 检查当前用户是否是阿里集团的员工
 * 使用：通过使用代码判断该wifi SSID 从而确定员工是否在阿里
 */
public class AliEmployeeHelper {

    private static AliEmployeeHelper instance = null;

    public static AliEmployeeHelper getInstance() {
        // Built lazily on the first call, which also registers the two default SSIDs; later calls
        // return the same instance and its list.
        if (instance == null) {
            instance = new AliEmployeeHelper();
            // 添加阿里网络SSID
            instance.addAliNetSsid("alibaba-inc");
            instance.addAliNetSsid("UC_mobile");
        }

        return instance;
    }

    /**
     * 存储阿里集团的SSID
     */
    private ArrayList<String> aliNetSsidList = new ArrayList<String>();

    /**
     * 添加阿里网络ssid，用于辅助判断网络是否是阿里集团网络
     */
    public void addAliNetSsid(String ssid) {
        // Duplicates are skipped, so registering an SSID twice leaves one entry.
        if (!aliNetSsidList.contains(ssid)) {
            aliNetSsidList.add(ssid);
        }
    }

    /**
     * 判断当前是否是阿里员工
     */
    public boolean isAliEmployee() {
        boolean isAliEmp = false;

        if (isAliNetwork()) {// 如果这次的网络判断通过了，那么就缓存一下
            FeedbackSettings.putBoolean(FeedbackSettings.PREFERENCE_KEY_IS_ALI_EMPLOYEE, true);
            isAliEmp = true;
        } else {// 再加一次缓存判定
            // Falls back to the saved flag, which defaults to false. This class never writes
            // false, so one earlier match keeps the answer true.
            isAliEmp = FeedbackSettings.getBoolean(FeedbackSettings.PREFERENCE_KEY_IS_ALI_EMPLOYEE, false);
        }

        return isAliEmp;
    }
    private boolean isAliNetwork() {
        boolean isAliNet = false;

        try {
            Iterator<String> iterator = aliNetSsidList.iterator();
            while (iterator.hasNext()) {
                String aliNet = iterator.next();
                String ssid = AliNetworkHelper.getNetSsid();
                // Matching is exact and case-sensitive. When the device is not on Wi-Fi,
                // getNetSsid returns "unknown", which matches neither default entry.
                if (ssid != null && ssid.equals(aliNet)) {
                    isAliNet = true;
                    break;
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }

        return isAliNet;
    }

}
