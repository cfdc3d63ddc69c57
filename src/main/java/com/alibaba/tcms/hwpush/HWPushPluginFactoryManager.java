/*
 * Holds a process-wide singleton that lazily creates the plugin factory from the class name in
 * PluginNameEnum, using the inherited createInstance. getPluginFactory uses double-checked
 * locking, and hasInited is set even when creation yields null, so creation is attempted once and
 * later callers keep getting null.
 */
package com.alibaba.tcms.hwpush;

import com.alibaba.tcms.hwpush.interfacex.IHuaweiPushPluginFactory;
import com.alibaba.wxlib.di.ClsInstanceCreator;
import com.alibaba.wxlib.di.PluginNameEnum;

public class HWPushPluginFactoryManager extends ClsInstanceCreator {

    private static HWPushPluginFactoryManager instance = new HWPushPluginFactoryManager();

    public static HWPushPluginFactoryManager getInstance() {
        return instance;
    }

    private volatile IHuaweiPushPluginFactory mPluginFactory;
    private boolean hasInited;

    public IHuaweiPushPluginFactory getPluginFactory() {
        if (mPluginFactory == null && !hasInited) {
            synchronized (HWPushPluginFactoryManager.class) {
                if (mPluginFactory == null && !hasInited) {
                    mPluginFactory = (IHuaweiPushPluginFactory) createInstance(PluginNameEnum.HWPushPluginFactory.getClsName());
                }
                hasInited = true;
            }
        }
        return mPluginFactory;
    }
}
