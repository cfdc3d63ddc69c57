/*
 * Gives the process one shared front for a config center service that is looked up lazily on a
 * background thread. Every read or registration first checks the shared volatile service
 * reference. While it is still null, the call starts a lookup through initService and returns the
 * caller's default, null, or a fixed action name instead of blocking. Group names passed before
 * the service is ready wait in a bounded queue and are handed over by the next init call that
 * finds the service present. A broadcast receiver, registered once per action name, makes a
 * matching update broadcast notify this Observable's observers in the background. init(Context)
 * must run first, because lookups and receiver registration do nothing without the stored context.
 */
package com.taobao.wswitch.api.business;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.taobao.android.service.Services;
import com.taobao.wswitch.api.model.Config;
import com.taobao.wswitch.api.service.IConfigCenterService;
import com.taobao.wswitch.api.util.LogUtil;
import com.taobao.wswitch.api.util.StringUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Observable;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.LinkedBlockingQueue;

public class ConfigContainerAdapter extends Observable{

	private static final String TAG = "wswitch.ConfigContainerAdapter";
	
	/**
	 * Application context stored by init(Context); until then it is null, and initService and
	 * receiver registration do nothing.
	 */
	private static Context context;
	
	/**
	 * Group names held while the service is unavailable; capacity is 200, and offer silently drops
	 * further names once it is full instead of blocking.
	 */
	private static final BlockingQueue<String> WAIT_INIT_GROUP_NAMES = new LinkedBlockingQueue<String>(200); 
	/**
	 * Serves as a set of once-only guards: the key "configCenterService" marks a lookup in flight
	 * or finished, and each broadcast action name marks a registered receiver. putIfAbsent
	 * returning null means the caller won the guard.
	 */
	private static final ConcurrentHashMap<String, Object> INIT_LOCK_MAP = new ConcurrentHashMap<String, Object>();
	/**
	 * Volatile so that a value published by the background task is visible to callers on other
	 * threads.
	 */
	private static volatile IConfigCenterService configCenterService;
	
	private ConfigContainerAdapter(){
	}
	
	/**
	 * Holder idiom: the instance is built on the first getInstance call, and class initialization
	 * makes that construction happen exactly once across threads.
	 */
	private static class ConfigContainerAdapterInstanceHolder {
		private static ConfigContainerAdapter instance =new ConfigContainerAdapter();
	}
	
	public static ConfigContainerAdapter getInstance(){
		return ConfigContainerAdapterInstanceHolder.instance;
	}
	
	public void init(Context ctx){
		if (ctx == null) {
			LogUtil.Logw(TAG, "[init]context is null.init error");
			return;
		}
		// The application-wide context is kept rather than ctx itself, so the static field does
		// not hold the caller's component.
		context = ctx.getApplicationContext();
		initService();
	}
	
	private void initService(){
		if(context==null){
			LogUtil.Logw(TAG, "[initService]context is null.initService error");
			return;
		}
		// Lets at most one lookup run at a time: the null check skips the work once the service is
		// set, and putIfAbsent admits only one of several racing callers.
		if (configCenterService == null && INIT_LOCK_MAP.putIfAbsent("configCenterService", new Object()) == null) {
			initServiceAsyncTask asyncTask = new initServiceAsyncTask();
			asyncTask.execute(true);
		}
	}
	
	/**
	 * Background task with two modes chosen by its single Boolean argument: true looks up the
	 * service, false notifies observers.
	 */
	class initServiceAsyncTask extends AsyncTask<Boolean, Void, Void>{

		// true: look up the config center service; false: notify registered observers
		@Override
		protected Void doInBackground(Boolean... params) {
			try {
				boolean flag = params[0];
				if (flag) {
					try {
						configCenterService = Services.get(context,IConfigCenterService.class);
					} catch (Throwable e) {
						LogUtil.Loge(TAG, "[doInBackground]ConfigContainerAdapter init service failed"+e.getMessage());
					}finally{
						// The guard is released only on failure, so a later initService call can
						// retry. On success the key stays, and the null check already
						// short-circuits further calls.
						if (configCenterService == null) {
							INIT_LOCK_MAP.remove("configCenterService");
						}
					}
				}else{
					try {
						// Runs on the background thread, so observers are called off the main
						// thread.
						notifyRegisteredObservers();
					} catch (Throwable e) {
						LogUtil.Logw(TAG, "[doInBackground] notifyRegisteredObservers error.---"+e.getMessage());
					}
					
				}
			} catch (Exception e) {
				LogUtil.Loge(TAG, "[doInBackground]  initService execute error ---"+e.getMessage());
			}
			return null;
		}
	}
	
