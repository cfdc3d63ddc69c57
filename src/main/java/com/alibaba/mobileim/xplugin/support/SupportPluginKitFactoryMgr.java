/*
 * Holds the single lazily created support-plugin kit factory, built through ClsInstanceCreator
 * from the class name under PluginNameEnum.SupportPluginKitFactory; a null creation result is kept
 * and returned on later calls.
 */
package com.alibaba.mobileim.xplugin.support;

import com.alibaba.mobileim.xplugin.support.interfacex.IXSupportPluginKitFactory;
import com.alibaba.wxlib.di.ClsInstanceCreator;
import com.alibaba.wxlib.di.PluginNameEnum;

public class SupportPluginKitFactoryMgr extends ClsInstanceCreator {

    private static SupportPluginKitFactoryMgr instance = new SupportPluginKitFactoryMgr();
    private volatile IXSupportPluginKitFactory mPluginFactory = null;
    private boolean inited = false;

    public static SupportPluginKitFactoryMgr getInstance(){
        return instance;
    }

    public IXSupportPluginKitFactory getPluginFactory() {
        if (mPluginFactory == null && !inited) {
            synchronized (SupportPluginKitFactoryMgr.class) {
                if (mPluginFactory == null && !inited) {
                    mPluginFactory = (IXSupportPluginKitFactory) createInstance(PluginNameEnum.SupportPluginKitFactory.getClsName());
                }
                // Recorded even on a null result, so creation is not retried.
                inited = true;
            }
        }

        return mPluginFactory;
    }

/**
 * Replaces the inherited hint text with one that asks for the extension module to be integrated.
 */
@Override
    public String getPluginNotFoundHint() {
        return "请集成扩展模块";
    }

}
