/*
 * Holds the single lazily created support-plugin core factory, built through ClsInstanceCreator
 * from the class name registered under PluginNameEnum.SupportPluginCoreFactory; getPluginFactory
 * returns null if that creation yields null.
 */
package com.alibaba.mobileim.xplugin.support;

import com.alibaba.mobileim.xplugin.support.interfacex.IXSupportPluginCoreFactory;
import com.alibaba.wxlib.di.ClsInstanceCreator;
import com.alibaba.wxlib.di.PluginNameEnum;

public class SupportPluginCoreFactoryMgr extends ClsInstanceCreator{

    private static SupportPluginCoreFactoryMgr instance = new SupportPluginCoreFactoryMgr();
    private volatile  IXSupportPluginCoreFactory mPluginFactory = null;
    private boolean inited = false;

    public static SupportPluginCoreFactoryMgr getInstance(){
        return instance;
    }

    public IXSupportPluginCoreFactory getPluginFactory() {
        if (mPluginFactory == null && !inited) {
            synchronized (SupportPluginCoreFactoryMgr.class) {
                if (mPluginFactory == null && !inited) {
                    mPluginFactory = (IXSupportPluginCoreFactory) createInstance(PluginNameEnum.SupportPluginCoreFactory.getClsName());
                }
                // Set even when creation returned null, so later calls return null without another
                // attempt.
                inited = true;
            }
        }

        return mPluginFactory;
    }

}
