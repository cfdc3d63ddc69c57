/*
 * Holds one shared manager that creates the video chat plugin factory by class name through the
 * inherited creator and caches it, so callers go through getInstance and then getPluginFactory.
 */
package com.alibaba.mobileim.xplugin.videochat;

import com.alibaba.mobileim.xplugin.videochat.interfacex.IXVideoChatPluginKitFactory;
import com.alibaba.wxlib.di.ClsInstanceCreator;
import com.alibaba.wxlib.di.PluginNameEnum;

public class VideoChatPluginKitFactoryMgr extends ClsInstanceCreator {
    private static VideoChatPluginKitFactoryMgr instance = new VideoChatPluginKitFactoryMgr();
    // Set after the first creation attempt so a missing plugin is only looked up once
    private boolean inited;
    /**
     * Volatile so a thread reading this outside the lock sees the factory fully published.
     */
    private volatile IXVideoChatPluginKitFactory mPluginFactory = null;

    public static VideoChatPluginKitFactoryMgr getInstance() {
        return instance;
    }

    public IXVideoChatPluginKitFactory getPluginFactory() {
        if(mPluginFactory == null && !inited) {
            synchronized (VideoChatPluginKitFactoryMgr.class) {
                // Checked again under the class lock, so threads racing past the first test create
                // the factory only once.
                if (mPluginFactory == null && !inited) {
                    Object instance = createInstance(PluginNameEnum.VideoChatPluginKitFactory.getClsName());
                    mPluginFactory = (IXVideoChatPluginKitFactory) instance;
                }
                // Set even when creation yields null, so later calls return null without trying
                // again.
                inited = true;
            }
        }
        return mPluginFactory;
    }

    public String getPluginNotFoundHint() {
        return "请集成视频聊天模块";
    }
}
