/*
 * Provides one shared manager that creates the expression package core plugin factory on first
 * request. getPluginFactory loads it through the inherited createInstance using the class name
 * from PluginNameEnum and caches the result. getPluginNotFoundHint supplies the text shown when
 * the plugin is missing, asking for the expression package module to be integrated.
 */
package com.alibaba.mobileim.xplugin.expressionpkg;

import com.alibaba.mobileim.xplugin.expressionpkg.interfacex.IXExpressionPkgPluginCoreFactory;
import com.alibaba.wxlib.di.ClsInstanceCreator;
import com.alibaba.wxlib.di.PluginNameEnum;

public class ExpressionPkgPluginCoreFactoryMgr extends ClsInstanceCreator {

    private static ExpressionPkgPluginCoreFactoryMgr instance = new ExpressionPkgPluginCoreFactoryMgr();

    public static ExpressionPkgPluginCoreFactoryMgr getInstance() {
        return instance;
    }

    @Override
    public String getPluginNotFoundHint() {
        return "请集成表情包模块";
    }

    private volatile IXExpressionPkgPluginCoreFactory mPluginFactory;
    private boolean inited;

    public IXExpressionPkgPluginCoreFactory getPluginFactory() {
        // inited is set after the first attempt even if createInstance returned null, so a missing
        // plugin is looked up once and later calls return null without locking.
        if (mPluginFactory == null && !inited) {
            synchronized (ExpressionPkgPluginCoreFactoryMgr.class) {
                if (mPluginFactory == null && !inited) {
                    mPluginFactory = (IXExpressionPkgPluginCoreFactory)
                            createInstance(PluginNameEnum.ExpressionPkgPluginFactory.getClsName());
                }
                inited = true;
            }
        }
        return mPluginFactory;
    }
}
