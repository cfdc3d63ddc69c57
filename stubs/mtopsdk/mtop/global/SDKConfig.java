package mtopsdk.mtop.global;

import android.content.Context;

import mtopsdk.mtop.domain.EnvModeEnum;

/**
 * Stand-in for the mtop SDK's global settings: the context given to Mtop.instance, the app's
 * version (from its package), the environment (online) and the app key (the app's own key, as
 * its security-guard lookup answers it).
 */
public class SDKConfig {
    private static final SDKConfig INSTANCE = new SDKConfig();
    private volatile Context globalContext;
    private volatile String globalAppKey;
    private volatile EnvModeEnum globalEnvMode = EnvModeEnum.ONLINE;

    public static SDKConfig getInstance() {
        return INSTANCE;
    }

    public Context getGlobalContext() {
        return globalContext;
    }

    public void setGlobalContext(Context context) {
        globalContext = context;
    }

    public String getGlobalAppKey() {
        return globalAppKey != null ? globalAppKey : com.taobao.mobile.dipei.util.GetAppKeyFromSecurity.getAppKey(0);
    }

    public EnvModeEnum getGlobalEnvMode() {
        return globalEnvMode;
    }

    public String getGlobalAppVersion() {
        Context context = globalContext;
        if (context == null) {
            return null;
        }
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            return null;
        }
    }
}
