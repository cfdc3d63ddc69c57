/*
 * Default global switches for the SDK: badge and auto-login on, gray offline avatars off, and a
 * cache directory under the app cache. Subclasses override individual methods.
 */
package com.alibaba.mobileim.aop.custom;

import com.alibaba.mobileim.aop.BaseAdvice;
import com.alibaba.mobileim.aop.Pointcut;
import com.alibaba.wxlib.util.SysUtil;

/**
 * SDK全局配置的切面：应用继承后覆盖需要改变的开关，并绑定到 YWSDK_GLOBAL_CONFIG_POINTCUT。
 */
public class YWSDKGlobalConfig extends BaseAdvice {

    public YWSDKGlobalConfig(Pointcut pointcut) {
        super(pointcut);
    }

    /**
     * 是否在桌面图标上显示未读数。
     */
    public boolean enableShortcutBadger() {
        return true;
    }

    /**
     * 是否用上次登录的凭证自动登录。
     */
    public boolean enableAutoLogin() {
        return true;
    }

    /**
     * 离线联系人的头像是否显示为灰色。
     */
    public boolean enableShowOnlineStatusByGrayHead() {
        return false;
    }

    /**
     * IM缓存文件所在目录。
     */
    public String getIMCacheDirectory() {
        // Builds the path string only; the im subdirectory is not created here.
        return SysUtil.getApplication().getCacheDir().getAbsolutePath() + "/im";
    }
}
