/*
 * Process-wide singleton that answers config lookups by group and key from two maps. One map holds
 * values pulled from OrangeConfig and is refreshed by the listener registered in init; the other
 * holds defaults parsed once from a JSON asset chosen by the app environment. Each lookup first
 * loads the asset defaults if needed, then fetches the Orange group when none is cached, and falls
 * back to the asset only when the Orange group or key is missing. Without init, lookups still pull
 * from OrangeConfig on demand, but pushed updates are not received.
 */
package com.taobao.selvodor.utils;

import android.content.res.AssetManager;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.taobao.selvodor.GlobalConfig;
import com.taobao.diandian.util.SelvodorLogHelper;
import com.taobao.diandian.util.TaoLog;
import com.taobao.orange.OrangeConfig;
import com.taobao.orange.OrangeConfigListenerV1;
import com.taobao.tao.log.TLogInitializer;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.InputStreamReader;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Orange配置，若服务器未返回配置数据或本地未缓存Orange配置，则读取本地配置文件（随App发布），本地配置文件的来源由构建的App环境决定包含daily、pre、online
 * 详情参见{@link GlobalConfig#APP_ENVIRONMENT}
 * 
 */

public class JKOrangeConfigCenterUtil
{
    private static final String TAG = "JKOrangeConfigCenterUtil";

    private static volatile JKOrangeConfigCenterUtil instance = null;

    /**
     * 来自Orange服务端的配置数据
     */
    private Map<String, Map<String, String>> data = Collections.synchronizedMap(new HashMap<String, Map<String, String>>());

    /**
     * 来自当前App环境的本地配置文件
     */
    private Map<String, HashMap<String, String>> defaultData;

    private static final String DEFAULT_FILE_PATH_DAILY = "orange/daily_config_center.json";
    private static final String DEFAULT_FILE_PATH_PRE = "orange/pre_config_center.json";
    private static final String DEFAULT_FILE_PATH_ONLINE = "orange/online_config_center.json";
    private String defaultFilePath = DEFAULT_FILE_PATH_ONLINE;

    private static final String KEY_GET_CONTENT = "content";

    /**
     * Double-checked locking; the volatile field makes the fully built instance visible to other
     * threads.
     */
    public static JKOrangeConfigCenterUtil getInstance()
    {
        if (instance == null)
        {
            synchronized (JKOrangeConfigCenterUtil.class)
            {
                if (instance == null)
                {
                    instance = new JKOrangeConfigCenterUtil();
                }
            }
        }
        return instance;
    }

    /**
     * 注册Orange监听器
     * 
     * @param groupNames 配置组名，支持多配置组一次性监听
     */
    public void init(String[] groupNames)
    {
        // On every update the listener replaces the cached group map with the latest Orange
        // values, so later lookups see them without polling.
        OrangeConfig.getInstance().registerListener(groupNames, new OrangeConfigListenerV1()
        {
            @Override
            public void onConfigUpdate(String groupName, boolean fromCache)
            {
                TaoLog.Logi(TAG, "onConfigUpdate: groupName=" + groupName + " fromCache=" + fromCache);
                data.put(groupName, OrangeConfig.getInstance().getConfigs(groupName));
                if ("common_config".equalsIgnoreCase(groupName))
                {
                    // Updates to common_config start a TLog upload. The init-tagged variant is
                    // used only when the update came from the Orange cache and TLog already has a
                    // context.
                    if(fromCache && TLogInitializer.getContext()!=null){
                        SelvodorLogHelper.uploadTlog(GlobalConfig.getApplication(), true,SelvodorLogHelper.UPLOAD_FOR_INIT);
                    }else{
                        SelvodorLogHelper.uploadTlog(GlobalConfig.getApplication(), true);
                    }                    
                }
            }
        });
        // Loading the asset defaults here spares the first lookup the asset read.
        if (defaultData == null)
        {
            defaultData = getLocalDefaultConfigs();
        }
    }

    /**
     * 获取配置信息，未找到时返回""
     */
    public String getCommonConfig(String key)
    {
        return getConfig("common_config", key);
    }

    public String getConfig(String groupName, String key)
    {
        // Loaded lazily on first use and never reloaded afterwards.
        if (defaultData == null)
        {
            defaultData = getLocalDefaultConfigs();
        }

        String result = null;
        // OrangeConfig may return null for a group it does not know. The synchronized HashMap
        // stores that null, so the fetch is tried again on the next call.
        if (data.get(groupName) == null)
        {
            data.put(groupName, OrangeConfig.getInstance().getConfigs(groupName));
        }

        // An Orange value wins even when it is empty; the asset defaults are consulted only when
        // the group or key is missing. Example: with Orange k="" and asset k="x" the result is "";
        // with no Orange k it is "x"; with neither it is "".
        if (data.get(groupName) != null && data.get(groupName).get(key) != null)
        {
            result = data.get(groupName).get(key);
            return result;
        } else
        {
            if ((defaultData.get(groupName) != null) && (defaultData.get(groupName).get(key) != null))
            {
                result = defaultData.get(groupName).get(key);
            }
            if (TextUtils.isEmpty(result))
            {
                return "";
            }
        }
        return result;
    }

    /**
     * 获取配置节点的默认本地配置与Orange缓存配置，优先Orange缓存配置
     */
    public Map<String, String> getConfigs(String groupName)
    {
        if (defaultData == null)
        {
            defaultData = getLocalDefaultConfigs();
        }

        if (data.get(groupName) == null)
        {
            data.put(groupName, OrangeConfig.getInstance().getConfigs(groupName));
        }

        // Returns the whole Orange map when present, even if it lacks keys the asset defines;
        // otherwise the asset group, or else null. The caller receives the cached map objects
        // themselves.
        return data.get(groupName) != null ? data.get(groupName) : defaultData.get(groupName) != null ? defaultData
                .get(groupName) : null;
    }

    /**
     * Expects JSON of the form {"content": {group: {key: value}}}, and non-string values are
     * converted with getString. Returns an empty map when the asset cannot be read, and a partly
     * filled map if parsing fails midway.
     */
    private Map<String, HashMap<String, String>> getLocalDefaultConfigs()
    {
        Map<String, HashMap<String, String>> localMap = new HashMap<String, HashMap<String, String>>();

        BufferedReader br = null;
        StringBuilder sb = new StringBuilder();
        AssetManager am = GlobalConfig.getApplication().getAssets();

        // The asset follows GlobalConfig.APP_ENVIRONMENT; any environment other than DAILY or
        // PREVIEW reads the online file.
        if (GlobalConfig.APP_ENVIRONMENT == GlobalConfig.AppEnvironment.DAILY)
        {
            defaultFilePath = DEFAULT_FILE_PATH_DAILY;
        } else if (GlobalConfig.APP_ENVIRONMENT == GlobalConfig.AppEnvironment.PREVIEW)
        {
            defaultFilePath = DEFAULT_FILE_PATH_PRE;
        } else
        {
            defaultFilePath = DEFAULT_FILE_PATH_ONLINE;
        }

        try
        {
            br = new BufferedReader(new InputStreamReader(am.open(defaultFilePath)));
            String str;
            while ((str = br.readLine()) != null)
            {
                // Lines are joined without separators, which JSON tolerates because line breaks
                // outside strings are only whitespace.
                sb.append(str);
            }
        } catch (FileNotFoundException e1)
        {
            TaoLog.Loge(TAG, "getLocalDefaultConfigs failed, " + defaultFilePath + " File Not Found");
            return localMap;
        } catch (Exception e1)
        {
            TaoLog.Loge(TAG, "getLocalDefaultConfigs failed: " + e1.getMessage());
            return localMap;
        } finally
        {
            try
            {
                br.close();
            } catch (Exception e1)
            {
                TaoLog.Loge(TAG, "close BufferedReader failed : " + e1.getMessage());
            }
        }
        String defaultString = sb.toString().trim();
        try
        {
            JSONObject json1 = com.alibaba.fastjson.JSONObject.parseObject(defaultString);

            JSONObject jsonObjectContent = json1.getJSONObject(KEY_GET_CONTENT);
            Iterator<String> contentIt = jsonObjectContent.keySet().iterator();
            String configGroup;
            while (contentIt.hasNext())
            {
                configGroup = contentIt.next();//获取节点名称
                JSONObject jsobObgGroup = jsonObjectContent.getJSONObject(configGroup);
                //获取节点内容
                Iterator<String> keyIt = jsobObgGroup.keySet().iterator();
                HashMap<String, String> map = new HashMap<String, String>();

                String key;
                while (keyIt.hasNext())
                {
                    key = keyIt.next();
                    String value = jsobObgGroup.getString(key);
                    map.put(key, value);
                }
                localMap.put(configGroup, map);
            }
        } catch (Exception e)
        {
            TaoLog.Loge(TAG, "getLocalDefaultConfigs failed: " + e.getMessage());
        }

        return localMap;
    }

    /**
     * True when no Orange map is cached for the group, which includes a group never looked up;
     * this check does not fetch from Orange.
     */
    public boolean isDataFromLocal(String groupName)
    {
        if (data.get(groupName) == null)
        {
            return true;
        } else
        {
            return false;
        }
    }
}
