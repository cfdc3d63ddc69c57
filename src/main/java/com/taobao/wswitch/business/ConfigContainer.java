/*
 * Keeps one app's runtime configuration groups in memory and keeps them in step with local storage
 * and the server, as a lazily created singleton that extends Observable. A public init registers
 * group names, reads the app key and environment from SDKConfig, registers the xcmd listener, and
 * then loads stored entries on the shared executor before asking for any groups still missing. A
 * missing group is fetched either through a config-token exchange or, after ten seconds, through a
 * detail request made with the token. updateRuntimeConfigs and saveConfigs2disk take new configs
 * into memory and onto disk, and each change is announced to subscribers with a broadcast Intent.
 * All maps use the key built by EntityHelper.getConfigNameKey from mAppKey and the group name, and
 * mLoadedConfigMap serves as a set of one-shot flags.
 */
package com.taobao.wswitch.business;

import android.content.Context;
import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.taobao.wswitch.api.util.StringUtils;
import com.taobao.wswitch.model.Config;
import com.taobao.wswitch.model.ConfigToken;
import com.taobao.wswitch.model.ValidConfig;
import com.taobao.wswitch.net.request.ConfigDetaiInitRequest;
import com.taobao.wswitch.net.request.ConfigTokenManager;
import com.taobao.wswitch.net.request.ConfigTokenRequest;
import com.taobao.wswitch.util.CCFileUtil;
import com.taobao.wswitch.util.ConfigCenterExecutorFactory;
import com.taobao.wswitch.util.ConfigStatusUtil;
import com.taobao.wswitch.util.EntityHelper;
import com.taobao.wswitch.util.ReceiptUtil;
import com.taobao.wswitch.util.UserTrackUtil;
import com.taobao.wswitch.util.VersionUtil;
import com.taobao.wswitch.xcmd.listener.WswitchXcmdExListener;
import com.taobao.wswitch.xcmd.listener.XcmdUtils;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Observable;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import mtopsdk.common.util.ConfigStoreManager;
import mtopsdk.common.util.TBSdkLog;
import mtopsdk.common.util.TBSdkLog.LogEnable;
import mtopsdk.mtop.domain.EnvModeEnum;
import mtopsdk.mtop.global.SDKConfig;
import mtopsdk.mtop.intf.MtopSetting;
import mtopsdk.mtop.xcommand.XcmdEventMgr;

public class ConfigContainer extends Observable {
    private static final String TAG = "wswitch.ConfigContainer";
    /**
     * Volatile so that the double-checked locking in getInstance hands other threads a fully
     * constructed instance.
     */
    private static volatile ConfigContainer mIntance;
    /**
     * 已注册的需要进行动态配置的group集合
     */
    private final CopyOnWriteArrayList<String> mAllBizGroupNames = new CopyOnWriteArrayList<String>();
    /**
     * 动态配置的group初始化情况
     */
    private final ConcurrentMap<String, Object> mLoadedConfigMap = new ConcurrentHashMap<String, Object>();
    /**
     * 保存最新的动态配置实体队列
     */
    private final Map<String, ValidConfig> mConfigMap = new ConcurrentHashMap<String, ValidConfig>();
    /**
     * groupName与广播actionName之间的映射关系
     */
    private final Map<String, String> mIntentNameMap = new ConcurrentHashMap<String, String>();

    /**
     * Filled once from the package's versionName by initAppVersion and sent with token requests;
     * it stays null if that lookup fails.
     */
    public String mAppVersion = null;
    /**
     * Set by initAppKeyAndIsPrd to true only when the environment is ONLINE or PREPARE.
     */
    public boolean mIsPrd = true;
    /**
     * Stays null until a call with legal parameters reaches the private init; sendBroadcastMsg
     * does nothing while it is null.
     */
    public Context mGlobalContext = null;
    public EnvModeEnum envMode = EnvModeEnum.ONLINE;

    //当前挂载的APPKEY
    private String mAppKey = null;
    /**
     * 默认IntentActionName
     */
    private String defaultIActionName = null;

    /**
     * Filled during the first local load from XcmdUtils when it is still blank, and also pushed
     * into MtopSetting at that point.
     */
    private String xcmdVersion = null;

    //标记WswitchXcmdListener是否已注册到XcmdEventMgr中，避免重复添加
    private volatile boolean isInitXcmdListener = false;

    /**
     * 广播类型的extra key
     */
    private String broadcastType = null;

    /**
     * Private so that every caller shares the one instance from getInstance.
     */
    private ConfigContainer() {
    }

    /**
     * The second null check inside the lock stops two threads that both saw null from each
     * creating an instance.
     */
    public static ConfigContainer getInstance() {
        if (mIntance == null) {
            synchronized (ConfigContainer.class) {
                if (mIntance == null) {
                    mIntance = new ConfigContainer();
                }
            }
        }
        return mIntance;
    }

    /**
     * Returns true only when the app key is non-empty, the context is non-null and at least one
     * group name is given; the local flag holds true for legal input despite its name. Only the
     * first failing check is logged.
     */
    private boolean isParamLegal(String appKey, Context context, String[] groupNames) {
        boolean isIllegal = true;
        if (StringUtils.isEmpty(appKey)) {
            isIllegal = false;
            TBSdkLog.w(TAG, "[isParamLegal]init param appKey is null!");
        } else if (context == null) {
            isIllegal = false;
            TBSdkLog.w(TAG, "[isParamLegal]init param context is null!");
        } else if (groupNames == null || groupNames.length < 1) {
            isIllegal = false;
            TBSdkLog.w(TAG, "[isParamLegal]init param groupNames is null!");
        }

        return isIllegal;
    }

