/*
 * Builds a Config by reflection, starting from the field defaults and overlaying values saved in
 * the private CONFIG SharedPreferences under each field's ConfigKey. syncFromConfigCenter
 * initializes the remote ConfigContainer, fetches one group and hands it to syncParse. syncParse
 * writes each present value both to a fresh Config and to the preferences, and removes keys that
 * are missing remotely. The cached Config is replaced only through the constructor or when
 * getConfig finds nothing cached, so values saved by syncParse appear only after one of those
 * reads.
 */
package com.taobao.alijk.config;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;

import com.taobao.selvodor.GlobalConfig;
import com.taobao.diandian.util.TaoLog;
import com.taobao.mobile.dipei.DeviceIDManager;
import com.taobao.mobile.dipei.util.GetAppKeyFromSecurity;
import com.taobao.mobile.dipei.util.StringParseUtil;
import com.taobao.mobile.dipei.util.TaoHelper;
import com.taobao.wswitch.business.ConfigContainer;

import java.lang.reflect.Field;

import mtopsdk.mtop.global.SDKConfig;

public class ConfigReader {

    /**
     * Preferences file name shared by readConfig and syncParse.
     */
    public static final String CONFIG = "CONFIG";

    private static final String CONFIG_GROUP_NAME = "android_taodiandian_standalone";

    private static final String LOG_TAG = "ConfigReader";

    /**
     * Remote marker meaning null for a String field.
     */
    private static final String NULL_STRING = "@NULL";

    public static final String PUSH_SWITCHER = "true";
    public static final String DNS_EXPIRE_INTERVA = "86400";
    public static final String PUSH_INTERVAL = "3600";

    private Context context;
    private Handler mHandler;
    private int mMsg;

    /**
     * Volatile so that a Config assigned on one thread is seen by other threads.
     */
    private static volatile Config sConfig = null;


    /**
     * Reads the preferences immediately and replaces the cached Config. The handler and msg are
     * only stored.
     */
    public ConfigReader(Context context, Handler handler, int msg) {
        this.context = context;
        this.mHandler = handler;
        this.mMsg = msg;
        sConfig = readConfig(context);
    }

    /**
     * 如果，传过来的是一个数字型的，那么我们就处理成灰度发布的
     *
     * @param switcher
     * @return
     */
    private String dealWithConfig(String switcher) {
        // Strings other than true or false are treated as a percentage: the result is "true" when
        // getRandom(100) returns a number below it. Example: "30" yields true for draws 0 to 29.
        // If parsing throws, the exception is swallowed and the original text is kept.
        String result = switcher;
        if (switcher != null && !"true".equalsIgnoreCase(switcher) && !"false".equalsIgnoreCase(switcher)) {
            try {
                int percent = StringParseUtil.parseInt(switcher);
                int num = TaoHelper.getRandom(100);
                if (num < percent) {
                    result = "true";
                } else {
                    result = "false";
                }
            } catch (Exception e) {
            }
        }
        return result;
    }

    public static Config getConfig() {
        // Reads from the application context only when nothing is cached yet.
        if (sConfig == null) {
            sConfig = readConfig(GlobalConfig.getApplication().getApplicationContext());
        }
        return sConfig;
    }

    private static Config readConfig(Context context) {

        Config config = new Config();
        // A null context yields a Config holding only defaults.
        if(context != null){
            SharedPreferences sp = context.getSharedPreferences(CONFIG, Context.MODE_PRIVATE);

            // getFields lists public fields only, so non-public Config fields keep their defaults.
            Field[] fields = Config.class.getFields();
            for (int i = 0; i < fields.length; i++) {
                Field field = fields[i];
                setFieldFromSharedPreferences(config, field, sp);
            }
        }

        return config;
    }

    /**
     * 从配置中心拉取配置
     *
     * @param context
     */
    public static void syncFromConfigCenter(Context context) {
        String appKey = GetAppKeyFromSecurity.getAppKey(0);
        // 需要接入企业提供的唯一识别标识符
        String ssid = DeviceIDManager.getInstance().getLocalDeviceID(context);
        String version = SDKConfig.getInstance().getGlobalAppVersion();

        String[] groups = new String[] { CONFIG_GROUP_NAME };
        boolean debug = true;
        ConfigContainer container = ConfigContainer.getInstance();
        // init must run before getConfigByGroupName, and the container is set up with this single
        // group.
        container.init(appKey, ssid, version, context, debug, groups);

        // 获取配置
        com.taobao.wswitch.model.Config config = container.getConfigByGroupName(CONFIG_GROUP_NAME);
        // A null group config leaves the preferences untouched.
        if (config != null) {
            syncParse(context, config);
        }
    }

