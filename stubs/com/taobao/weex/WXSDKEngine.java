package com.taobao.weex;

import android.text.TextUtils;

import com.taobao.weex.appfram.navigator.IActivityNavBarSetter;
import com.taobao.weex.appfram.navigator.WXNavigatorModule;
import com.taobao.weex.common.WXModule;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the Weex engine's entry: the module registry (name -> module class; a later
 * registration replaces the earlier one; "navigator" is built in) and the navigator's nav-bar
 * setter of the visible page.
 */
public class WXSDKEngine {
    private static final Map<String, Class<? extends WXModule>> sModules = new ConcurrentHashMap<String, Class<? extends WXModule>>();
    private static volatile IActivityNavBarSetter sNavBarSetter;

    static {
        sModules.put("navigator", WXNavigatorModule.class);
    }

    public static boolean registerModule(String moduleName, Class<? extends WXModule> moduleClass) {
        if (TextUtils.isEmpty(moduleName) || moduleClass == null) {
            return false;
        }
        sModules.put(moduleName, moduleClass);
        return true;
    }

    static Class<? extends WXModule> getModuleClass(String moduleName) {
        return moduleName == null ? null : sModules.get(moduleName);
    }

    public static void setActivityNavBarSetter(IActivityNavBarSetter setter) {
        sNavBarSetter = setter;
    }

    public static IActivityNavBarSetter getActivityNavBarSetter() {
        return sNavBarSetter;
    }
}
