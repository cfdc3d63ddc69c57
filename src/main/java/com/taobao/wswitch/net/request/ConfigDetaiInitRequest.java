/*
 * Starts a config detail sync for a set of group names. configSyncByInit either asks for a config
 * token when none is given, or builds an instance that, under its own lock, collects each group's
 * id and version from ConfigContainer. It then serialises them with fastjson and posts one
 * asynchronous MTOP request. The reply goes to a ConfigDetailRequestListener carrying the same
 * names, loop count and app version.
 */
package com.taobao.wswitch.net.request;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.taobao.wswitch.business.ConfigContainer;
import com.taobao.wswitch.model.Config;
import com.taobao.wswitch.model.ConfigDetailInputDO;
import com.taobao.wswitch.model.ConfigGroup;
import com.taobao.wswitch.util.ConfigStatusUtil;
import com.taobao.wswitch.util.ReceiptUtil;
import com.taobao.wswitch.util.StringUtils;

import java.util.HashSet;
import java.util.Set;

import mtopsdk.common.util.TBSdkLog;
import mtopsdk.mtop.domain.MethodEnum;
import mtopsdk.mtop.intf.Mtop;

public class ConfigDetaiInitRequest{
	
	private static final String TAG = "wswitch.ConfigDetaiInitRequest";
	
	/**
	 * Retry count handed to the listener; configSyncByInit always starts it at 0.
	 */
	private int loopTime = 0;
	
	private String appVersion = "";
	
	private final String[] requestGroupNames;
	private final String configToken;

	public ConfigDetaiInitRequest(String[] requestGroupNames,String configToken, int loopTime,String appVersion) {
		this.requestGroupNames = requestGroupNames;
		this.configToken = configToken;
		this.loopTime = loopTime;
		this.appVersion = appVersion;
	}
	
	/**
	 * Groups unknown to ConfigContainer are sent with only their name, leaving id and version
	 * unset.
	 */
	private ConfigGroup initRequestConfigGroups(String groupName){
		ConfigGroup configGroup = new ConfigGroup();
		configGroup.name = groupName;
		Config config = ConfigContainer.getInstance().getConfigByGroupName(groupName);
		if(null != config){
			configGroup.id = config.getId();
			configGroup.version = String.valueOf(config.getVersion());
		}
		
		return configGroup;
	}
	
	private void syncByDefault(){
		synchronized(this){
			if(null != requestGroupNames && requestGroupNames.length > 0){
				try {
					Set<ConfigGroup> configGroups = new HashSet<ConfigGroup>();
					for(String groupName : requestGroupNames){
						// Empty names, and names for which enqueueIfAbsent returns true, are left
						// out of the request.
						if(!StringUtils.isEmpty(groupName) && !ConfigStatusUtil.enqueueIfAbsent(null, groupName, null)){
							ConfigGroup cg = initRequestConfigGroups(groupName);
							if(cg != null){
								configGroups.add(cg);
							}
						}
					}
					// When every name was filtered out, no request is sent.
					if(configGroups.size() > 0){
						String groupContents = JSON.toJSONString(configGroups);
						doSyncAction(groupContents);
					}
				} catch (Throwable e) {
					TBSdkLog.w(TAG, "[syncByDefault]syncByDefault error,detail:" , e);
				}
			}
		}
	}
	
	public static void configSyncByInit(String[] requestGroupNames,String configToken){
		if(null != requestGroupNames && requestGroupNames.length > 0){
			String mAppVersion = ConfigContainer.getInstance().mAppVersion;
			boolean tokenIsEmpty = StringUtils.isEmpty(configToken);
			// Without a token no detail sync is attempted; a token request is issued instead,
			// starting at loop count 0.
			if(tokenIsEmpty){
				TBSdkLog.w(TAG, "[configSyncByInit]configToken is null! configSyncByInit is blocked!");
				ConfigTokenRequest.synConfigTokenRequest(requestGroupNames, 0,mAppVersion);
			}else{
				try {
					ConfigDetaiInitRequest cdir = new ConfigDetaiInitRequest(requestGroupNames, configToken,0,mAppVersion);
					cdir.syncByDefault();
				} catch (Exception e) {
					TBSdkLog.w(TAG, "[configSyncByInit]init sync config content error,detail:" , e);
				}
			}
		}
	}
	
	/**
	 * 同步具体的配置内容
	 */
	private void doSyncAction(String groupNames) {
		// 构造请求的bean
		ConfigDetailInputDO model = new ConfigDetailInputDO(groupNames,configToken);
		// Receipt data taken from ReceiptUtil is attached to this detail request as JSON.
		model.receipt = ReceiptUtil.getAndClearReceiptInfoListInJson();
		
		if(!StringUtils.isBlank(appVersion)){
			model.appVersion = appVersion;
		}
		
		// The listener gets the full requested name list, not just the filtered groups, so its
		// disk save and token retry cover every requested group.
		ConfigDetailRequestListener mtopListener = new ConfigDetailRequestListener(requestGroupNames,loopTime,appVersion);
		Context context = ConfigContainer.getInstance().mGlobalContext;
		// asyncRequest returns at once; the outcome is handled in the listener's onFinished.
		Mtop.instance(context)
				.build(model, null).addListener(mtopListener)
				.reqMethod(MethodEnum.POST).setBizId(4097).asyncRequest();
		
		if(TBSdkLog.isLogEnable(TBSdkLog.LogEnable.InfoEnable)){
			StringBuilder sb = new StringBuilder();
			sb.append("[doSyncAction] appVersion:").append(appVersion).append(",groupNames:").append(groupNames);
			TBSdkLog.i(TAG, sb.toString());
		}
	}	
}
