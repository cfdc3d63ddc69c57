/*
 * Stand-in for the IM SDK's entry point: one kit per account (short user id + app key), made on
 * first request; the SDK-wide settings advice. init also names the app to the TCMS push channel.
 */
package com.alibaba.mobileim;

import android.app.Application;

import com.alibaba.mobileim.aop.AdviceObjectInitUtil;
import com.alibaba.mobileim.aop.PointCutEnum;
import com.alibaba.mobileim.aop.custom.YWSDKGlobalConfig;
import com.alibaba.tcms.XPushManager;

import java.util.HashMap;
import java.util.Map;

public class YWAPI {
    private static String sAppKey;
    private static boolean sLogOutput = true;
    private static YWSDKGlobalConfig sGlobalConfig;
    private static final Map<String, YWIMKit> sKits = new HashMap<String, YWIMKit>();

    public static void init(Application application, String appKey) {
        YWChannel.setApplication(application);
        sAppKey = appKey;
        // the push channel of the account domain
        XPushManager.getInstance().init(appKey, application.getApplicationInfo().loadLabel(application.getPackageManager()).toString());
    }

    public static synchronized YWIMKit getIMKitInstance(String userId, String appKey) {
        String key = appKey + "/" + userId;
        YWIMKit kit = sKits.get(key);
        if (kit == null) {
            kit = new YWIMKit(new YWIMCore(userId, appKey));
            sKits.put(key, kit);
        }
        return kit;
    }

    /** A user of the app key given to init. */
    public static YWIMKit getIMKitInstance(String userId) {
        return getIMKitInstance(userId, sAppKey);
    }

    public static void enableSDKLogOutput(boolean enable) {
        sLogOutput = enable;
    }

    /** The advice bound to YWSDK_GLOBAL_CONFIG_POINTCUT, else the defaults. */
    public static synchronized YWSDKGlobalConfig getYWSDKGlobalConfig() {
        if (sGlobalConfig == null) {
            sGlobalConfig = (YWSDKGlobalConfig) AdviceObjectInitUtil.initAdvice(PointCutEnum.YWSDK_GLOBAL_CONFIG_POINTCUT, null);
            if (sGlobalConfig == null) {
                sGlobalConfig = new YWSDKGlobalConfig(null);
            }
        }
        return sGlobalConfig;
    }
}