    /**
     * 初始化时的入口函数，调用后将配置组名注册到WSwitch中，并加载本地配置、发起配置请求。
     *
     * @param context
     * @param groupNames      注册配置组名
     */
    @Deprecated
    public void init(String appKey, String deviceId, String appVersion, Context context,
                     boolean isPrd, String[] groupNames) {
        // Group names are registered before the private init runs, so they stay registered even
        // when the parameter check there fails and returns early. Only a Throwable removes them
        // again. The appKey logged here is mAppKey, which the private init reads from SDKConfig.
        try {
            if (TBSdkLog.isLogEnable(LogEnable.DebugEnable)) {
                TBSdkLog.d(TAG, "[init]ConfigContainer init invoke start");
            }
            mAllBizGroupNames.addAllAbsent(Arrays.asList(groupNames));
            // The context and group names are passed on, while mAppKey, mAppVersion and mIsPrd are
            // taken from SDKConfig and the package rather than from the other arguments.
            init(context, groupNames);

            if (TBSdkLog.isLogEnable(LogEnable.InfoEnable)) {
                StringBuilder builder = new StringBuilder("[init]init appKey with:");
                builder.append(mAppKey).append(",groupNames:").append(Arrays.toString(groupNames));
                builder.append(", ThreadName:").append(Thread.currentThread().getName());
                TBSdkLog.i(TAG, builder.toString());
            }
        } catch (Throwable e) {
            // Rolls back the registration so that a failed init does not leave these groups
            // counted by getMissedConfigGroupNames or by the contains checks in the getters.
            mAllBizGroupNames.removeAll(Arrays.asList(groupNames));
            if (TBSdkLog.isLogEnable(LogEnable.WarnEnable)) {
                StringBuilder builder = new StringBuilder("[init]init fail!,appKey:");
                builder.append(mAppKey).append(",groupNames:").append(Arrays.toString(groupNames));
                builder.append(", ThreadName:").append(Thread.currentThread().getName());
                TBSdkLog.w(TAG, builder.toString(), e);
            }
        }
    }

    /**
     * Reuses the stored app key, version and environment flag, so a caller only supplies the
     * context and groups; getConfig and addExtraGroup call it to register a group they first see.
     */
    public void initialize(Context context, String[] groupNames) {
        this.init(mAppKey, null, mAppVersion, context, mIsPrd, groupNames);
    }

    /**
     * 初始化：校验参数后加载本地配置并发起配置请求。
     *
     * @param context
     * @param groupNames 注册配置组名
     */
    private void init(Context context, String[] groupNames) {
        //initAppKeyAndIsPrd 方法需要放置在isParamLegal方法前面
        initAppKeyAndIsPrd();

        // mAppKey must already be set by initAppKeyAndIsPrd at this point; otherwise every call
        // would fail here with "appKey is null".
        if (!isParamLegal(mAppKey, context, groupNames)) {
            TBSdkLog.w(TAG, "[init]init params is illegal,pls check!");
            return;
        }
        mGlobalContext = context;
        ReceiptUtil.init(context, mAppKey);
        initAppVersion(mGlobalContext);
        // Guarded by isInitXcmdListener, so repeated init calls do not register the listener more
        // than once.
        addXcmdListener();
        loadLocalAndRequestConfig(mGlobalContext, Arrays.asList(groupNames));
    }

    /**
     * 发起业务配置同步请求
     */
    public void sendConfigSyncRequest(final String defaultUpdateFlag) {

        // Runs on the shared executor so that callers, including app startup, never wait on the
        // token lookup or on a network request.
        Runnable task = new Runnable() {
            @Override
            public void run() {
                try {
                    // An empty result means every registered group already has a current cached
                    // config or a request in flight, so nothing is sent.
                    Set<String> missedGroupNameSets = getMissedConfigGroupNames();
                    if (missedGroupNameSets == null || missedGroupNameSets.isEmpty()) {
                        if (TBSdkLog.isLogEnable(LogEnable.DebugEnable)) {
                            TBSdkLog.d(
                                    TAG,
                                    "[sendConfigSyncRequest]there is no ConfigGroup missed!groupNames:"
                                            + JSON.toJSONString(mAllBizGroupNames));
                        }
                        return;
                    }
                    String[] missedConfigGroupNames = new String[missedGroupNameSets.size()];
                    missedGroupNameSets.toArray(missedConfigGroupNames); //填充数组
                    ConfigToken configToken = ConfigTokenManager.getInstance().getConfigToken();
                    boolean isCfgTokenMiss = ConfigTokenManager.getInstance().isLocalConfigTokenMiss(
                            configToken);
                    // Without a local config token the missing group names are first exchanged for
                    // one; with a token the detail request is put off by ten seconds through
                    // sendDelayConfigSyncRequest.
                    if (isCfgTokenMiss) {
                        //将groupNames提交至服务端，换取cfgToken
                        ConfigTokenRequest.synConfigTokenRequest(missedConfigGroupNames, 0, mAppVersion);
                    } else {
                        //延时从WSwitchCenter中同步配置数据
                        sendDelayConfigSyncRequest();
                    }
                } catch (Throwable e) {
                    TBSdkLog.w(TAG, "[sendConfigSyncRequest]RequestConfig error", e);
                } finally {
                    // This finally block also runs after the early return above, so the flag is
                    // armed even when nothing was missing. Only the first sync passes a non-blank
                    // flag, and the check stops a second timer once the flag is set.
                    if (!StringUtils.isBlank(defaultUpdateFlag) && !isLoaded(defaultUpdateFlag)) {
                        //60s后允许非外部请求也触发更新的请求
                        Runnable setUpdateFlagTask = new Runnable() {

                            @Override
                            public void run() {
                                if (TBSdkLog.isLogEnable(LogEnable.DebugEnable)) {
                                    TBSdkLog.d(TAG,
                                            "[sendConfigSyncRequest] set allow update flag runnable called. defaultUpdateFlag="
                                                    + defaultUpdateFlag);
                                }

                                markAsLoaded(defaultUpdateFlag);
                            }

                        };
                        // After 60 s the flag is set, which lets later calls to
                        // loadLocalAndRequestConfig start a fresh sync instead of being skipped.
                        ConfigCenterExecutorFactory.getDefaultScheduledExecutorService().schedule(
                                setUpdateFlagTask, 60 * 1000, TimeUnit.MILLISECONDS);
                    }
                }
            }
        };

        ConfigCenterExecutorFactory.getDefaultScheduledExecutorService().submit(task);
    }

