/*
 * Sets up both JS bridges for the application. WindVaneSDK.init comes first, then the WindVane
 * plugins under the names page scripts call, then the mtop plugin. Last, every class in TM_PLUGINS
 * is registered with JKPluginManager. The names are relied on elsewhere:
 * BrowserFragment.onJsPrompt routes a call to TMJsBridge only when its namespace is registered
 * here, and onBackPressed looks up SelvodorReg by the same PLUGIN_NAME.
 */
package com.taobao.selvodor.webview;

import android.app.Application;
import android.taobao.windvane.WindVaneSDK;
import android.taobao.windvane.jsbridge.WVPluginManager;

import com.taobao.alijk.webview.jsbridge.Base;
import com.taobao.alijk.webview.jsbridge.SelvodorPage;
import com.taobao.alijk.webview.jsbridge.SelvodorPayPlugin;
import com.taobao.alijk.webview.jsbridge.SelvodorReg;
import com.taobao.browser.jsbridge.DiagnoseBridge;
import com.taobao.mtop.wvplugin.JKMtopWVPlugin;
import com.taobao.selvodor.GlobalConfig;
import com.taobao.selvodor.webview.jsbridge.JKPluginManager;
import com.taobao.selvodor.webview.jsbridge.TBUserTrackHelper;
import com.taobao.selvodor.webview.jsbridge.WVLocationProxy;
import com.taobao.selvodor.webview.jsbridge.WVNative;
import com.taobao.selvodor.webview.jsbridge.WVTBBase;
import com.taobao.selvodor.webview.jsbridge.WVTBProxyImpl;
import com.tmall.wireless.bridge.tminterface.webview.TMJsApiPlugin;
import com.tmall.wireless.webview.jsbridge.SelvodorUIPlugin;
import com.tmall.wireless.webview.plugins.*;

/**
 * H5容器初始化：WindVane以WVTBProxyImpl为适配器（登录信息、服务器时间），注册应用的WindVane插件；
 * 天猫JS桥的插件以类名为命名空间注册。
 */
public class H5Initializer {

    /**
     * Java cannot create a generic array, so a raw Class array is assigned, and the unchecked
     * warning is suppressed.
     */
    @SuppressWarnings("unchecked")
    private static final Class<? extends TMJsApiPlugin>[] TM_PLUGINS = new Class[]{
            TMAccelerationPlugin.class, TMAudioPlugin.class, TMBlowPlugin.class, TMCommonPlugin.class,
            TMContactPlugin.class, TMDetail.class, TMFun.class, TMGlobalNavigationPlugin.class, TMLogic.class,
            TMLottery.class, TMMisAudioPlugin.class, TMOrientationPlugin.class, TMPage.class,
            TMPageVisibility.class, TMRefreshPagePlugin.class, TMScanPlugin.class, TMSearch.class,
            TMSellBinderPlugin.class, TMServer.class, TMShare.class, TMSonicPlugin.class, TMSpeechPlugin.class,
            TMStats.class, TMTBSExt.class, TMTBSPage.class, TMWindowPlugin.class};

    public static void init(Application application) {
        WindVaneSDK.init(application, GlobalConfig.getVersion(), new WVTBProxyImpl());
        WVPluginManager.registerPlugin("WVNative", WVNative.class);
        WVPluginManager.registerPlugin("Base", Base.class);
        WVPluginManager.registerPlugin("TBBase", WVTBBase.class);
        WVPluginManager.registerPlugin("WVLocation", WVLocationProxy.class);
        WVPluginManager.registerPlugin("SelvodorPage", SelvodorPage.class);
        WVPluginManager.registerPlugin("SelvodorPayPlugin", SelvodorPayPlugin.class);
        WVPluginManager.registerPlugin(SelvodorReg.PLUGIN_NAME, SelvodorReg.class);
        WVPluginManager.registerPlugin(SelvodorUIPlugin.PLUGIN_NAME, SelvodorUIPlugin.class);
        WVPluginManager.registerPlugin("DiagnoseBridge", DiagnoseBridge.class);
        WVPluginManager.registerPlugin("TBUserTrackHelper", TBUserTrackHelper.class);
        WVPluginManager.registerPlugin("TMWebViewUtilPlugin", TMWebViewUtilPlugin.class);
        JKMtopWVPlugin.register();
        // Each class is registered under its simple name, which becomes its JS namespace, so
        // renaming a class changes the prefix pages must call, such as "TMShare".
        for (Class<? extends TMJsApiPlugin> plugin : TM_PLUGINS) {
            JKPluginManager.registerPlugin(plugin.getSimpleName(), plugin);
        }
    }
}
