/*
 * Provides one shared manager that creates the expression package kit plugin factory the first
 * time it is asked for. getPluginFactory loads it through createInstance using a class name from
 * PluginNameEnum and keeps that result for later calls. The hint string is shown when the module
 * is not integrated.
 */
package com.alibaba.mobileim.xplugin.expressionpkg;

import com.alibaba.mobileim.xplugin.expressionpkg.interfacex.IXExpressionPkgPluginKitFactory;
import com.alibaba.wxlib.di.ClsInstanceCreator;
import com.alibaba.wxlib.di.PluginNameEnum;

public class ExpressionPkgPluginKitFactoryMgr extends ClsInstanceCreator {

    private static ExpressionPkgPluginKitFactoryMgr instance = new ExpressionPkgPluginKitFactoryMgr();

    public static ExpressionPkgPluginKitFactoryMgr getInstance() {
        return instance;
    }

    @Override
    public String getPluginNotFoundHint() {
        return "请集成表情包模块";
    }

    private volatile IXExpressionPkgPluginKitFactory mPluginFactory;
    private boolean inited;

    public IXExpressionPkgPluginKitFactory getPluginFactory() {
        // After one attempt inited stays true, so a null result is returned from then on and the
        // class is not loaded again.
        if (mPluginFactory == null && !inited) {
            synchronized (ExpressionPkgPluginKitFactoryMgr.class) {
                if (mPluginFactory == null && !inited) {
                    mPluginFactory = (IXExpressionPkgPluginKitFactory)
                            createInstance(PluginNameEnum.ExpressionPkgPluginFactory.getClsName());
                }
                inited = true;
            }
        }
        return mPluginFactory;
    }
}