    /**
     * 延时发送请求
     */
    private void sendDelayConfigSyncRequest() {
        // The missing set is computed again when the task runs, so groups that arrived or were
        // enqueued during the ten-second wait are left out.
        Runnable delayConfigSyncTask = new Runnable() {
            @Override
            public void run() {
                try {
                    if (TBSdkLog.isLogEnable(LogEnable.DebugEnable)) {
                        TBSdkLog.d(TAG, "[sendDelayConfigSyncRequest] delayConfigSyncTask called");
                    }

                    Set<String> missedGroupNameSets = getMissedConfigGroupNames();
                    if (missedGroupNameSets == null || missedGroupNameSets.isEmpty()) {
                        if (TBSdkLog.isLogEnable(LogEnable.DebugEnable)) {
                            TBSdkLog.d(
                                    TAG,
                                    "[sendConfigDelayRequest]there is no ConfigGroup missed!groupNames:"
                                            + JSON.toJSONString(mAllBizGroupNames));
                        }
                        return;
                    }
                    String[] configGroupNames = new String[missedGroupNameSets.size()];
                    missedGroupNameSets.toArray(configGroupNames); //填充数组
                    ConfigToken configToken = ConfigTokenManager.getInstance().getConfigToken();
                    boolean isCfgTokenMiss = ConfigTokenManager.getInstance().isLocalConfigTokenMiss(
                            configToken);
                    // The token is checked again because it may have expired during the wait; in
                    // that case this task asks for a new token instead of config details.
                    if (isCfgTokenMiss) {
                        //将groupNames提交至服务端，换取cfgToken
                        ConfigTokenRequest.synConfigTokenRequest(configGroupNames, 0, mAppVersion);
                    } else {
                        //完成从WSwitchCenter中同步配置数据
                        ConfigDetaiInitRequest.configSyncByInit(configGroupNames, configToken.token);
                    }
                } catch (Throwable e) {
                    TBSdkLog.w(TAG, "[sendDelayConfigSyncRequest]RequestConfig error", e);
                }
            }
        };

        // Ten-second delay, counted from when sendConfigSyncRequest found a valid token.
        ConfigCenterExecutorFactory.getDefaultScheduledExecutorService().schedule(
                delayConfigSyncTask, 10 * 1000, TimeUnit.MILLISECONDS);
    }

    /**
     * 判断是否初始化分组
     *
     * @param configNameKey
     * @return
     */
    private boolean isLoaded(String configNameKey) {
        // A blank key always counts as not loaded, so blank keys never match a stored flag.
        return StringUtils.isBlank(configNameKey) ? false : mLoadedConfigMap
                .containsKey(configNameKey);
    }

    /**
     * Returns true only for the call that first stores the key; a blank key or a key already
     * stored gives false. The map is used as a set, with each key stored as its own value.
     */
    private boolean markAsLoaded(String configNameKey) {
        return StringUtils.isBlank(configNameKey) ? false : (mLoadedConfigMap.putIfAbsent(
                configNameKey, configNameKey) == null);
    }

    /**
     * 添加配置增量group
     *
     * @param appKey
     * @param groupName
     * @param isAllowedDelay
     */
    @Deprecated
    public void addExtraGroup(String appKey, String groupName, boolean isAllowedDelay) {
        // With a known context the group goes through the full initialize path and starts loading
        // at once. Before any init it is only registered, and it is fetched later because
        // getMissedConfigGroupNames covers every registered name.
        if (StringUtils.isEmpty(groupName)) {
            return;
        }

        if (mGlobalContext != null) {
            initialize(mGlobalContext, new String[]{groupName});
        } else {
            mAllBizGroupNames.add(groupName);
        }
    }

