/*
 * Customizes the IM SDK global configuration by turning off shortcut badges and automatic login;
 * every other setting comes from YWSDKGlobalConfig.
 */
package com.taobao.alijk.im.helper;

import com.alibaba.mobileim.aop.Pointcut;
import com.alibaba.mobileim.aop.custom.YWSDKGlobalConfig;

public class WxGlobalConfigCustom extends YWSDKGlobalConfig{
    

    public WxGlobalConfigCustom(Pointcut pointcut) {
        super(pointcut);
    }

    @Override
    public boolean enableShortcutBadger() {
        return false;
    }
    
    @Override
    public boolean enableAutoLogin() {
    	return false;
    }
}
