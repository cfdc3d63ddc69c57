/*
 * Keeps one shared instance that builds the plugin factory on first request from the class name in
 * PluginNameEnum, via createInstance. The check inside the lock stops two threads from both
 * creating it, and hasInited stops repeated attempts after creation has returned null.
 */
package com.alibaba.tcms.mipush;

import com.alibaba.tcms.mipush.interfacex.IMiPushPluginFactory;
import com.alibaba.wxlib.di.ClsInstanceCreator;
import com.alibaba.wxlib.di.PluginNameEnum;

public class MiPushPluginFactoryManager extends ClsInstanceCreator {

    private static MiPushPluginFactoryManager instance = new MiPushPluginFactoryManager();

    public static MiPushPluginFactoryManager getInstance() {
        return instance;
    }

    private volatile IMiPushPluginFactory mPluginFactory;
    private boolean hasInited;

    public IMiPushPluginFactory getPluginFactory() {
        if (mPluginFactory == null && !hasInited) {
            synchronized (MiPushPluginFactoryManager.class) {
                if (mPluginFactory == null && !hasInited) {
                    mPluginFactory = (IMiPushPluginFactory) createInstance(PluginNameEnum.MiPushPluginFactory.getClsName());
                }
                hasInited = true;
            }
        }
        return mPluginFactory;
    }
}
