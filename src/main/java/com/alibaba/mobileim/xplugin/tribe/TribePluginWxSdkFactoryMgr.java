/*
 * Lazily creates the tribe WxSdk plugin factory by class name through the inherited
 * createInstance, behind a single instance reached with getInstance().
 */
package com.alibaba.mobileim.xplugin.tribe;

import com.alibaba.wxlib.di.ClsInstanceCreator;
import com.alibaba.wxlib.di.PluginNameEnum;

public class TribePluginWxSdkFactoryMgr extends ClsInstanceCreator {

	private static TribePluginWxSdkFactoryMgr instance = new TribePluginWxSdkFactoryMgr();

	private volatile ITribePluginWxSdkFactory iTribePluginWxSdkFactory;

	private boolean isTribePluginFactoryInitialized = false;

	public static TribePluginWxSdkFactoryMgr getInstance() {
		return instance;
	}

	public ITribePluginWxSdkFactory getTribePluginWxSdkFactory() {
		if (null == iTribePluginWxSdkFactory
				&& isTribePluginFactoryInitialized == false) {
			synchronized (TribePluginWxSdkFactoryMgr.class) {
				if (null == iTribePluginWxSdkFactory
						&& isTribePluginFactoryInitialized == false) {
					iTribePluginWxSdkFactory = (ITribePluginWxSdkFactory) createInstance(PluginNameEnum.TribePluginWxSdkFactory
							.getClsName());
					// The flag is set only inside the inner check, right after the one creation
					// attempt; once set, a null factory is returned as is and creation is not
					// tried again.
					isTribePluginFactoryInitialized = true;
				}
			}
		}
		return iTribePluginWxSdkFactory;
	}
	
}