    /**
     * 加载本地配置内容以及远程的
     *
     * @param context
     * @param groupNameList
     */
    private void loadLocalAndRequestConfig(final Context context, final List<String> groupNameList) {
        if (context == null || groupNameList == null) {
            TBSdkLog.w(TAG, "[loadLocalAndRequestConfig]params error:context|gNames is null!");
            return;
        }

        // The app key is copied once so that the prefix and the flag key below are built from the
        // same value.
        final String appKey = mAppKey;
        final String prefix = EntityHelper.getConfigNameKeyPrefix(appKey);
        if (StringUtils.isBlank(prefix)) {
            return;
        }

        // This per-app flag is set 60 s after the first sync, by the timer in
        // sendConfigSyncRequest.
        final String defaultAllowUpdateFlag = EntityHelper.getConfigNameKey(appKey,
                "DEFAULT_ALLOW_UPDATE_FLAG");

        // Runs the task when local data has not been read yet, or once the 60-second flag is set.
        // For example, init at t=0 loads and syncs; init at t=30 s does nothing; init at t=90 s
        // only sends a sync with no flag.
        if (!isLoaded(prefix) || isLoaded(defaultAllowUpdateFlag)) {

            // 在另一个线程中进行，不影响应用启动

            ConfigCenterExecutorFactory.getDefaultScheduledExecutorService().submit(new Runnable() {
                @Override
                public void run() {
                    // 本地加载配置
                    if (!isLoaded(prefix)) {
                        // Marks the prefix as loaded in its finally block, so a second call does
                        // not read storage again even after a failed read.
                        loadLocalConfig(context, prefix);

                        // load x-cmd-version
                        if (StringUtils.isBlank(getXcmdVersion())) {
                            String xcmdVersion = XcmdUtils.queryXcmdVersion();

                            if (!StringUtils.isBlank(xcmdVersion)) {
                                //为ConfigContainer中變量賦值
                                setXcmdVersion(xcmdVersion);
                                //为MtopSetting、xcmdVersion赋值
                                MtopSetting.setXcmdVersion(xcmdVersion);
                            }

                            TBSdkLog.i(TAG, "[loadLocalAndRequestConfig]load x-cmd-version="
                                    + xcmdVersion);
                        }

                        // 请求网络
                        sendConfigSyncRequest(defaultAllowUpdateFlag);
                    }

                    // On the first run this is normally still false because the flag is only set
                    // 60 s later; it is what triggers a sync on later calls.
                    if (isLoaded(defaultAllowUpdateFlag)) {
                        sendConfigSyncRequest(null);
                    }
                }
            });
        }
    }

    /**
     * 从本地文件系统中加载动态化配置数据
     *
     * @param context
     * @param prefix
     */
    private void loadLocalConfig(Context context, String prefix) {
        // 本地缓存，动态化配置加载
        try {
            // Reads every stored entry whose key starts with the app's prefix; keys are the same
            // config-name keys used in mConfigMap.
            Map<String, String> configMap = ConfigStoreManager.getInstance()
                    .getAllConfigItemsByPrefix(context, "ConfigCenterStore",
                            prefix);

            if (configMap == null || configMap.isEmpty()) {
                if (TBSdkLog.isLogEnable(LogEnable.WarnEnable)) {
                    TBSdkLog.w(TAG,
                            "[loadLocalConfig] local cache file is blank. prefix=" + prefix);
                }
                return;
            }

            boolean needNotifyDefault = false;

            for (Map.Entry<String, String> entry : configMap.entrySet()) {
                String groupNameKey = entry.getKey();

                // Entries already marked loaded are skipped, so a repeated load never replaces a
                // config in memory with an older stored one.
                if (StringUtils.isBlank(groupNameKey) || isLoaded(groupNameKey)) {
                    continue;
                }
                /**
                 * 正确性校验
                 */
                String content = entry.getValue();
                // Empty and unparseable entries are still marked loaded, so they are not examined
                // again and stay out of mConfigMap.
                if (StringUtils.isEmpty(content)) {
                    markAsLoaded(groupNameKey);
                    continue;
                }

                //格式非法,未能解出有效的ValidConfig
                ValidConfig validConfig = EntityHelper.string2ValidConfig(content);
                if (validConfig == null) {
                    markAsLoaded(groupNameKey);
                    continue;
                }

                //在mConfigMap缓存起来
                mConfigMap.put(groupNameKey, validConfig);
                markAsLoaded(groupNameKey);

                //发送广播消息
                String mActionName = mIntentNameMap.get(groupNameKey);
                // Groups with their own action get an individual "load" broadcast; all others
                // share one default broadcast sent after the loop.
                if (!StringUtils.isBlank(mActionName)) {
                    sendBroadcastMsg(mActionName, "load");
                } else {
                    needNotifyDefault = true;
                }

                if (TBSdkLog.isLogEnable(LogEnable.InfoEnable)) {
                    TBSdkLog.i(TAG, "[loadLocalConfig]load local config successful,groupName:"
                            + groupNameKey);
                }
            }

            if (needNotifyDefault) {
                sendDefaultActionBroadcastMsg("load");
            }
        } catch (Exception e) {
            TBSdkLog.w(TAG, "[loadLocalConfig] load local config error,detail:", e);
        } finally {
            // Runs on success, on an empty store and on an exception, so local loading is tried
            // only once per prefix.
            markAsLoaded(prefix);
        }

    }

    /**
     * 保存到磁盘
     *
     * @param map
     * @return
     */
    public boolean saveConfigs2disk(Map<String, ValidConfig> map) {
        // Locks the instance so that two batches are never written to disk at the same time.
        synchronized (this) {
            boolean result = true;
            // A null or empty map returns false without writing anything.
            if (null != map && !map.isEmpty()) {
                for (Map.Entry<String, ValidConfig> entry : map.entrySet()) {
                    ValidConfig itemConfig = entry.getValue();
                    // Null values are skipped without changing the result.
                    if (itemConfig != null) {
                        try {
                            if (TBSdkLog.isLogEnable(LogEnable.DebugEnable)) {
                                StringBuilder builder = new StringBuilder(
                                        "[saveConfigs2disk]save config content with appKey:");
                                builder.append(mAppKey).append(",configName:")
                                        .append(itemConfig.getConfigName());
                                builder.append(",config:").append(itemConfig);
                                TBSdkLog.d(TAG, builder.toString());
                            }
                            // Each config is stored as JSON under its own configName. A failed
                            // write or an exception makes the result false and is reported to
                            // UserTrackUtil, and the loop still goes on to the remaining entries.
                            boolean writeResult = CCFileUtil.save(mGlobalContext, mAppKey,
                                    itemConfig.getConfigName(), JSON.toJSONString(itemConfig));
                            if (!writeResult) {
                                result = false;
                                UserTrackUtil.commitFail("SaveConfigError",
                                        itemConfig.getConfigUniqueKey(), null);
                            }
                        } catch (Exception e) {
                            result = false;
                            UserTrackUtil.commitFail("SaveConfigError",
                                    itemConfig.getConfigUniqueKey(), null);
                            TBSdkLog.w(TAG,
                                    "[saveConfigs2disk]save config to disk error,groupName:"
                                            + entry.getKey());
                        }
                    }
                }
            } else {
                result = false;
            }
            return result;
        }
    }

