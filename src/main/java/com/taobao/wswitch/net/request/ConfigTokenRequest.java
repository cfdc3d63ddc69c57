/*
 * Issues the request for a new config token, at most one at a time, with TokenRequestListener
 * handling the reply.
 */
package com.taobao.wswitch.net.request;

import android.content.Context;

import com.taobao.wswitch.business.ConfigContainer;
import com.taobao.wswitch.model.ConfigTokenInputDO;
import com.taobao.wswitch.util.ConfigStatusUtil;
import com.taobao.wswitch.util.StringUtils;

import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import mtopsdk.mtop.domain.MethodEnum;
import mtopsdk.mtop.intf.Mtop;

/**
 * configToken的同步请求
 */
public class ConfigTokenRequest {
	
	/**
	 * Name under which the token request is registered with ConfigStatusUtil.
	 */
	protected static final String DEFAULT_SYNCONFIG_TOKEN = "DEFAULT_SYNCONFIG_TOKEN";
	
	private static final Lock lock = new ReentrantLock();

	public static void synConfigTokenRequest(final String[] requestGroupNames, int loopTime,String appVersion) {
		// tryLock doesn't wait: a caller arriving while another holds the lock returns without
		// sending anything.
		if(lock.tryLock()){
			try {
				// If enqueueIfAbsent returns true for the token key, no request is sent; the lock
				// is still released in finally.
				if(ConfigStatusUtil.enqueueIfAbsent(null, DEFAULT_SYNCONFIG_TOKEN, null)){
					return;
				}
				//发送请求
				ConfigTokenInputDO model = new ConfigTokenInputDO();
				if(!StringUtils.isBlank(appVersion)){
					model.appVersion = appVersion;
				}
				TokenRequestListener mtopListener = new TokenRequestListener();
				
				Context context = ConfigContainer.getInstance().mGlobalContext;
				
				Mtop.instance(context).build(model, null)
						.addListener(mtopListener).reqMethod(MethodEnum.POST)
						.setBizId(4097).asyncRequest();
				
			} finally {
				lock.unlock();
			}
		}
	}
}
