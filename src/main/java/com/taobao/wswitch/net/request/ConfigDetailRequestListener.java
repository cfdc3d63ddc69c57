/*
 * Handles the reply to a config detail request. onFinished turns a successful reply into
 * ValidConfig objects, reading each file's content inline or from a CDN and passing each outcome
 * to ConfigReceiptRequest.doReceipt. configsUpdate then applies changed configs to the runtime and
 * writes them to disk, together with the refreshed current configs of the other requested groups.
 * Failed replies are logged and tracked, and an unregistered-token error may trigger one token
 * request.
 */
package com.taobao.wswitch.net.request;

import com.taobao.wswitch.business.ConfigContainer;
import com.taobao.wswitch.model.ConfigFile;
import com.taobao.wswitch.model.ConfigMtopResponse;
import com.taobao.wswitch.model.ValidConfig;
import com.taobao.wswitch.model.ValidConfigUnit;
import com.taobao.wswitch.util.CdnResourceUtil;
import com.taobao.wswitch.util.ConfigStatusUtil;
import com.taobao.wswitch.util.EntityHelper;
import com.taobao.wswitch.util.StringUtils;
import com.taobao.wswitch.util.UserTrackUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import mtopsdk.common.util.TBSdkLog;
import mtopsdk.mtop.common.DefaultMtopCallback;
import mtopsdk.mtop.common.MtopFinishEvent;
import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopResponse;
import mtopsdk.mtop.util.MtopConvert;

class ConfigDetailRequestListener extends DefaultMtopCallback{
	
	private static final String TAG = "wswitch.ConfigDetailRequestListener";
	
	/**
	 * Null when built with the no-argument constructor, in which case configsUpdate does nothing.
	 */
	private String[] requestGroupNames;
	private int loopTime;
	
	private String appVersion = "";

	public ConfigDetailRequestListener() {
		
	}
	
	public ConfigDetailRequestListener(String[] requestGroupNames,int loopTime,String appVersion) {
		this.requestGroupNames = requestGroupNames;
		this.loopTime = loopTime;
		this.appVersion = appVersion;
	}

	@Override
	public void onFinished(MtopFinishEvent mtopFinishEvent, Object obj) {
		super.onFinished(mtopFinishEvent, obj);
		
		//获取mtopResponse
		//首先判空
		if(mtopFinishEvent == null || mtopFinishEvent.getMtopResponse() == null){
			TBSdkLog.e(TAG, "[onFinished]invalid MtopFinishEvent or MtopResponse ");
			return;
		}
		
		MtopResponse response = mtopFinishEvent.getMtopResponse();
		//request 返回的结果为空
		if(response == null){
			TBSdkLog.w(TAG,"[onFinished]init config request mtopResponse is null!");
			return;
		}
		
		//判断返回的结果是否正确
		if(!response.isApiSuccess()){
			handleErrorResponse(response);
			return;
		}
		
		try {
			BaseOutDo outputDO = MtopConvert.mtopResponseToOutputDO(response, ConfigMtopResponse.class);
			String resultDetail = EntityHelper.getMtopResultDetail(outputDO);
			if(TBSdkLog.isLogEnable(TBSdkLog.LogEnable.DebugEnable)){
				TBSdkLog.d(TAG, "[onFinished]mtop result content:" + resultDetail);
			}
			
			Map<String,ValidConfig> currentConfigMap = new HashMap<String, ValidConfig>();
			// An empty result or empty file list still reaches configsUpdate with an empty map, so
			// the requested groups' stored configs get a new update time.
			if(StringUtils.isEmpty(resultDetail)){
				configsUpdate(currentConfigMap);
				return;
			}else{
				List<ConfigFile> configFiles = EntityHelper.result2CfgFileList(resultDetail);
				if(configFiles == null || configFiles.isEmpty()){
					configsUpdate(currentConfigMap);
					return;
				}
				
				// A file that fails to load is skipped and not dequeued; only configs with a
				// non-empty name key are added to the map, dequeued and counted as a success.
				for(ConfigFile cfile : configFiles){
					ValidConfig cfg = getConfigByConfigFile(cfile);
					if(cfg != null){
						String configNameKey = EntityHelper.getConfigNameKey(null, cfg.getConfigName());
						if(!StringUtils.isEmpty(configNameKey)){
							currentConfigMap.put(configNameKey, cfg);
							//移除队列
							ConfigStatusUtil.dequeue(null, cfg.getConfigName(),null);
							UserTrackUtil.commitSuccess("SynconfigUpdateConfig",cfg.getConfigUniqueKey());
						}
					}
				}
				configsUpdate(currentConfigMap);
				return;
			}
		} catch (Exception e) {
			TBSdkLog.e(TAG,"[onFinished]handle mtopResponse error",e);
		}
	}

