/*
 * Holds process-wide static settings: feature flags, the server environment, TTID parts, the app
 * identity and a shared Application reference. The Application comes from init, or else
 * getApplication finds it by reflection on ActivityThread. isDebug and getAppPageName read
 * sApplication directly, so init should run at startup before either is called. Most fields are
 * public and mutable, so any caller can change them at runtime.
 */
package com.taobao.selvodor;

import android.app.Activity;
import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.text.TextUtils;

import com.taobao.mobile.dipei.util.GetAppKeyFromSecurity;
import com.taobao.mobile.dipei.util.TaoHelper;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class GlobalConfig {
    public static boolean USERTRACK_TRACK_WORK = true;
    public static boolean LOG_ENABLED = true;
    public static boolean INIT_MOTU = true;
    public static boolean OPEN_BARRIER = true;
    public static boolean MSG_MENU_ENABLE = false;
    public static boolean RAP_MOCK_ENABLE = false;
    public static boolean MTOP_TLOG_ENABLE = false;
    public static boolean CRASH_HANDLER_ENABLED = false;

    public static boolean AUTO_TEST_ENABLE = false;//test unit

    private static boolean DEBUG = false;

    private static boolean isDebugInit = false;

    public static Activity activity;

    public static boolean USERTRACK_LOAD_ASSERT_LIB = USERTRACK_TRACK_WORK ? false : false;
    public static boolean USERTRACK_LOG_ENABLE;
    public static final int sNearbyShopPageSize = 20;
    public static boolean IS_SHOW_INTRO = false;
    public static boolean IS_NORMAL_DIALOG_STYLE = false;

    public static boolean IS_KILL_PROCESS_ON_EXIT = false;

    public static boolean SPDY_DISABLE = false;

    public static String CLIENT_VERSION;

    public static String ORIGIN_TTID;

    public static String sTTID;

    public static String TTID_SOURCE;

    public static String TTID_SUFFIX;

    /**
     * Starts as ONLINE; code that switches servers assigns this field directly or through
     * AppEnvironment.to.
     */
    public static AppEnvironment APP_ENVIRONMENT = AppEnvironment.ONLINE;

    public static enum AppEnvironment {
        DAILY("waptest"), PREVIEW("wapa"), ONLINE("m");

        public String placeholder;

        AppEnvironment(String placeholder) {
            this.placeholder = placeholder;
        }

        /**
         * Matches the exact, case-sensitive constant name, so "DAILY" gives DAILY while "daily",
         * an unknown name or null gives null; callers must handle null before assigning it to
         * APP_ENVIRONMENT.
         */
        public static AppEnvironment to(String str) {
            if (str != null) {
                for (AppEnvironment appEnv : values()) {
                    if (appEnv.name().equals(str)) {
                        return appEnv;
                    }
                }
            }
            return null;
        }
    }

    public static String API_SECURE_BASE_URL;


    public static String API_BASE_URL;

    public static String MONKEY_USER_PASSWORD;

    public static String MONKEY_USER_NAME;

    public static boolean MONKEY_SWITCH_ON = false;

    private static Application sApplication;


    /**
     * Volatile so that a write on one thread is seen by reads on other threads without locking.
     */
    public volatile static boolean hasLocated = false;

    public static AppName WHICH_APP = AppName.BRIRETEC;
    public enum AppName {
        BRIRETEC,BRIRETEC_MANAGER,BRIRETEC_INSPECTION,BRIRETEC_SELLER,BRIRETEC_B2B
    }

    /**
     * Overwrites any earlier value, including one found by getApplication's reflection fallback.
     */
    public static void init(Application application){
        sApplication = application;
    }

    /**
     * Synchronized so concurrent first calls do not both run the reflection lookup; a null result
     * is not cached, so the lookup is tried again on the next call.
     */
    public synchronized static Application getApplication() {
        if(sApplication == null) {
            sApplication = getSystemApp();
        }
        return sApplication;
    }

    /**
     * Reads the private mInitialApplication field of the object returned by
     * ActivityThread.currentActivityThread(); any reflection failure is printed and null is
     * returned.
     */
    private static Application getSystemApp() {
        Application application = null;
        try {
            Class<?> atClass = Class.forName("android.app.ActivityThread");
            Method getAtMethod = atClass.getDeclaredMethod("currentActivityThread");
            Field appField = atClass.getDeclaredField("mInitialApplication");
            appField.setAccessible(true);
            Object at = getAtMethod.invoke(null);
            application = (Application) appField.get(at);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return application;
    }

    public static String getVersion(){
        return TaoHelper.getVersionName();
    }


    /**
     * @return 获取TTID
     */
    public static String getTTID(){
        if (!TextUtils.isEmpty(TTID_SUFFIX))
            return sTTID + "@" + TTID_SUFFIX + getVersion();
        else
            return sTTID + "@selvodor_android_" + getVersion();

    }
    public static String getAppKey() {
        return GetAppKeyFromSecurity.getAppKey(0);
    }

    public static Boolean isDebug() {

        // The flag is computed once and then cached; while sApplication is unset, or if
        // getApplicationInfo throws, the default false is returned and nothing is cached, so a
        // later call after init still computes the real value.
        if(!isDebugInit && sApplication != null) {
            try {
                ApplicationInfo info = sApplication.getApplicationInfo();
                DEBUG = (info.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
                isDebugInit = true;
            } catch (Exception e) {

            }
        }
        return DEBUG;
    }


    public static String getAppPageName() {
        // Returns the text "null", not a null reference, when sApplication is unset, because the
        // resulting NullPointerException is caught.
        String packageName = "null";
        try {
            ApplicationInfo info = sApplication.getApplicationInfo();
            packageName = info.packageName;
        } catch (Exception e) {

        }
        return packageName;
    }

    public static boolean isMsgMenuEnable( ) {
        return MSG_MENU_ENABLE;
    }
}
