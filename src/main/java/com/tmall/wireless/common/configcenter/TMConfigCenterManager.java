/*
 * Keeps a local store of remote configuration modules, refreshes it from the server, and hands
 * module content to callers as strings or JSON. The fluent setters configure it; init(context)
 * then builds the data manager, a single-thread executor and the Mtop client, and can queue a
 * first fetch. updateConfigCenter queues UpdateConfigDataTask, which sends a request carrying the
 * stored data and client versions. The listener passes the payload to parseResponseData, falling
 * back to a CDN request when the call fails and degrade is enabled. parseResponseData applies an
 * incremental or full update, clears the cache, then sends a local broadcast and calls the
 * observers.
 */
package com.tmall.wireless.common.configcenter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.annotation.NonNull;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.tmall.wireless.common.configcenter.database.TMConfigCenterDataManager;
import com.tmall.wireless.common.configcenter.file.TMConfigFileManager;
import com.tmall.wireless.common.configcenter.network.http.TMFetchConfigDegradeRequest;
import com.tmall.wireless.common.configcenter.network.mtop.TMFetchConfigRequest;
import com.tmall.wireless.common.configcenter.network.mtop.TMFetchConfigResponse;
import com.tmall.wireless.common.configcenter.network.mtop.TMFetchConfigResponseData;
import com.tmall.wireless.common.configcenter.network.mtop.TMFetchConfigResponseDataModule;
import com.tmall.wireless.common.configcenter.network.mtop.TMFetchConfigResponseDataModuleCatalog;
import com.tmall.wireless.common.configcenter.network.mtop.TMModuleReaction;
import com.tmall.wireless.common.configcenter.utils.TMConfigNetworkUtils;
import com.tmall.wireless.common.configcenter.utils.TMConfigPackageUtils;
import com.tmall.wireless.common.configcenter.utils.TMConfigPerferenceUtils;
import com.tmall.wireless.common.configcenter.utils.TMConfigProcessUtils;
import com.tmall.wireless.common.configcenter.utils.TMConfigStringUtils;
import com.tmall.wireless.common.configcenter.utils.TMConfigUtils;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import mtopsdk.mtop.common.MtopCallback;
import mtopsdk.mtop.common.MtopFinishEvent;
import mtopsdk.mtop.domain.MtopResponse;
import mtopsdk.mtop.intf.Mtop;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TMConfigCenterManager implements IConfigUpdateSubject {

    /**
     * A copy-on-write list lets notifyConfigUpdated iterate on the executor thread while other
     * threads register or remove observers. Duplicate registrations are kept, and each one
     * receives its own callback.
     */
    private List<IConfigUpdateObserver> observers = new CopyOnWriteArrayList<>();

    /**
     * 获取配置的起始点，冷启动：起始点为0
     */
    public static final int GET_DATA_BY_START = 0;
    /**
     * 获取数据，ACCS系统主推
     */
    public static final int GET_DATA_BY_ACCS = 1;
    /**
     * Each trigger code is sent to the server as request.trigger.
     */
    public static final int GET_DATA_BY_FORCE = 2;  //强制更新
    /**
     * Besides being sent as the trigger, this code sets isLastTriggerFromSplash, which suppresses
     * the next foreground refresh.
     */
    public static final int GET_DATA_BY_SPLASH = 3;

    /**
     * Action of the local broadcast sent after stored modules have changed.
     */
    public static final String CONFIG_CENTER_UPDATE_ACTION = "com.tmall.wireless.config.center.action.update";
    /**
     * These two actions are listened for only in the main process, both in init and in destroy.
     */
    private static final String ACTION_APP_SWITCH_TO_FOREGROUND = "com.tmall.wireless.action.app_switch_to_foreground";
    private static final String ACTION_APP_SWITCH_TO_BACKGROUND = "com.tmall.wireless.action.app_switch_to_background";

    /**
     * Created in init and set to null in destroy; every getter returns null while it is null.
     */
    private TMConfigCenterDataManager configDataManager;
    /**
     * A single worker runs fetches one at a time in the order they were queued; destroy shuts it
     * down.
     */
    private ExecutorService executor;

    private Context context;
    /**
     * One Runnable instance is reused for every fetch. It reads triggerType when it runs, not when
     * it is queued.
     */
    private UpdateConfigDataTask updateConfigDataTask;

    /**
     * Volatile so that threads calling updateConfigCenter see the changes made by init and
     * destroy.
     */
    private volatile boolean isInit = false;     //是否初始化


    //----------------------配置参数-----------------

    private String localFileName = null;  //本地文件名称
    private boolean isGetData = false;    //初始化是否获取数据
    private boolean enableACCS = false;    //是否接受ACCS通知
    private boolean enableDegrade = false;   //是否降级处理
    private boolean enableDownloadFile = true;  //是否下载文件

    /**
     * Written by the caller of updateConfigCenter and read on the executor thread. If START and
     * then ACCS are queued before the first task runs, both requests carry ACCS.
     */
    private int triggerType = GET_DATA_BY_START;
    /**
     * Set by a splash trigger and cleared by the background broadcast. While it is true, a
     * foreground broadcast starts no fetch.
     */
    private boolean isLastTriggerFromSplash = false;

    /**
     * Monitor used only by init, so that the one-time setup runs once.
     */
    private final Object lockObject = new Object();

    /**
     * Obtained in init; updateConfigData sends nothing while it is null.
     */
    private Mtop mtop = null;

    private TMConfigCenterManager() {
    }

    /**
     * The nested holder class is initialized by the JVM on the first getInstance call, which
     * creates the single instance lazily and once.
     */
    private static final class TMSingletonHolder {
        public static final TMConfigCenterManager INSTANCE = new TMConfigCenterManager();
    }

    public static TMConfigCenterManager getInstance() {
        return TMSingletonHolder.INSTANCE;
    }

    @Override
    public void registerConfigUpdateObserver(IConfigUpdateObserver observer) {
        observers.add(observer);
    }

    @Override
    public void removeConfigUpdateObserver(IConfigUpdateObserver observer) {
        // Removes only the first equal entry, so an observer registered twice keeps one
        // registration. An unknown observer is ignored.
        int index = observers.indexOf(observer);
        if (index >= 0) {
            observers.remove(index);
        }
    }

    @Override
    public void notifyConfigUpdated() {
        // Runs on the caller's thread, which is the executor thread when parseResponseData
        // triggers it.
        for (IConfigUpdateObserver observer : observers) {
            observer.onConfigDataUpdated();
        }
    }


    /**
     * localFileName and isGetData are read only inside init, so these two setters have effect only
     * when called before init.
     */
    public TMConfigCenterManager setLocalFile(String fileName) {
        localFileName = fileName;
        return this;
    }

    public TMConfigCenterManager setLoadData(boolean get) {
        isGetData = get;
        return this;
    }

    public TMConfigCenterManager setEnableACCS(boolean enable) {
        enableACCS = enable;
        return this;
    }

    public TMConfigCenterManager setEnableDegrade(boolean enable) {
        enableDegrade = enable;
        return this;
    }

    public TMConfigCenterManager setEnableDownloadFile(boolean enable) {
        enableDownloadFile = enable;
        return this;
    }

    public void init(Context context) {
        synchronized (lockObject) {
            // A second call, or a call with a null context, does nothing. isInit is set before
            // updateConfigCenter runs, because updateConfigCenter ignores calls while it is false.
            if (!isInit && context != null) {
                configDataManager = new TMConfigCenterDataManager(context, localFileName);
                executor = Executors.newSingleThreadExecutor();
                this.context = context;
                updateConfigDataTask = new UpdateConfigDataTask();
                mtop = Mtop.instance(context);
                isInit = true;
                //是否要获取数据，目前是自动第一次加载(无需考虑所在页面）
                if (isGetData) {
                    updateConfigCenter(GET_DATA_BY_START);
                }
                // Makes sure the directory for downloaded files exists.
                if (!TMConfigFileManager.isDownloadDirExisted(context)) {
                    TMConfigFileManager.createDownloadDir(context);
                }
                //处理前后台回调，注册广播
                if (TMConfigProcessUtils.isMainProcess(context)) {
                    context.registerReceiver(receiver, new IntentFilter(ACTION_APP_SWITCH_TO_FOREGROUND));
                    context.registerReceiver(receiver, new IntentFilter(ACTION_APP_SWITCH_TO_BACKGROUND));
                }

            }
        }
    }

    /**
     * Clears isInit first, so later updateConfigCenter calls are ignored. shutdown lets an already
     * queued fetch finish but accepts no new tasks. Because isInit becomes false, init can run
     * again and build a fresh executor.
     */
    public synchronized void destroy() {
        if (isInit) {
            isInit = false;
            if (executor != null) {
                executor.shutdown();
            }
            if (configDataManager != null) {
                configDataManager.shutdown();
                configDataManager = null;
            }
            if (context != null) {
                if (TMConfigProcessUtils.isMainProcess(context)) {
                    context.unregisterReceiver(receiver);
                }
                context = null;
            }
        }
    }

    //它表示模块配置是否已经加载好
    //问题：
    //由于会在组件初始化后才获取数据，如果使用此方法，提前会接受广播，只有在业务数据加载后再发出广播。
    //然而数据库的加载由两个过程：1、创建数据，2、加载数据。
    //这个接口无法明白区分这两点
    @Deprecated
    public synchronized boolean isReady() {
        return isInit;
    }

    /**
     * 更新配置
     *
     * @param type 触发返回码，指是哪个调用路径触发
     */
    public void updateConfigCenter(int type) {
        // Calls made before init or after destroy are silently dropped.
        if (isInit) {
            //添加线程池，要及时destroy才能真正结束线程
            triggerType = type;
            if (triggerType == GET_DATA_BY_SPLASH) {
                isLastTriggerFromSplash = true;
            }
            // Each call queues another run of the same task, so two quick calls produce two
            // requests.
            executor.execute(updateConfigDataTask);
        }
    }

    /**
     * 强制更新一遍，清空所有的本地数据
     */
    public void forceUpdateOverAllConfigCenter() {
        // Does nothing unless init has completed and the data manager and its database are
        // present.
        if (!isInit || context == null || configDataManager == null || configDataManager.databaseManager == null) {
            //未初始化
        } else {
            String version = TMConfigPackageUtils.getClientVersion(context);
            // The stored data version is reset to 0 with the current client version, so the forced
            // request asks for everything after the local modules and files are wiped.
            TMConfigPerferenceUtils.saveConfigInfo(context, 0L, version);
            configDataManager.databaseManager.cleanAll();
            TMConfigFileManager.cleanAllFiles(context);
            updateConfigCenter(GET_DATA_BY_FORCE);
        }
    }

    //根据模块名获取配置中单条项内容
    public String getConfigDataByNameAndIndex(String name, int index) {
        // The index is zero-based. For a module with 3 entries, index 3 or -1 returns null, as
        // does a missing module or a missing list.
        TMFetchConfigResponseDataModule module = getConfigModuleByName(name);
        if (module != null) {
            //记录位置，从0开始计数
            if (module.catalogList != null && (index >= 0 && index < module.catalogList.size())) {
                TMFetchConfigResponseDataModuleCatalog catalog = module.catalogList.get(index);
                return catalog.content;
            }

        }
        return null;
    }

    /**
     * 根据模块名称，获取全部的列表
     */
    public ArrayList<String> getAllConfigDataByName(String name) {

        // Returns null, not an empty list, when the module or its list is missing. An empty list
        // yields an empty ArrayList.
        TMFetchConfigResponseDataModule module = getConfigModuleByName(name);
        if (module != null) {
            if (module.catalogList != null) {
                ArrayList<String> ret = new ArrayList<>();
                int len = module.catalogList.size();
                for (int index = 0; index < len; index++) {
                    TMFetchConfigResponseDataModuleCatalog catalog = module.catalogList.get(index);
                    ret.add(catalog.content);
                }
                return ret;
            }

        }
        return null;
    }

    /**
     * 根据模块名称获取配置模块
     */
    private TMFetchConfigResponseDataModule getConfigModuleByName(String name) {
        // Null before init or after destroy.
        if (configDataManager != null) {
            return configDataManager.getModuleItem(name);
        }
        return null;
    }

    //接受完数据后，发出广播
    private void notifyConfigCenterUpdate() {
        // After destroy the context is null and nothing is sent. Otherwise the local broadcast
        // goes out first, then the observers are called on the current thread.
        if (context != null) {
            Intent configIntent = new Intent(CONFIG_CENTER_UPDATE_ACTION);
            LocalBroadcastManager.getInstance(context).sendBroadcast(configIntent);
            notifyConfigUpdated();
        }
    }

    /**
     * 更新数据库，分别处理CDN和服务器返回的数据
     *
     * @param responseData ：从服务器返回的请求值
     */
    private synchronized void parseResponseData(@NonNull TMFetchConfigResponseData responseData) {
        // Synchronized on the instance, like destroy, so the two do not interleave.
        if (configDataManager == null || configDataManager.databaseManager == null)
            return;
        String oldVersion = TMConfigPerferenceUtils.getClientVersion(context);
        //确定版本号不同时，则删除全部的文件
        if (oldVersion != null && !oldVersion.equals(responseData.clientVersion)) {
            //删除所有的文件
            TMConfigFileManager.cleanAllFiles(context);
        }
        // With an empty or missing module list, no version is saved, the database is untouched and
        // no notification is sent. The illegal-file cleanup and the download below still run.
        if (responseData.moduleList != null && responseData.moduleList.size() > 0) {
            //保存版本号
            TMConfigPerferenceUtils.saveConfigInfo(context, responseData.dataVersion, responseData.clientVersion);

            //增量和全量
            if (responseData.incremental) {
                // Each module is applied by its reaction: delete by name, replace in place, or
                // add. Unknown reactions are treated as add.
                for (TMFetchConfigResponseDataModule item : responseData.moduleList) {
                    if (TMModuleReaction.ADD == TMModuleReaction.getByValue(item.reaction)) {
                        configDataManager.databaseManager.addModuleItem(item);
                    } else if (TMModuleReaction.DELETE == TMModuleReaction.getByValue(item.reaction)) {
                        configDataManager.databaseManager.delModuleItem(item.name);
                    } else if (TMModuleReaction.REPLACE == TMModuleReaction.getByValue(item.reaction)) {
                        configDataManager.databaseManager.updateModuleItem(item);
                    } else {
                        configDataManager.databaseManager.addModuleItem(item);
                    }
                }
            } else {
                // A full update wipes every stored module before inserting the new list.
                configDataManager.databaseManager.cleanAll();
                List<TMFetchConfigResponseDataModule> moduleList = responseData.moduleList;
                if (moduleList != null && moduleList.size() > 0) {
                    configDataManager.databaseManager.addModuleList(moduleList);
                }
            }

            //更新完数据，因为添加配置和更新配置都涉及到Item的变化，全部进行缓存的清空处理
            //logic考虑小，只有要发生变化，则直接删除所有的缓存，同时触发订阅广播
            configDataManager.cleanLruCache();
            // The cache is cleared before notifying, so listeners that read back get the new data
            // rather than stale cached modules.
            configDataManager.setDataLoadSuccess(true);

            //因为有LRU缓存存在，可以先将LRU清空，再抛出计时，表示数据已经发生变化
            notifyConfigCenterUpdate();
        }

        // Runs on every response, including ones without modules.
        TMConfigFileManager.deleteIllegalFiles(context, configDataManager.getIllegalFiles());

        //增加判断，只有在WIFI环境下才进行下载
        if (TMConfigNetworkUtils.isWifiNetwork(context)) {
            downloadFile();
        }
    }


    /**
     * 主动到服务器获取数据
     */
    private void updateConfigData() {

        // Both versions come from preferences written by earlier parses, so the request describes
        // what is already stored locally.
        final long dataVersion = TMConfigPerferenceUtils.getDataVersion(context);
        final String clientVersion = TMConfigPerferenceUtils.getClientVersion(context);
        //本地数据
        TMFetchConfigRequest request = new TMFetchConfigRequest();
        request.dataVersion = dataVersion;
        request.dataClientVersion = clientVersion;
        request.trigger = triggerType;
        if (mtop != null) {
            // syncRequest blocks the executor thread while the request is in flight, so queued
            // fetches wait behind it.
            mtop.build(request, "").addListener(new UpdateConfigDataListener()).syncRequest();
        }
    }

    /**
     * 刷新配置中心列表数据
     */
    private class UpdateConfigDataTask implements Runnable {
        @Override
        public void run() {
            Log.d("TMConfigCenter", "update config data");
            updateConfigData();
        }
    }

    /**
     * 异步回调返回的数据
     */
    private class UpdateConfigDataListener implements MtopCallback.MtopFinishListener {
        @Override
        public void onFinished(MtopFinishEvent finishEvent, Object object) {
            MtopResponse response = finishEvent.getMtopResponse();
            //失败则降级取CDN的数据
            if (response != null && response.isApiSuccess()) {
                byte[] data = response.getBytedata();
                String responseStr = null;
                if (data != null) {
                    try {
                        // The bytes are decoded as UTF-8 and parsed with fastjson. The payload
                        // sits at data.data, and a null at any level skips the update.
                        responseStr = new String(data, "UTF-8");
                        TMFetchConfigResponse responseData = JSON.parseObject(responseStr, TMFetchConfigResponse.class);
                        if (responseData != null && responseData.data != null && responseData.data.data != null)
                            parseResponseData(responseData.data.data);
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                }
            } else {
                //降级，走CDN获取
                if (enableDegrade) {

                    // The configured CDN URL is used when it is set; otherwise the default URL for
                    // this context.
                    String cdnUrl = TMConfigUtils.cdnUrl;
                    if (TMConfigStringUtils.isEmpty(cdnUrl)) {
                        cdnUrl = TMConfigUtils.getDefaultCDNUrl(context);
                    }
                    TMFetchConfigDegradeRequest degradeRequest = new TMFetchConfigDegradeRequest(context, cdnUrl);

                    TMFetchConfigResponseData responseData = degradeRequest.getConfigCenterResponse();

                    if (responseData != null && responseData.moduleList != null) {
                        parseResponseData(responseData);
                    }
                }
            }
        }
    }

    /**
     * 处理ACCS推送的数据
     *
     * @param data 推送的JSON字符串，update为true时主动拉取一遍配置
     */

    public void setAccsConfigData(String data) {
        // Ignored unless ACCS is enabled. For example, {"update":true} queues a fetch with
        // GET_DATA_BY_ACCS, a missing or false "update" does nothing, and malformed text throws
        // JSONException, which is caught and printed.
        if (enableACCS) {
            try {
                JSONObject jsonObject = new JSONObject(data);
                boolean update = jsonObject.optBoolean("update");
                //有发生变化的时候，需要主动拉取配置
                if (update) {
                    updateConfigCenter(GET_DATA_BY_ACCS);
                }
            } catch (JSONException e) {
                //接收数据转换异常
                e.printStackTrace();
            }

        }
    }

    @Deprecated
    public Object getConfigDataAsJSON(String name) {
        // A module flagged as JSON data yields only its first entry as an object. Any other module
        // yields an array of all its entries.
        if (configDataManager != null && configDataManager.isJSONData(name)) {
            return getConfigDataObject(name);
        }
        return getConfigDataArray(name);
    }

    /**
     * Builds {"name":..., "catalogList":[{"data":...}]}. For an unflagged module, or when there is
     * no data manager, "data" is an array of every entry parsed as an object. For a flagged module
     * it is the first entry's object. It returns null for a flagged module with no entries, and
     * for any entry that is not a JSON object, since the exception is thrown before object is
     * assigned.
     */
    public Object getConfigJSONData(String name) {
        JSONObject object = null;
        TMFetchConfigResponseDataModule module = getConfigModuleByName(name);
        if (module != null && module.catalogList != null) {
            HashMap<String, Object> map = new HashMap<>();
            map.put("name", module.name);
            try {
                if (configDataManager == null || !configDataManager.isJSONData(name)) {
                    JSONArray contentArray = new JSONArray();
                    for (int i = 0; i < module.catalogList.size(); i++) {
                        JSONObject content = new JSONObject(module.catalogList.get(i).content);
                        contentArray.put(content);
                    }

                    HashMap<String, Object> dataMap = new HashMap<>();
                    dataMap.put("data", contentArray);

                    JSONObject dataObj = new JSONObject(dataMap);
                    JSONArray moduleArray = new JSONArray();
                    moduleArray.put(dataObj);

                    map.put("catalogList", moduleArray);
                    object = new JSONObject(map);
                } else if (!module.catalogList.isEmpty()) {
                    JSONObject content = new JSONObject(module.catalogList.get(0).content);
                    HashMap<String, Object> dataMap = new HashMap<>();
                    dataMap.put("data", content);
                    JSONObject dataObj = new JSONObject(dataMap);
                    JSONArray moduleArray = new JSONArray();
                    moduleArray.put(dataObj);
                    map.put("catalogList", moduleArray);
                    object = new JSONObject(map);
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return object;
    }

    /**
     * Never returns null. Entries are parsed in order, and the first parse failure stops the loop.
     * With entries 0 and 1 valid, 2 invalid and 3 valid, the array holds two objects.
     */
    public JSONArray getConfigDataArray(String name) {
        JSONArray array = new JSONArray();
        if (configDataManager != null) {
            TMFetchConfigResponseDataModule module = configDataManager.getModuleItem(name);
            if (module != null) {
                List<TMFetchConfigResponseDataModuleCatalog> catalogs = module.catalogList;
                if (catalogs != null) {
                    try {
                        for (int i = 0; i < catalogs.size(); i++) {
                            array.put(new JSONObject(catalogs.get(i).content));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return array;
    }


    /**
     * Returns null when the array is empty. The array itself is never null.
     */
    public JSONObject getConfigDataObject(String name) {
        JSONArray array = getConfigDataArray(name);
        if (array != null && array.length() > 0) {
            Object object = array.opt(0);
            if (object instanceof JSONObject) {
                return (JSONObject) array.opt(0);
            }
        }
        return null;
    }


    /**
     * Only runs when file download is enabled and the data manager still exists.
     */
    private void downloadFile() {
        //直接走下载流程，无论是否为空
        if (enableDownloadFile && configDataManager != null) {
            configDataManager.downloadAddFiles();
        }
    }


    private void setConfigSwitch() {
        TMConfigUtils.getConfig(context);
        enableDegrade = TMConfigUtils.enableDegrade;
        enableDownloadFile = TMConfigUtils.enableDownloadFile;
    }

    /**
     * 提供给debug使用，一键重置，清空所有的数据
     */
    public void cleanAllData(Context context) {
        // Uses the context passed in rather than the stored one. It also clears every preference,
        // including the stored versions, so the next request starts from no versions. It does not
        // reset isInit and does not trigger a fetch.
        if (!(context == null || configDataManager == null || configDataManager.databaseManager == null)) {
            configDataManager.databaseManager.cleanAll();
            TMConfigFileManager.cleanAllFiles(context);
            TMConfigPerferenceUtils.cleanAllPreference(context);
        }
    }


    private boolean checkDatabase(Context context) {
        if (context != null) {
            long start = System.currentTimeMillis();
            String databaseMD5 = TMConfigFileManager.getFileMD5(context.getDatabasePath("config_center_db").getPath());
            long end = System.currentTimeMillis();
            Log.d("TMConfigCenter", "get md5->" + (end - start));
            String originMD5 = TMConfigPerferenceUtils.getDatabaseMD5(context);
            if (TMConfigStringUtils.isEmpty(originMD5) || originMD5.equals(databaseMD5)) {
                return true;
            } else {
                return false;
            }
        }
        return false;
    }


    //------------------以下内容不于外界相关-------------------------

    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, @NonNull Intent intent) {
            String action = intent.getAction();
            // For example, a splash trigger sets the flag, so the next foreground broadcast is
            // ignored. The background broadcast clears the flag, and the following foreground
            // broadcast queues a START fetch.
            if (ACTION_APP_SWITCH_TO_FOREGROUND.equals(action)) {
                if (!isLastTriggerFromSplash) {
                    updateConfigCenter(GET_DATA_BY_START);
                }
            }
            if (ACTION_APP_SWITCH_TO_BACKGROUND.equals(action)) {
                isLastTriggerFromSplash = false;
            }
        }
    };


}