	private void notifyRegisteredObservers() {
		setChanged();
		notifyObservers();
	}
	
	@Deprecated
	public void init(String appKey, String deviceId, String appVersion,
			boolean isPrd, String[] groupNames) {
		try {
			// A null or empty groupNames array makes the whole call a no-op, including receiver
			// registration.
			if (groupNames != null && groupNames.length != 0) {
				LogUtil.Logd(TAG, "[init]ConfigContainerAdapter init entry");
				registerDefaultBoradcastReceiver(appKey);
				// While the service is absent, the names are only queued and a lookup is started;
				// nothing reaches the service in this call.
				if (configCenterService == null) {
					for (String groupName : groupNames) {
						if (groupName != null) {
							WAIT_INIT_GROUP_NAMES.offer(groupName);
						}
					}
					initService();
				} else {
					long start = System.currentTimeMillis() ;
					LogUtil.Logi(TAG, "[init]ConfigContainerAdapter init start:"+start);
					List<String> tempGroupNames = new ArrayList<String>(Arrays.asList(groupNames));
					if (!WAIT_INIT_GROUP_NAMES.isEmpty()) {
						// Drains at most 200 queued names, which matches the queue capacity. For
						// example, 3 names queued earlier plus 2 passed now gives the service 5
						// names, with the caller's names first.
						for (int i = 0,len=200; i < len; i++) {
							String tempGroupName = WAIT_INIT_GROUP_NAMES.poll();
							if (tempGroupName == null) {
								break;
							}
							tempGroupNames.add(tempGroupName);
						}
					}
					configCenterService.init(appKey, deviceId, appVersion, isPrd,
							tempGroupNames.toArray(new String[tempGroupNames.size()]));
					long end = System.currentTimeMillis();
					LogUtil.Logi(TAG, "[init]ConfigContainerAdapter init stop:"+end+", cost="+(end-start));
				}
			}
		} catch (Throwable e) {
			LogUtil.Loge(TAG, "[init]configCenterService init exception,"
					+ "appKey:" + appKey + ",deviceId:" + deviceId
					+ ",appVersion:" + appVersion + ",groupNames:" + groupNames
					+ ",isPrd" + isPrd + ",detail:" + e.getMessage());
		}
	}

	/**
	 * Passes a null key, device and version with isPrd true, so the receiver registered is the one
	 * for the default action name with no suffix.
	 */
	public void initialize(String[] groupNames){
		init(null, null, null, true, groupNames);
	}
	
	@Deprecated
	public void addExtraGroup(String appKey,String groupName,boolean isAllowedDelay){
		// When the service is not ready, the group is dropped rather than queued; only a lookup is
		// started.
		if(configCenterService==null){
			initService();
			return;
		}
		try {
			configCenterService.addExtraGroup(appKey, groupName, isAllowedDelay);
		} catch (Exception e) {
			LogUtil.Loge(TAG, 
					"[addExtraGroup]configCenterService addExtraGroup exception,"
					+ "appKey:" + appKey + ",groupName" + groupName + ",detail:"
					+ e.getMessage());
		}
		
	}
	
	@Deprecated
	public void addExtraGroup(String groupName){
		addExtraGroup(null, groupName, true);
	}
	
	public String getConfig(String appKey,String groupName,String key,String defaultVal){

		// Reads return the caller's default without waiting, so reads made during startup see
		// defaults even if the config center holds values.
		if (configCenterService == null) {
			initService();
			return defaultVal;
		}

        try {
            return configCenterService.getConfigRecommend(appKey, groupName, key, defaultVal);
        } catch (Exception e) {
            LogUtil.Loge(TAG,
                "[getConfig]configCenterService getConfig exception,"
                    + "appKey:" + appKey + ",groupName" + groupName + ",key:"
                    + key + ",detail:" + e.getMessage());
        }
		return defaultVal;
	}
	