    /**
     * 从已注册的配置组名中找出信息还未拉取过来的groupNames集合
     *
     * @return
     */
    private Set<String> getMissedConfigGroupNames() {
        // Returns a new set each time, so callers may change it without touching shared state.
        Set<String> missedConfigGroupNameSet = new HashSet<String>();

        //若本地缓存的配置数据为空
        if (mConfigMap == null || mConfigMap.isEmpty()) {
            missedConfigGroupNameSet.addAll(mAllBizGroupNames);
            return missedConfigGroupNameSet;
        }

        // Works on an array copy of the registered names.
        String[] itemConfigGroupNames = new String[mAllBizGroupNames.size()];
        mAllBizGroupNames.toArray(itemConfigGroupNames);                                        //填充数组

        /**
         * 循环检测本地缓存的ValidConfig信息是否是最新的
         */
        for (String groupName : itemConfigGroupNames) {
            if (StringUtils.isEmpty(groupName)) {
                continue;
            }

            String configGroupNameKey = EntityHelper.getConfigNameKey(mAppKey, groupName);
            // Groups whose fetch is already queued and still valid are skipped, so the same group
            // is not requested twice.
            if (ConfigStatusUtil.isGroupNameEnqueuedAndValid(configGroupNameKey)) {
                //配置拉取请求正在处理中
                continue;
            }

            // A group whose key cannot be built still counts as missing.
            if (StringUtils.isEmpty(configGroupNameKey)) {
                missedConfigGroupNameSet.add(groupName);
                continue;
            }

            ValidConfig cacheValidConfig = mConfigMap.get(configGroupNameKey);
            if (cacheValidConfig == null) {
                //本地还没有这个配置的ValidConfig信息，需要加入请求队列中
                missedConfigGroupNameSet.add(groupName);
            } else if (VersionUtil.isCurVersionMiss(cacheValidConfig)) {
                //若与本地最新的版本号比对后，发现缓存的版本已经过期，需要加入请求队列中
                missedConfigGroupNameSet.add(groupName);
                if (TBSdkLog.isLogEnable(LogEnable.DebugEnable)) {
                    TBSdkLog.d(TAG,
                            "[getMissedConfigGroupNames]ConfigGroupNames.version.expired,groupNameKey:"
                                    + configGroupNameKey);
                }
            }
        }

        if (TBSdkLog.isLogEnable(LogEnable.InfoEnable)) {
            StringBuilder builder = new StringBuilder("[getMissedConfigGroupNames]appKey:");
            builder.append(mAppKey).append(",missedGroupNames:").append(missedConfigGroupNameSet);
            TBSdkLog.i(TAG, builder.toString());
        }

        return missedConfigGroupNameSet;
    }

    /**
     * 在订阅配置时，同时将相关的配置项的groupName与intentActionName之间的映射关系记录到动态配置的框架中，方便动态配置更新后，发送广播消息给各个订阅者。
     *
     * @param gNames
     */
    public void addIntentActionNameMapping(String[] gNames) {
        // Existing mappings are never overwritten; a name gets an action only when its key has
        // none or a blank one.
        if (gNames == null || gNames.length <= 0) {
            return;
        }

        for (String gName : gNames) {
            if (StringUtils.isBlank(gName)) {
                continue;
            }
            String cgNameKey = EntityHelper.getConfigNameKey(mAppKey, gName);
            if (StringUtils.isBlank(mIntentNameMap.get(cgNameKey))) {
                String mActionName = EntityHelper.getIActionNameByGroupName(mAppKey, gName);
                mIntentNameMap.put(cgNameKey, mActionName);
                if (TBSdkLog.isLogEnable(LogEnable.InfoEnable)) {
                    TBSdkLog.i(TAG, "[addIntentActionNameMapping]add action:groupNameKey:" + cgNameKey
                            + ",actionName:" + mActionName);
                }
            }
        }
    }

    /**
     * appKey对应的默认actionName
     *
     * @param appKey
     * @return
     */
    private String getDefaultIActionName(String appKey) {
        // A blank app key returns a fresh lookup each time without caching it. Otherwise the first
        // lookup is stored in defaultIActionName and returned on later calls, even if a different
        // app key is passed then.
        return StringUtils.isBlank(appKey) ? EntityHelper
                .getIActionNameByAppKey(appKey) : StringUtils.isBlank(defaultIActionName) ? defaultIActionName = EntityHelper
                .getIActionNameByAppKey(appKey)
                : defaultIActionName;
    }

    /**
     * 当前分组是否已经注册过
     */
    public boolean isGroupEverRequested(String groupName) {
        // A blank name returns true, so callers treat it as already registered and do not try to
        // register it.
        if (StringUtils.isBlank(groupName)) {
            return true;
        }
        return mAllBizGroupNames.contains(groupName);
    }

