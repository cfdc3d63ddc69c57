/*
 * Front end of the locator. The constructor loads and parses the app config once through the
 * proxy's file provider and config processor, and records whether both steps worked.
 * locateResource digests a URI with the proxy's URI processor, picks a resource processor by the
 * reported resource type, and lets it build or open the target. getResourceAlias maps a page class
 * back to its alias using the same config.
 */
package com.alibaba.android.resourcelocator.impl;

import android.content.Context;

import com.alibaba.android.resourcelocator.IConfigFileProvider;
import com.alibaba.android.resourcelocator.ILogger;
import com.alibaba.android.resourcelocator.IProxy;
import com.alibaba.android.resourcelocator.IResourceLocator;
import com.alibaba.android.resourcelocator.IResourceProcessor;
import com.alibaba.android.resourcelocator.ProxyFactory;
import com.alibaba.android.resourcelocator.datatype.IAppConfig;
import com.alibaba.android.resourcelocator.datatype.LocateResult;

public class ResourceLocator implements IResourceLocator {

	public static final int RESOURCE_TYPE_PAGE = 0;
	
	private IAppConfig appConfig;
	private Context context;
	/**
	 * Set only when the config bytes and the parsed config are both non-null; while false,
	 * locateResource always returns the failure result.
	 */
	private boolean initSuccess;
	
	ILogger logger;
	IProxy proxy;
	
	public ResourceLocator(Context context) {
		this.context = context;
		init();
	}
	
	private void init() {
		proxy = ProxyFactory.getProxy();
		// With no proxy, logger stays null and initSuccess stays false.
		if (proxy != null) {
			logger = proxy.getLogger();
			IConfigFileProvider fileProvider = proxy.getConfigFileProvider();
			byte[] configFile = fileProvider.getConfigFile(context, logger);			
			if (configFile != null) {
				appConfig = proxy.getConfigInfoProcessor().parse(configFile, logger);
				if (appConfig != null) {
					initSuccess = true;
				}
			}
		}
	}
	
	@Override
	public LocateResult locateResource(String resUri, boolean openDirectly, Object exData) {
		LocateResult result = LocateResult.FAIL_RESULT;
		if (initSuccess) {
			try {
				// processResource reads the resource name and parameters from the URI processor,
				// so this digest must succeed first.
				boolean success = proxy.getUriProcessor().digest(resUri);
				if (success) {
					int resType = proxy.getUriProcessor().getResourceType();
					IResourceProcessor resProcessor = proxy.getResourceProcessor(resType);
					// A resource type with no registered processor leaves the failure result in
					// place.
					if (resProcessor != null) {
						result = resProcessor.processResource(proxy.getUriProcessor(), appConfig, proxy.getIntentBuilder(), openDirectly, logger, exData);
					}
				}
			} catch (Exception e) {
				logger.loge("Locate resource error: "+e.toString());
				result = LocateResult.FAIL_RESULT;
			}
		}
		return result;
	}
	@Override
	public String getResourceAlias(int resType, String resClass) {
		String result = null;
		// Only RESOURCE_TYPE_PAGE is handled; any other type, or a config that failed to load,
		// gives null.
		switch (resType) {
		case RESOURCE_TYPE_PAGE:
			if (appConfig != null) {
				result = appConfig.getPageAlias(resClass);
			}
			break;

		default:
			break;
		}
		return result;
	}

}