	public String getConfig(String groupName,String key,String defaultVal){
		if (configCenterService == null) {
			initService();
			return defaultVal;
		}
        try {
            return configCenterService.getConfig(groupName, key, defaultVal);
        } catch (Exception e) {
            LogUtil.Loge(TAG, "[getConfig]configCenterService getConfig exception,"
                + "groupName:" + groupName + ",key:" + key
                + ",detail:" + e.getMessage());

        }
		return defaultVal;
	}
	
	public Config getConfigContent(String groupName){
		if (configCenterService == null) {
			initService();
			return null;
		}
		String contents = null;
		try {
			contents = configCenterService.getConfigContent(groupName);
		} catch (Exception e) {
			LogUtil.Loge(TAG, 
					"[getConfigContent]configCenterService getConfig exception,"
					+ "groupName:" + groupName + ",detail:" + e.getMessage());
		}
		// A failed fetch leaves contents null and also lands here, so null covers missing content,
		// a fetch error and, below, a parse error.
		if (StringUtils.isBlank(contents)) {
			return null;
		}
        Config config = null;
        try {
            config = JSON.parseObject(contents, Config.class);
        } catch (Exception e) {
            LogUtil.Loge(TAG, "[getConfigContent]JSON.parseObject"
                + " exception,contents:" + contents + ",detail:"
                + e.getMessage());
        }
		return config;
	}
	
	
	/**
	 * Same flow as the single-argument variant, but it fetches through the appKey-aware lookup.
	 */
	public Config getConfigContent(String appKey,String groupName){
		if (configCenterService == null) {
			initService();
			return null;
		}
		String contents = null;
		try {
			contents = configCenterService.getConfigContentRecommand(appKey, groupName);
		} catch (Exception e) {
			LogUtil.Loge(TAG, "[getConfigContent]configCenterService getConfig exception,"
					+ "appKey:" + appKey + ",groupName:" + groupName + ",detail:" + e.getMessage());
		}
		if (StringUtils.isBlank(contents)) {
			return null;
		}
        Config config = null;
        try {
            config = JSON.parseObject(contents, Config.class);
        } catch (Exception e) {
            LogUtil.Loge(TAG, "[getConfigContent]JSON.parseObject"
                + " exception,contents:" + contents + ",detail:"
                + e.getMessage());
        }
		return config;
	}
	
	private void registerDefaultBoradcastReceiver(String appKey){
		if (context != null) {
			try {
				String actionName = getDefaultIActionName(appKey);
				// The guard is keyed by action name, so each distinct appKey gets one receiver for
				// the life of the process; it is never unregistered here.
				if (INIT_LOCK_MAP.putIfAbsent(actionName, new Object()) == null) {
					IntentFilter myIntentFilter = new IntentFilter();  
			        BroadcastReceiver mBroadcastReceiver = new ConfigContainertDefaultReceiver(actionName);  
			        myIntentFilter.addAction(actionName);  
			        context.registerReceiver(mBroadcastReceiver, myIntentFilter);
		        	LogUtil.Logw(TAG, "[registerDefaultBoradcastReceiver] " +
		        				"register DefaultBoradcastReceiver succeed. actionName="+actionName);
				}
			} catch (Exception e) {
				LogUtil.Loge(TAG, "[registerDefaultBoradcastReceiver] register DefaultBoradcastReceiver error");
			}
		}
	}
	
	/**
	 * A blank appKey yields the base action; otherwise the appKey is appended after an underscore,
	 * so "k1" gives the base name plus "_k1".
	 */
	private String getDefaultIActionName(String appKey){
		String actionName = null;
		if (StringUtils.isBlank(appKey)) {
			actionName = "com.taobao.taobao.config.update.notify";
		}else{
			StringBuilder sb = new StringBuilder(64);
			sb.append("com.taobao.taobao.config.update.notify");
			sb.append("_");
			sb.append(appKey);
			actionName = sb.toString();
		}
		return actionName;
	}
	