    /**
     * 判断这个group组是否需要向服务端请求更新
     *
     * @param groupName
     * @param gid
     * @param version
     * @return true：表示处于一个cache miss状态，需要向服务端进行请求更新。
     */
    public boolean isGroupCacheMiss(String groupName, long gid, long version) {
        // Empty names return false, so they never trigger a request.
        boolean bool = false;
        if (!StringUtils.isEmpty(groupName)) {
            // The key is built from mAppKey and groupName. It is a miss when nothing is cached,
            // when a non-zero gid differs from the cached id, or when the cached version is lower.
            // Example: cached id 5, version 3: (0,4) is a miss because 3<4; (7,3) is a miss; (5,3)
            // and (0,2) are not.
            String configNameKey = EntityHelper.getConfigNameKey(mAppKey, groupName);
            ValidConfig preValidConfig = mConfigMap.get(configNameKey);
            /*若变量不存在、gid不一致或版本v参数大于缓存的v参数时，则该变量信息已过期*/
            bool = preValidConfig == null
                    || (gid != 0 && gid != preValidConfig.getId()
                    || preValidConfig.getVersion() < version);
        }
        return bool;
    }

    /**
     * Reads the raw cached entry without the registration check or lazy initialize used by
     * getConfigByGroupName.
     */
    public ValidConfig getValidConfigByGroupName(String groupName) {
        if (StringUtils.isEmpty(groupName)) {
            return null;
        }

        String configNameKey = EntityHelper.getConfigNameKey(mAppKey, groupName);
        if (StringUtils.isEmpty(configNameKey)) {
            return null;
        }

        ValidConfig vcfg = mConfigMap.get(configNameKey);
        return vcfg;
    }

    /**
     * 根据groupName,获得内存中的config
     *
     * @param groupName
     * @return
     */
    public Config getConfigByGroupName(String groupName) {
        return this.getConfigByGroupName(mAppKey, groupName);
    }

    /**
     * @param appKey
     * @param groupName
     * @return
     * @deprecated
     */
    @Deprecated
    public Config getConfigByGroupName(String appKey, String groupName) {
        // The key is built from mAppKey, not from the appKey argument.
        Config config = null;
        if (StringUtils.isEmpty(groupName)) {
            return config;
        }

        String configNameKey = EntityHelper.getConfigNameKey(mAppKey, groupName);
        if (StringUtils.isEmpty(configNameKey)) {
            return config;
        }

        // An unknown group is registered and loaded through initialize, and null is returned for
        // this call; a later call may then find the config once it has loaded or been fetched.
        if (isLoaded(configNameKey) || mAllBizGroupNames.contains(groupName)) {
            ValidConfig vcfg = mConfigMap.get(configNameKey);
            if (vcfg != null) {
                // Only the converted Config goes to the caller; the ValidConfig in the map is not
                // handed out.
                config = EntityHelper.vcfg2cfg(vcfg);

                if (TBSdkLog.isLogEnable(LogEnable.DebugEnable)) {
                    StringBuilder builder = new StringBuilder(
                            "[getConfigByGroupName] groupName:");
                    builder.append(groupName).append(",config=")
                            .append(config);
                    TBSdkLog.d(TAG, builder.toString());
                }
            }
        } else {
            this.initialize(mGlobalContext, new String[]{groupName});
        }

        return config;
    }

    /**
     * @param groupName
     * @return
     * @deprecated
     */
    @Deprecated
    public Config getConfig(String groupName) {
        return this.getConfigByGroupName(groupName);
    }

    /**
     * 从配置集合中筛选出需要更新的配置项目
     *
     * @param curConfigMap
     * @return
     */
    public Map<String, ValidConfig> getNeedUpdateConfigs(
            Map<String, ValidConfig> curConfigMap) {
        // When either map is empty the input map itself is returned, null values included, so the
        // caller may get back the same instance.
        if (curConfigMap == null || curConfigMap.isEmpty() || mConfigMap == null
                || mConfigMap.isEmpty()) {
            return curConfigMap;
        }

        // Keeps entries that are not cached yet or whose value is not equal to the cached one;
        // unchanged and null values are left out.
        Map<String, ValidConfig> configsNeedUpdate = new ConcurrentHashMap<String, ValidConfig>();

        for (Map.Entry<String, ValidConfig> entry : curConfigMap.entrySet()) {
            ValidConfig validConfig = entry.getValue();
            if (validConfig != null) {
                ValidConfig cfgExist = mConfigMap.get(entry.getKey());
                if (cfgExist == null) {
                    configsNeedUpdate.put(entry.getKey(), validConfig);
                } else {
                    if (!validConfig.equals(cfgExist)) {
                        configsNeedUpdate.put(entry.getKey(), validConfig);
                    }
                }
            }
        }
        return configsNeedUpdate;
    }

    /**
     * 注册WswitchXcmdExListener，监听xcmd通道的配置更新指令
     */
    private void addXcmdListener() {
        try {
            // The flag is set after the check even when the listener was already added, but not
            // when adding throws, so a failed registration is tried again on the next init.
            if (!isInitXcmdListener) {
                XcmdEventMgr.getInstance().addNewXcmdListener(
                        WswitchXcmdExListener.getInstance());

                if (TBSdkLog.isLogEnable(LogEnable.InfoEnable)) {
                    TBSdkLog.i(TAG, "[addXcmdListener] add Wswitch Xcmd Listener succeed.");
                }
            }
            isInitXcmdListener = true;

        } catch (Exception e) {
            TBSdkLog.w(TAG, "[addXcmdListener]add Wswitch XcmdListener fail！detail：", e);
        }
    }

