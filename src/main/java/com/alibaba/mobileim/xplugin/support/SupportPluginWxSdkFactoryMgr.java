/*
 * Holds the single lazily created ISupportPluginWxSdkFactory, built through ClsInstanceCreator
 * from the class name under PluginNameEnum.SupportPluginWxSdkFactory; once one attempt has run,
 * its result, null included, is what later calls get.
 */
package com.alibaba.mobileim.xplugin.support;

import com.alibaba.wxlib.di.ClsInstanceCreator;
import com.alibaba.wxlib.di.PluginNameEnum;

public class SupportPluginWxSdkFactoryMgr extends ClsInstanceCreator{

    private static SupportPluginWxSdkFactoryMgr instance = new SupportPluginWxSdkFactoryMgr();
    private volatile ISupportPluginWxSdkFactory iSupportPluginWxSdkFactory = null;
    private boolean isSupportPluginFactoryInitialized = false;

    public static SupportPluginWxSdkFactoryMgr getInstance(){
        return instance;
    }

    public ISupportPluginWxSdkFactory getSupportPluginWxSdkFactory() {
        if (iSupportPluginWxSdkFactory == null && !isSupportPluginFactoryInitialized) {
            synchronized (SupportPluginWxSdkFactoryMgr.class) {
                if (iSupportPluginWxSdkFactory == null && !isSupportPluginFactoryInitialized) {
                    iSupportPluginWxSdkFactory = (ISupportPluginWxSdkFactory) createInstance(PluginNameEnum.SupportPluginWxSdkFactory.getClsName());
                    // The flag is set together with the creation attempt, so a null result is not
                    // retried and later calls return it without another attempt.
                    isSupportPluginFactoryInitialized = true;
                }
            }
        }

        return iSupportPluginWxSdkFactory;
    }

}