    /**
     * 解析配置中心的配置并写入本地
     *
     * @param context
     * @param remoteConfig
     * @return
     */
    public static Config syncParse(Context context, com.taobao.wswitch.model.Config remoteConfig) {

        Field[] fields = Config.class.getFields();

        Config config = new Config();
        SharedPreferences sp = context.getSharedPreferences(CONFIG, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        for (Field f : fields) {
            ConfigKey configKey = f.getAnnotation(ConfigKey.class);
            if (configKey == null) {
                continue;
            }

            String key = configKey.key();
            if (key == null) {
                continue;
            }

            String value = remoteConfig.getVal(key);
            // A key that is absent remotely is removed from the preferences, so later reads fall
            // back to the field default.
            if (value == null) {
                editor.remove(key);
                continue;
            }

            Class<?> type = f.getType();
            try {
                if (type == int.class || type == Integer.class || type == short.class || type == Short.class
                        || type == char.class || type == Character.class || type == byte.class || type == Byte.class) {
                    // Numeric values are parsed with 0 passed as the fallback argument.
                    f.setInt(config, StringParseUtil.parseInt(value, 0));
                    editor.putInt(key, StringParseUtil.parseInt(value, 0));
                } else if (type == long.class || type == Long.class) {
                    f.setLong(config, StringParseUtil.parseLongValue(value, 0));
                    editor.putLong(key, StringParseUtil.parseLongValue(value, 0));
                } else if (type == float.class || type == Float.class || type == double.class
                        || type == Double.class) {
                    f.setDouble(config, StringParseUtil.parseDoubleValue(value, 0));
                    // Floating values are stored as float in the preferences, so doubles lose
                    // precision there.
                    editor.putFloat(key, (float) StringParseUtil.parseDoubleValue(value, 0));
                } else if (type == boolean.class || type == Boolean.class) {
                    // Only the exact lowercase "true" sets a boolean; "TRUE" or "1" become false.
                    f.setBoolean(config, "true".equals(value));
                    editor.putBoolean(key, "true".equals(value));
                } else if (type == String.class) {
                    // The "@NULL" marker turns into null, so the field takes null rather than the
                    // marker text.
                    if (NULL_STRING.equals(value)) {
                        value = null;
                    }
                    f.set(config, value);
                    editor.putString(key, value);
                } else {
                    TaoLog.Logw(LOG_TAG, "未知类型: " + type + ", " + key);
                }
            } catch (Exception e) {
            }
        }
        // apply writes asynchronously. An exception while converting one field skips only that
        // field; the others are still saved.
        editor.apply();

        // The returned Config is not stored in sConfig.
        return config;
    }

    /**
     * Uses the field's current value, normally its declared default, as the getter fallback, so a
     * missing key leaves the field unchanged. A stored value of a different type makes the getter
     * throw ClassCastException; the empty catch swallows it and the default stays.
     */
    public static void setFieldFromSharedPreferences(Config config, Field field, SharedPreferences sp) {
        ConfigKey configKey = field.getAnnotation(ConfigKey.class);
        if (configKey == null) {
            return;
        }

        String key = configKey.key();
        if (key == null) {
            return;
        }

        Class<?> type = field.getType();
        try {
            if (type == int.class || type == Integer.class || type == short.class || type == Short.class
                    || type == char.class || type == Character.class || type == byte.class || type == Byte.class) {
                field.setInt(config, sp.getInt(key, field.getInt(config)));
            } else if (type == long.class || type == Long.class) {
                field.setLong(config, sp.getLong(key, field.getLong(config)));
            } else if (type == float.class || type == Float.class || type == double.class || type == Double.class) {
                field.setDouble(config, sp.getFloat(key, field.getFloat(config)));
            } else if (type == boolean.class || type == Boolean.class) {
                field.setBoolean(config, sp.getBoolean(key, field.getBoolean(config)));
            } else if (type == String.class) {
                field.set(config, sp.getString(key, (String) field.get(config)));
            } else {
                TaoLog.Logw(LOG_TAG, "未知类型: " + type + ", " + key);
            }
        } catch (Exception e) {
        }
    }


}