    /**
     * 释放资源，取消监听xcmd通道的配置更新
     */
    public void uninit() {
        try {
            // Clears the flag, so a later init registers the listener again. Cached configs and
            // registered group names stay in memory.
            XcmdEventMgr.getInstance().removeNewXcmdListener(
                    WswitchXcmdExListener.getInstance());

            isInitXcmdListener = false;

            if (TBSdkLog.isLogEnable(LogEnable.InfoEnable)) {
                TBSdkLog.i(TAG, "[uninit] remove Wswitch Xcmd Listener succeed.");
            }
        } catch (Exception e) {
            TBSdkLog.w(TAG, "[uninit]remove WswitchXcmdExListener fail！detail：", e);
        }
    }

    /**
     * 更新现有的配置信息,传入配置非空时返回true
     *
     * @param map
     * @return
     */
    public boolean updateRuntimeConfigs(Map<String, ValidConfig> map) {
        // Returns false for null or empty input; any other input returns true, even when every
        // value is null.
        if (map == null || map.isEmpty()) {
            return false;
        }

        boolean result = true;

        // Every config is stored before any broadcast goes out, so receivers that read configs see
        // the whole batch.
        for (Map.Entry<String, ValidConfig> entry : map.entrySet()) {
            if (entry.getValue() != null) {
                mConfigMap.put(entry.getKey(), entry.getValue());
            }
        }

        // 发送广播消息
        boolean needNotifyDefault = false;

        for (Map.Entry<String, ValidConfig> entry : map.entrySet()) {
            if (entry.getValue() == null) {
                continue;
            }

            ValidConfig validConfig = entry.getValue();
            // The broadcast key is rebuilt from mAppKey and the config's own name rather than from
            // the map key, so the action lookup depends on configName matching a subscribed group.
            String configGroupNameKey = EntityHelper.getConfigNameKey(
                    mAppKey, validConfig.getConfigName());
            String iAction = mIntentNameMap.get(configGroupNameKey);

            if (TBSdkLog.isLogEnable(LogEnable.InfoEnable)) {
                TBSdkLog.i(TAG,
                        "[updateRuntimeConfigs]send update succeed broadcast, groupNameKey :"
                                + configGroupNameKey + ", actionName:" + iAction);
            }

            if (StringUtils.isBlank(iAction)) {
                needNotifyDefault = true;
            } else {
                sendBroadcastMsg(iAction, "update");
            }
        }

        // All groups without their own action share one default "update" notification per batch.
        if (needNotifyDefault) {
            sendDefaultActionBroadcastMsg("update");
        }

        return result;
    }

    /**
     * 发送广播消息
     *
     * @param mActionName
     * @param type
     */
    private void sendBroadcastMsg(String mActionName, String type) {
        if (mGlobalContext == null) {
            return;
        }
        Intent mIntent = new Intent();
        mIntent.setAction(mActionName);

        // The extra key is built once from the package name plus ".type"; its value is "load" or
        // "update".
        if (StringUtils.isBlank(broadcastType)) {
            broadcastType = mGlobalContext.getPackageName() + ".type";
        }

        mIntent.putExtra(broadcastType, type);

        mGlobalContext.sendBroadcast(mIntent);

        if (TBSdkLog.isLogEnable(LogEnable.InfoEnable)) {
            StringBuilder logBuilder = new StringBuilder("[sendBroadcastMsg]intent actionName:");
            logBuilder.append(mIntent.getAction()).append(",").append(broadcastType).append(":")
                    .append(type);
            TBSdkLog.i(TAG, logBuilder.toString());
        }
    }

    /**
     * 发送默认广播消息
     */
    private void sendDefaultActionBroadcastMsg(String type) {
        // The default action comes from getDefaultIActionName. The fixed notify action is also
        // sent unless it is the same one, so receivers of that action get exactly one broadcast.
        String iAction = getDefaultIActionName(mAppKey);

        sendBroadcastMsg(iAction, type);

        if (TBSdkLog.isLogEnable(LogEnable.InfoEnable)) {
            TBSdkLog.i(TAG,
                    "[sendDefaultActionBroadcastMsg]send DefaultAction BroadcastMsg  for all groupNameKeys, actionName:"
                            + iAction + ",type=" + type);
        }

        /**
         * 同时发送通用的配置更新通知广播
         */
        if (!"com.taobao.taobao.config.update.notify".equals(iAction)) {
            iAction = "com.taobao.taobao.config.update.notify";
            sendBroadcastMsg(iAction, type);

            if (TBSdkLog.isLogEnable(LogEnable.InfoEnable)) {
                TBSdkLog.i(TAG,
                        "[sendDefaultActionBroadcastMsg]send DefaultAction BroadcastMsg for all groupNameKeys, actionName:"
                                + iAction + ",type=" + type);
            }
        }
    }

