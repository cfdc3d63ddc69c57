/*
 * Keeps the single config token in memory, loading it lazily from ConfigCache on first read and
 * writing it back whenever a new one is set. Loading and saving share the instance lock; reads of
 * an already loaded token take no lock.
 */
package com.taobao.wswitch.net.request;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.taobao.wswitch.api.util.StringUtils;
import com.taobao.wswitch.business.ConfigContainer;
import com.taobao.wswitch.model.ConfigToken;
import com.taobao.wswitch.util.ConfigCache;
import com.taobao.wswitch.util.VersionUtil;

import mtopsdk.common.util.TBSdkLog;

public class ConfigTokenManager {
	
	private static final String TAG = "wswitch.ConfigTokenManager";

	private static volatile ConfigTokenManager mInstance = null;

	/**
	 * Set in finally, so the cache is read at most once even when reading or parsing fails, which
	 * leaves the token null.
	 */
	private static volatile boolean isLoaded = false;

	private ConfigTokenManager() {
	}

	public static ConfigTokenManager getInstance() {
		if (mInstance == null) {
			synchronized (ConfigTokenManager.class) {
				if (mInstance == null) {
					mInstance = new ConfigTokenManager();
				}
			}
		}
		return mInstance;
	}

	private ConfigToken mConfigToken = null;

	private void loadConfigToken() {
		synchronized (this) {
			// Re-checked under the lock so callers that raced past the unlocked check don't load
			// twice.
			if (isLoaded) {
				return;
			}
			try {
				String tokenDetail = ConfigCache.getConfigToken(ConfigContainer.getInstance().mGlobalContext);
				if (!StringUtils.isBlank(tokenDetail)) {
					mConfigToken = JSON.parseObject(tokenDetail,	ConfigToken.class);
				}
				if(TBSdkLog.isLogEnable(TBSdkLog.LogEnable.InfoEnable)){
					TBSdkLog.i(TAG,"[loadConfigToken] load local configToken from cache. mConfigToken=" + mConfigToken);
				}
			} catch (Throwable e) {
				TBSdkLog.w(TAG, "[loadConfigToken] Serialize configToken to object error,detail:" , e);
			} finally {
				isLoaded = true;
			}
		}
	}
	
	private void saveConfigToken(ConfigToken configToken){
		synchronized (this) {
			Context context = ConfigContainer.getInstance().mGlobalContext;
			try {
				// The in-memory token is replaced before serialisation, so it stays in use even if
				// writing the cache fails.
				mConfigToken = configToken;
				String configTokenContent = JSON.toJSONString(configToken);
				ConfigCache.saveConfigToken(context, configTokenContent);
				if(TBSdkLog.isLogEnable(TBSdkLog.LogEnable.InfoEnable)){
					TBSdkLog.i(TAG,"[saveConfigToken]save configToken to cache. mConfigToken=" +configToken);
				}
				
			} catch (Exception e) {
				if(TBSdkLog.isLogEnable(TBSdkLog.LogEnable.WarnEnable)){
					TBSdkLog.w(TAG,"[saveConfigToken]write configToken  fail!token:"+ configToken + ",detail:",e);
				}
			}
		}
	}
	
	/**
	 * 检测指定的configToken是否失效
	 */
	public boolean isLocalConfigTokenMiss(ConfigToken configToken){
		// A null token counts as missed; otherwise VersionUtil judges its lastUpdateTime against
		// now and cacheTime.
		return configToken == null ? true : VersionUtil.isCurVersionMiss(configToken.lastUpdateTime, System.currentTimeMillis(), configToken.cacheTime);
	}

	/**
	 * 设置ConfigToken
	 */
	public void setConfigToken(ConfigToken configToken) {
		// A null token is ignored, leaving the current one in place.
		if(configToken != null){
			saveConfigToken(configToken);
		}
	}
	
	/**
	 * 获取configToken的值
	 */
	public String getConfigTokenValue(){
		String token = null;
		if (mConfigToken != null) {
			token = mConfigToken.token;
		} else {
			// A loaded token is returned without locking; only when none is held does it load once
			// from the cache, so null means no token in memory or cache.
			if(!isLoaded){
				loadConfigToken();
			}
			token = mConfigToken == null ? null : mConfigToken.token;
		}

		return token;
	}

	/**
	 * 获取完整的configToken
	 */
	public ConfigToken getConfigToken() {
		if(!isLoaded){
			loadConfigToken();
		}
		return mConfigToken;
	}
}
