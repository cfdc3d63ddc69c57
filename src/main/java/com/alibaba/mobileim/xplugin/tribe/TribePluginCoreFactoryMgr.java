/*
 * Keeps one eagerly built instance that lazily creates the tribe core plugin factory by class name
 * through the inherited createInstance; callers use getInstance() and then getPluginFactory().
 */
package com.alibaba.mobileim.xplugin.tribe;

import com.alibaba.mobileim.xplugin.tribe.interfacex.IXTribePluginCoreFactory;
import com.alibaba.wxlib.di.ClsInstanceCreator;
import com.alibaba.wxlib.di.PluginNameEnum;

public class TribePluginCoreFactoryMgr extends ClsInstanceCreator{

	private static TribePluginCoreFactoryMgr instance=new TribePluginCoreFactoryMgr();
	
	public static TribePluginCoreFactoryMgr getInstance(){
		return instance;
	}
	
	private volatile IXTribePluginCoreFactory mPluginFactory;
	private boolean inited;
	
	public IXTribePluginCoreFactory getPluginFactory() {
		if(mPluginFactory == null && inited == false){
			synchronized (TribePluginCoreFactoryMgr.class) {
				 if(mPluginFactory == null && inited == false){
					 mPluginFactory = (IXTribePluginCoreFactory) createInstance(PluginNameEnum.TribePluginCoreFactory.getClsName());
				 }
				 // Set even when createInstance gave null, so the lookup is never retried and
				 // every later call returns null.
				 inited = true;
			}
		}		
		return mPluginFactory;
	}
}
