package android.taobao.windvane.config;

import android.content.Context;

/** Stand-in for WindVane's global config: the app context and version given at WindVaneSDK.init. */
public class GlobalConfig {
    private static final GlobalConfig sInstance = new GlobalConfig();
    public static Context context;
    private String appVersion;

    public static GlobalConfig getInstance() {
        return sInstance;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }
}
