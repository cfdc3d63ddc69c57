package com.alibaba.aliweex;

import com.alibaba.aliweex.adapter.IUserModuleAdapter;
import com.alibaba.aliweex.adapter.WXCrashReportListener;
import com.alibaba.aliweex.adapter.module.UserModule;
import com.alibaba.aliweex.adapter.module.WXWindVaneModule;
import com.alibaba.aliweex.adapter.module.mtop.WXMtopModule;
import com.taobao.weex.WXSDKEngine;

/**
 * Stand-in for the AliWeex layer over the Weex engine: init registers its own modules ("mtop":
 * requests through the mtop SDK, "user": the app's user adapter, "windvane": WindVane plugin calls)
 * and keeps the app's adapters: config switches, user account, crash report listener (told the URL
 * of the page being rendered).
 */
public class AliWeex {
    private static final AliWeex sInstance = new AliWeex();
    private volatile IConfigAdapter mConfigAdapter;
    private volatile IUserModuleAdapter mUserModuleAdapter;
    private volatile WXCrashReportListener mCrashReportListener;

    public static AliWeex getInstance() {
        return sInstance;
    }

    public void init(IConfigAdapter configAdapter, IUserModuleAdapter userModuleAdapter, WXCrashReportListener crashReportListener) {
        mConfigAdapter = configAdapter;
        mUserModuleAdapter = userModuleAdapter;
        mCrashReportListener = crashReportListener;
        WXSDKEngine.registerModule("mtop", WXMtopModule.class);
        WXSDKEngine.registerModule("user", UserModule.class);
        WXSDKEngine.registerModule("windvane", WXWindVaneModule.class);
    }

    public IConfigAdapter getConfigAdapter() {
        return mConfigAdapter;
    }

    public IUserModuleAdapter getUserModuleAdapter() {
        return mUserModuleAdapter;
    }

    public WXCrashReportListener getCrashReportListener() {
        return mCrashReportListener;
    }
}
