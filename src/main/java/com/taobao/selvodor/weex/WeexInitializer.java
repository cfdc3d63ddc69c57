/*
 * Sets up Weex once at startup. A single crash listener is given to both the crash reporter and
 * AliWeex. AliWeex is started with the app's config and user adapters, and Phenix-based image
 * loading is installed. The app's Weex modules are then registered by the name pages use, and the
 * audio player is registered as a WindVane plugin instead.
 */
package com.taobao.selvodor.weex;

import android.taobao.windvane.jsbridge.WVPluginManager;

import com.alibaba.aliweex.AliWeex;
import com.alibaba.aliweex.adapter.WXCrashReportListener;
import com.alibaba.aliweex.adapter.adapter.PhenixBasedDrawableLoader;
import com.alibaba.aliweex.plugin.SimpleAudioPlayer;
import com.alibaba.motu.crashreporter.MotuCrashReporter;
import com.taobao.selvodor.WXConfigAdapter;
import com.taobao.selvodor.module.AreaPickerModule;
import com.taobao.selvodor.module.WXEventModule;
import com.taobao.selvodor.module.WXGalleryModule;
import com.taobao.selvodor.module.WXLoadingModule;
import com.taobao.selvodor.module.WXMemCacheModule;
import com.taobao.selvodor.module.WXMtopModule;
import com.taobao.selvodor.module.WXOverlayModule;
import com.taobao.selvodor.module.WXUserModule;
import com.taobao.weex.WXSDKEngine;
import com.taobao.weex.WXSDKManager;

/**
 * Weex初始化：AliWeex的适配器（Orange配置、登录、崩溃时的页面地址），图片加载，应用的Weex模块；
 * 音频播放以WindVane插件注册，Weex页面经windvane模块调用。
 */
public class WeexInitializer {

    public static void init() {
        // The same listener object goes to both the crash reporter and AliWeex, so both share its
        // state.
        WXCrashReportListener crashReportListener = new WXCrashReportListener();
        MotuCrashReporter.getInstance().setCrashCaughtListener(crashReportListener);
        AliWeex.getInstance().init(new WXConfigAdapter(), new WXUserModule(), crashReportListener);
        // Images in Weex pages are loaded through this drawable loader.
        WXSDKManager.getInstance().setDrawableLoader(new PhenixBasedDrawableLoader());
        // 应用的mtop模块替换AliWeex自带的同名模块
        WXSDKEngine.registerModule("mtop", WXMtopModule.class);
        // Each name is the module name a Weex page requires, and it maps to that page's native
        // class.
        WXSDKEngine.registerModule("event", WXEventModule.class);
        WXSDKEngine.registerModule("gallery", WXGalleryModule.class);
        WXSDKEngine.registerModule("loading", WXLoadingModule.class);
        WXSDKEngine.registerModule("memCache", WXMemCacheModule.class);
        WXSDKEngine.registerModule("overlay", WXOverlayModule.class);
        WXSDKEngine.registerModule("areaPicker", AreaPickerModule.class);
        // ValidityDatePickerModule has no import, so it is resolved from this package.
        WXSDKEngine.registerModule("validityDatePicker", ValidityDatePickerModule.class);
        // Registered with WindVane's plugin manager rather than as a Weex module, under the name
        // pages pass to the windvane module.
        WVPluginManager.registerPlugin("SimpleAudioPlayer", SimpleAudioPlayer.class);
    }
}