    /**
     * 根据configGroup、key获得相应的配置。
     *
     * @param appKey
     * @param groupName
     * @param key
     * @param defaultVal
     * @return
     * @deprecated
     */
    @Deprecated
    public <T> T getConfig(String appKey, String groupName, String key, T defaultVal) {
        // Any empty input, an empty cache or an empty key returns defaultVal at once. When the
        // cache is empty, an unknown group is returned the default without being registered.
        if (StringUtils.isEmpty(groupName) || StringUtils.isEmpty(key)) {
            return defaultVal;
        }

        if (mConfigMap == null || mConfigMap.isEmpty()) {
            return defaultVal;
        }

        String configNameKey = EntityHelper.getConfigNameKey(mAppKey, groupName);
        if (StringUtils.isEmpty(configNameKey)) {
            return defaultVal;
        }

        if (isLoaded(configNameKey) || mAllBizGroupNames.contains(groupName)) {
            Config config = null;
            try {
                ValidConfig vcfg = mConfigMap.get(configNameKey);
                // A null or failed conversion, or a missing key, gives defaultVal. An exception is
                // logged and also ends in defaultVal.
                config = EntityHelper.vcfg2cfg(vcfg);

                if (config == null) {
                    return defaultVal;
                }

                if (config.getVal(key) == null) {
                    return defaultVal;
                }

                // The cast is unchecked because of type erasure, so a type mismatch is not caught
                // here and only shows up where the caller uses the result.
                return (T) config.getVal(key);
            } catch (Exception e) {
                if (TBSdkLog.isLogEnable(LogEnable.WarnEnable)) {
                    StringBuilder builder = new StringBuilder("[getConfig] getConfig error,groupName:");
                    builder.append(groupName).append(",key:").append(key).append(",defaultValue:")
                            .append(defaultVal);
                    TBSdkLog.w(TAG, builder.toString(), e);
                }
            } finally {
                if (TBSdkLog.isLogEnable(LogEnable.DebugEnable)) {
                    StringBuilder builder = new StringBuilder("[getConfig] groupName:");
                    builder.append(groupName).append(",key=").append(key);
                    builder.append(",defaultValue=").append(defaultVal).append(",value=");
                    if (config == null) {
                        builder.append("null");
                    } else {
                        builder.append(config.getVal(key));
                    }
                    TBSdkLog.d(TAG, builder.toString());
                }
            }

        } else {
            // The same lazy registration as in getConfigByGroupName: this call returns defaultVal
            // and starts loading the group.
            this.initialize(mGlobalContext, new String[]{groupName});
        }

        return defaultVal;
    }

    /**
     * 根据configGroup、key获得相应的配置。
     *
     * @param groupName
     * @param key
     * @param defaultVal
     * @return
     */
    public <T> T getConfig(String groupName, String key, T defaultVal) {
        // The stored app key is passed on only to fit the older signature; the lookup itself
        // always uses mAppKey.
        return this.getConfig(mAppKey, groupName, key, defaultVal);
    }

    public String getmAppKey() {
        return mAppKey;
    }

    /**
     * 获得相应配置组对应的ActionName
     *
     * @param groupName
     * @return
     */
    public String getIntentActionName(String groupName) {
        if (StringUtils.isBlank(groupName)) {
            return null;
        }
        // Groups without their own mapping fall back to the app's default action, so the result is
        // non-null whenever the default lookup is.
        String cgNameKey = EntityHelper.getConfigNameKey(mAppKey, groupName);
        String mActionName = mIntentNameMap.get(cgNameKey);
        if (StringUtils.isBlank(mActionName)) {
            mActionName = getDefaultIActionName(mAppKey);
        }
        return mActionName;
    }

    /**
     * 获得应用的APP版本号
     *
     * @param context
     */
    private synchronized void initAppVersion(Context context) {
        try {
            // The version is read from the package only while it is blank, so a value already set
            // is kept.
            if (StringUtils.isBlank(mAppVersion)) {
                mAppVersion = context.getPackageManager().getPackageInfo(context.getPackageName(),
                        0).versionName;

                if (TBSdkLog.isLogEnable(LogEnable.InfoEnable)) {
                    TBSdkLog.i(TAG, "[initAppVersion] mAppVersion:" + mAppVersion);
                }
            }
        } catch (Exception e) {
            TBSdkLog.e(TAG, "[initAppVersion]getVersionName error,detail:", e);
        }
    }

    /**
     * 通过SDKConfig获得对应appKey及判断是否为PRD发布类型
     */
    private synchronized void initAppKeyAndIsPrd() {
        try {
            // Reads the app key and environment again on every init, so later inits pick up
            // changes made in SDKConfig. An exception keeps the earlier values.
            SDKConfig sdkConfig = SDKConfig.getInstance();
            EnvModeEnum fEnvMode = sdkConfig.getGlobalEnvMode();

            //环境标记数据填充
            this.envMode = fEnvMode;

            mAppKey = sdkConfig.getGlobalAppKey();

            /*是否为生产环境*/
            mIsPrd = fEnvMode == EnvModeEnum.ONLINE || fEnvMode == EnvModeEnum.PREPARE;

            if (TBSdkLog.isLogEnable(LogEnable.InfoEnable)) {
                StringBuilder builder = new StringBuilder("[initAppKeyAndIsPrd] appkey:");
                builder.append(mAppKey).append(",EnvModeEnum:")
                        .append(fEnvMode).append(",isPrd:").append(mIsPrd);
                TBSdkLog.i(TAG, builder.toString());
            }
        } catch (Exception e) {
            TBSdkLog.w(TAG, "[initAppKeyAndIsPrd]initAppKeyAndIsPrd error,detail:", e);
        }
    }

    public String getXcmdVersion() {
        return xcmdVersion;
    }

    public void setXcmdVersion(String xcmdVersion) {
        this.xcmdVersion = xcmdVersion;
    }

    /**
     * Returns only the cache size. When error logging is on, it also writes every cached config at
     * error level as a side effect.
     */
    public String toString() {
        StringBuilder builder = new StringBuilder("ConfigContainer [");
        builder.append("mConfigMapSize=").append(mConfigMap.size()).append("]");

        if (TBSdkLog.isLogEnable(LogEnable.ErrorEnable)) {
            for (Map.Entry<String, ValidConfig> entry : mConfigMap.entrySet()) {
                Config config = EntityHelper.vcfg2cfg(entry.getValue());
                StringBuilder configBuilder = new StringBuilder(32);
                configBuilder.append("groupNameKey=").append(entry.getKey());
                configBuilder.append(", Config=").append(config);
                TBSdkLog.e(TAG, configBuilder.toString());
            }
        }

        return builder.toString();
    }
}