	private class ConfigContainertDefaultReceiver extends BroadcastReceiver{
		private String iActionName = null;
		
		public ConfigContainertDefaultReceiver(String iActionName){
			this.iActionName = iActionName;
		}

		@Override
		public void onReceive(Context context, Intent intent) {
			LogUtil.Logi(TAG, "ConfigContainertDefaultReceiver onReceive");
			if (intent != null) {
				String action = intent.getAction();
				LogUtil.Logi(TAG, "action : "+action);
				// Case-insensitive match against the action this receiver was built for. A match
				// starts a background observer notification instead of notifying inside onReceive.
				if(!StringUtils.isBlank(action)&&action.equalsIgnoreCase(iActionName)){
					initServiceAsyncTask task = new initServiceAsyncTask();
					task.execute(false);
				}
			}
		}
	}
	
	/**
	 * A blank value, including a blank default returned while the service is absent, gives an
	 * immutable empty list; a JSON parse failure gives a new mutable empty list instead.
	 */
	public List<String> getConfigListByKey(String appKey,String groupName,String key,String defaultVal){
		String value = getConfig(appKey, groupName, key, defaultVal);
		if (StringUtils.isBlank(value)) {
			return Collections.emptyList();
		}
		try {
			return JSON.parseObject(value, new TypeReference<List<String>>() {});
		} catch (Exception e) {
			LogUtil.Loge(TAG, 
					"[getConfigListByKey]string value to list action fail! "
					+ "content:" + value + ",detail:" + e.getMessage());
		}
		return new ArrayList<String>();
	}
	
	/**
	 * Same two empty results as the list variant: an immutable empty map for a blank value, and a
	 * new mutable HashMap when parsing fails.
	 */
	public Map<String,String> getConfigMapByKey(String appKey,String groupName,String key,String defaultVal){
		String value = getConfig(appKey, groupName, key, defaultVal);
		if (StringUtils.isBlank(value)) {
			return Collections.emptyMap();
		}
		try {
			return JSON.parseObject(value, new TypeReference<Map<String,String>>() {});
		} catch (Exception e) {
			LogUtil.Loge(TAG, 
					"[getConfigMapByKey]string value to map action fail! "
					+ "content:" + value + ",detail:" + e.getMessage());
		}
		return new HashMap<String,String>();
	}
	
	public void addIntentActionGroupNames(String [] groupNames){
		if(groupNames==null||groupNames.length<=0){
			return;
		}
		// As in addExtraGroup, the names are dropped, not queued, while the service is absent.
		if (configCenterService == null) {
			initService();
			LogUtil.Loge(TAG, 
					"[addIntentActionGroupNames]configCenterService didn't init," 
					+ "groupNames:" + groupNames);
			return;
		}
		try {
			configCenterService.addIntentActionGroupNames(groupNames);
		} catch (Exception e) {
			LogUtil.Loge(TAG, 
					"[addIntentActionGroupNames]configCenterService addIntentActionGroupNames exception,"
					+ "groupNames:" + groupNames + ",detail:" + e.getMessage());
		}
	}
	
	/**
	 * A blank group gives null. An absent service gives the default action with no appKey suffix,
	 * which is the action initialize registers a receiver for. An exception from the service also
	 * gives null.
	 */
	public String getIntentActionNameByGroupName(String groupName){
		String actionName = null;
		if(StringUtils.isBlank(groupName)){
			return actionName;
		}
		if (configCenterService == null) {
			initService();
			actionName = getDefaultIActionName(null);
			LogUtil.Loge(TAG, 
					"[getIntentActionNameByGroupName]configCenterService didn't init," 
					+ "groupNames:" + groupName+",actionName="+actionName);
			return actionName;
		}
		try {
			actionName = configCenterService.getIntentActionNameByGroupName(groupName);
		} catch (Exception e) {
			LogUtil.Loge(TAG, 
					"[getIntentActionNameByGroupName]configCenterService getIntentActionNameByGroupName exception,"
					+ "groupName:" + groupName + ",detail:" + e.getMessage());
		}
		return actionName;
	}
}
