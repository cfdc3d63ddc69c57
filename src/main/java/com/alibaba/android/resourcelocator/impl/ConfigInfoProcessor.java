/*
 * Turns the raw config bytes into an IAppConfig. It decodes them as UTF-8, parses the text as one
 * JSON object, and lets a factory-made config bind to that object. Any exception along the way,
 * including null data, malformed JSON or a failing bind, is logged and yields null, which leaves
 * ResourceLocator uninitialised.
 */
package com.alibaba.android.resourcelocator.impl;

import com.alibaba.android.resourcelocator.IConfigInfoProcessor;
import com.alibaba.android.resourcelocator.ILogger;
import com.alibaba.android.resourcelocator.ProxyFactory;
import com.alibaba.android.resourcelocator.datatype.IAppConfig;

import org.json.JSONObject;

public class ConfigInfoProcessor implements IConfigInfoProcessor {

	private final static String CHARSET_UTF8 = "UTF-8";
	
	@Override
	public IAppConfig parse(byte[] data, ILogger logger)  {
		IAppConfig appConfig = null;
		try {
			String result = new String(data, CHARSET_UTF8);
			JSONObject jobj = new JSONObject(result);
			// The config object comes from the proxy's datatype factory, so its concrete class is
			// whatever that factory creates.
			appConfig = ProxyFactory.getProxy().getDatatypeFactory().createAppConfig();
			appConfig.bindData(jobj);
		} catch (Exception e) {
			logger.loge("Error occured when parsing config file: " + e.toString());
			appConfig = null;
		}
		return appConfig;
	}

}
