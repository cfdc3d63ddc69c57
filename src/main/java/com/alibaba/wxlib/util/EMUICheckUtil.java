/*
 * Decides once per process whether the device runs the vendor ROM by looking up three build
 * properties through RomBuildProperties, and caches the answer in flag. The same call stores the
 * API-level property in emuiLevel, which isHigherThanEMUI5() parses, so isEMUI() must run first or
 * that check returns false. On the two listed brands, the first run after install also reports the
 * three properties to AppMonitorWrapper.
 */
package com.alibaba.wxlib.util;

import android.os.Build;
import android.text.TextUtils;

import java.util.Map;
import java.util.Set;

public class EMUICheckUtil {
    private static final String KEY_EMUI_LEVEL              = "ro.build.hw_emui_api_level";         // EMUI 的级别
    private static final String KEY_HUAWEI_BRAND            = "huawei";
    private static final String KEY_HONOR_BRAND             = "honor";
    private static final String KEY_EMUI_VERSION            = "ro.build.version.emui";
    private static final String KEY_CONFIG_HW_SYS_VERSION   = "ro.confg.hw_systemversion";

    public static String emuiLevel;
    // -1 未检测，0 非 EMUI，1 EMUI
    private static int flag = -1;
    // 根据系统属性判断是否为 EMUI，结果缓存在 flag 中
    public static boolean isEMUI() {
        boolean result = false;
        RomBuildProperties buildProperties = null;
        try {
            // A cached answer returns before buildProperties is assigned, so finally has nothing
            // to close.
            if (flag != -1) {
                return flag == 1;
            }

            buildProperties = RomBuildProperties.getInstance( );
            emuiLevel = buildProperties.getProperty(KEY_EMUI_LEVEL);

            if ((KEY_HONOR_BRAND.equalsIgnoreCase(Build.BRAND) || KEY_HUAWEI_BRAND.equalsIgnoreCase(Build.BRAND)) && FirstTimeUtil.isFirstTimeAfterInstallation(FirstTimeUtil.FirstTimeAction.HW_EMUI_MONITOR)) {
                Set<Map.Entry<Object, Object>> entries = buildProperties.entrySet();
                for ( Map.Entry<Object, Object> entry : entries ) {
                    if (KEY_EMUI_LEVEL.equals(entry.getKey()) || KEY_EMUI_VERSION.equals(entry.getKey()) || KEY_CONFIG_HW_SYS_VERSION.equals(entry.getKey())) {
                        AppMonitorWrapper.counterCommit("System", "EMUI", entry.getKey() + "_" + entry.getValue(), 1.0);
                    }
                }
            }

            // The result is 0 only when all three lookups return null; any one present gives 1.
            flag = (buildProperties.getProperty(KEY_EMUI_VERSION, null) == null && buildProperties.getProperty(KEY_CONFIG_HW_SYS_VERSION, null) == null && buildProperties.getProperty(KEY_EMUI_LEVEL, null) == null) ?
                    0 : 1;
            if (flag == 1){
                result = true;
            }else{
                result = false;
            }
        }catch (Exception e){
            // A failure is cached as 0, so the check is not retried in this process.
            flag = 0;
            result = false;
        }finally {
            if (buildProperties != null) {
                buildProperties.close();
            }
        }
        return result;
    }
    
    // emuiLevel 不小于 11 时视为高于 EMUI 5
    public static boolean isHigherThanEMUI5(){
        if (TextUtils.isEmpty(emuiLevel)) {
            return false;
        }
        try {
            // For example " 14 " trims to 14 and passes; text that won't parse falls back to
            // string comparison, where "12a" beats "11" at its second character.
            return Integer.parseInt(emuiLevel.trim()) >= 11;
        } catch (NumberFormatException e) {
            return emuiLevel.compareTo("11") >= 0;
        }
    }
}