	private void configsUpdate(Map<String,ValidConfig> ctChangedMap){
		if (null == requestGroupNames || requestGroupNames.length <= 0) {
			return;
		}
		
		// The container's filtered result replaces the map; only a non-empty result is pushed to
		// the runtime configs, and a null result is treated as empty.
		ctChangedMap = ConfigContainer.getInstance().getNeedUpdateConfigs(ctChangedMap);
		if(null == ctChangedMap){
			ctChangedMap = new HashMap<String, ValidConfig>();
		}else if(!ctChangedMap.isEmpty()){
			ConfigContainer.getInstance().updateRuntimeConfigs(ctChangedMap);
		}
		
		Map<String,ValidConfig> ctAllMap = new HashMap<String, ValidConfig>();
		ctAllMap.putAll(ctChangedMap);
		
		// Read once so every refreshed group gets the same timestamp.
		long currentTimeMills = System.currentTimeMillis();
		// Example: "a" and "b" requested with only "a" changed; "a" is saved as received, while
		// "b", if the container holds it, is saved with its last update time set to now. Blank
		// names and names without a key are skipped.
		for(String groupName : requestGroupNames){
			if(StringUtils.isBlank(groupName)){
				continue;
			}
			String configNameKey = EntityHelper.getConfigNameKey(null, groupName);
			if(StringUtils.isBlank(configNameKey)){
				continue;
			}
			ValidConfig validConfig = ctAllMap.get(configNameKey);
			if(validConfig != null){
				continue;
			}
			
			validConfig = ConfigContainer.getInstance().getValidConfigByGroupName(groupName);
			
			if(null != validConfig){
				validConfig.setLastUpdateTime(currentTimeMills);
				ctAllMap.put(configNameKey, validConfig);
			}
		}
		ConfigContainer.getInstance().saveConfigs2disk(ctAllMap);
	}
	
	/**
	 * Returns null, adding nothing to the map, when the file is null, its content can't be fetched
	 * or parsed, or anything throws.
	 */
	private ValidConfig getConfigByConfigFile(ConfigFile cfile){
		if(cfile == null){
			return null;
		}
		ValidConfig cfg = new ValidConfig(cfile.id, cfile.name, null, cfile.refer, cfile.version, cfile.status);
		cfg.setSyncPeriod(cfile.syncPeriod);
		try {
			String cfgContent = null;
			String refer = cfile.refer;
			// An empty refer means the content is inline in data; otherwise it is fetched through
			// CdnResourceUtil, whose return value is used as the content.
			if(StringUtils.isEmpty(refer)){
				cfgContent = cfile.data;
			}else{
				if (TBSdkLog.isLogEnable(TBSdkLog.LogEnable.InfoEnable)) {
					StringBuilder sb = new StringBuilder();
					sb.append("[getConfigByConfigFile]get content from cdn:")
					.append("cfgName:").append(cfile.name)
					.append(";refer:").append(refer);
					TBSdkLog.i(TAG, sb.toString());
				}
				cfgContent = CdnResourceUtil.syncCdnResource(refer, "SyncReferFromCdn");
				// Download and parse failures each send a receipt with their own error code; an
				// exception thrown here returns null with no receipt.
				if(cfgContent == null){
					ConfigReceiptRequest.doReceipt(cfile, "CDN_FILE_DOWNLOAD_FAILED");
					return null;
				}
			}
			Map<String,ValidConfigUnit> cfgContentMap = EntityHelper.getConfigKeyValueDetailByJson(cfgContent);
			if(cfgContentMap == null){
				ConfigReceiptRequest.doReceipt(cfile, "CDN_FILE_PARSE_FAILED");
				return null;
			}
			cfg.setKcfgWithTimerMap(cfgContentMap);
			
			// Success sends a receipt with a null error.
			ConfigReceiptRequest.doReceipt(cfile,null);
		} catch(Exception e) {
			TBSdkLog.e(TAG, "[getConfigByConfigFile]getConfigByConfigFile failed,cfgName:" + cfile.name, e);
			return null;
		}
		return cfg;
	}
	
	/**
	 * Every failure is tracked through UserTrackUtil as "code::message" before the code is
	 * classified.
	 */
	private void handleErrorResponse(MtopResponse response){
		String errorCode = response.getRetCode();
		String errorDetail = errorCode + "::" + response.getRetMsg();
		//提交错误信息
		UserTrackUtil.commitFail("SyncConfigsFromApi",errorDetail, null);
		
		StringBuilder sb = new StringBuilder("[handleErrorResponse]init config request fail,detail:");
		if("MC_BIZ_UNREGISTER".equalsIgnoreCase(errorCode)){
			//由于configToken不存在而导致的错误
			sb.append("configToken is unregistered or has expired!");
			// With loopTime 0, as configSyncByInit sets, the first unregistered-token failure
			// makes it 1 and issues one token request; a listener built with loopTime 1 or more
			// returns here without retrying.
			loopTime++;
			if(loopTime >= 2){
				return;
			}
			TBSdkLog.w(TAG, "[handleErrorResponse]synConfigTokenRequest retry,loopTime:" + loopTime);
			ConfigTokenRequest.synConfigTokenRequest(requestGroupNames, loopTime,appVersion);
		}else if("MC_BIZ_NORESULTS".equalsIgnoreCase(errorCode)){
			sb.append("there is no available result matched on server side!");
		}else if("MC_BIZ_EXCEPTION".equalsIgnoreCase(errorCode)){
			sb.append("there is something exception on server!");
		}else{
			sb.append("unKnown error occured on server!");
		}
		sb.append("; retError:").append(errorDetail);
		TBSdkLog.w(TAG,sb.toString());
	}
}
