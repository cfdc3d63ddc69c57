package android.taobao.windvane;

import android.content.Context;
import android.taobao.windvane.config.GlobalConfig;
import android.taobao.windvane.extra.WVIAdapter;
import android.taobao.windvane.extra.jsbridge.WVServer;
import android.taobao.windvane.jsbridge.WVPluginManager;
import android.taobao.windvane.jsbridge.api.WVLocation;
import android.taobao.windvane.util.TaoLog;

/**
 * Stand-in for the WindVane container's entry: init keeps the app context, its version and the
 * app's adapter (login info, server time), and registers the container's own plugins (WVServer,
 * WVLocation); openLog switches the container's log.
 */
public class WindVaneSDK {
    private static WVIAdapter sAdapter;

    public static void init(Context context, String appVersion, WVIAdapter adapter) {
        GlobalConfig.context = context.getApplicationContext();
        GlobalConfig.getInstance().setAppVersion(appVersion);
        sAdapter = adapter;
        WVPluginManager.registerPlugin("WVServer", WVServer.class);
        WVPluginManager.registerPlugin("WVLocation", WVLocation.class);
    }

    public static WVIAdapter getAdapter() {
        return sAdapter;
    }

    public static void openLog(boolean open) {
        TaoLog.setLogSwitcher(open);
    }
}
