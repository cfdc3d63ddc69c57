/*
 * Same lazy, one-attempt lookup as the core factory manager, here for the tribe kit plugin
 * factory, plus a fixed hint string that callers can show when that factory is absent.
 */
package com.alibaba.mobileim.xplugin.tribe;

import com.alibaba.mobileim.xplugin.tribe.interfacex.IXTribePluginKitFactory;
import com.alibaba.wxlib.di.ClsInstanceCreator;
import com.alibaba.wxlib.di.PluginNameEnum;

public class TribePluginKitFactoryMgr extends ClsInstanceCreator {

	private static TribePluginKitFactoryMgr instance = new TribePluginKitFactoryMgr();

	public static TribePluginKitFactoryMgr getInstance() {
		return instance;
	}

	private volatile IXTribePluginKitFactory mPluginFactory;
	private boolean inited;

	public IXTribePluginKitFactory getPluginFactory() {
		if (mPluginFactory == null && inited == false) {
			synchronized (TribePluginKitFactoryMgr.class) {
				if (mPluginFactory == null && inited == false) {
					mPluginFactory = (IXTribePluginKitFactory) createInstance(PluginNameEnum.TribePluginKitFactory.getClsName());
				}
				inited = true;
			}
		}
		return mPluginFactory;
	}
	
	/**
	 * Returns a constant Chinese message asking to integrate the tribe module; it does not check
	 * whether the factory exists.
	 */
	public String getPluginNotFoundHint(){
		return "请集成群模块";
	}

}
