/*
 * Stand-in for the outside config service and its server: the configs, group -> key -> value, come
 * from the data file com/taobao/orange/service/orange_configs.json on the class path (stubs/). A
 * listener is told about each of its groups that has configs when it registers after init, and
 * every listener when init runs (isFromCache false). All instances share one store.
 */
package com.taobao.orange.aidl;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.taobao.orange.GlobalOrange;
import com.taobao.orange.util.OLog;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OrangeApiServiceStub extends IOrangeApiService.Stub {
    private static final String TAG = "OrangeApiServiceStub";
    private static final String DATA_FILE = "com/taobao/orange/service/orange_configs.json";

    private static Map<String, Map<String, String>> sConfigs;
    private static final List<Object[]> sListeners = new ArrayList<Object[]>();
    private static boolean sInited;

    public OrangeApiServiceStub(Context context) {
        if (context != null) {
            GlobalOrange.getInstance().setContext(context.getApplicationContext());
        }
    }

    private static synchronized Map<String, Map<String, String>> configs() {
        if (sConfigs == null) {
            sConfigs = new HashMap<String, Map<String, String>>();
            try {
                InputStream in = OrangeApiServiceStub.class.getClassLoader().getResourceAsStream(DATA_FILE);
                if (in != null) {
                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                    byte[] buf = new byte[4096];
                    for (int n; (n = in.read(buf)) > 0; ) {
                        out.write(buf, 0, n);
                    }
                    in.close();
                    JSONObject groups = JSON.parseObject(out.toString("UTF-8"));
                    for (String group : groups.keySet()) {
                        Map<String, String> values = new HashMap<String, String>();
                        JSONObject g = groups.getJSONObject(group);
                        for (String key : g.keySet()) {
                            values.put(key, g.getString(key));
                        }
                        sConfigs.put(group, values);
                    }
                }
            } catch (Exception e) {
                OLog.e(TAG, "load " + DATA_FILE, e);
            }
        }
        return sConfigs;
    }

    private static void notify(String[] groups, ParcelableConfigListener listener) {
        for (String group : groups) {
            if (configs().containsKey(group)) {
                try {
                    listener.onConfigUpdate(group, false);
                } catch (Throwable e) {
                    OLog.e(TAG, "onConfigUpdate", e);
                }
            }
        }
    }

    @Override
    public void init(String appKey, String appVersion, int env, int ratio) {
        GlobalOrange.getInstance().setEnv(GlobalOrange.ENV.valueOf(env));
        if (ratio >= 0 && ratio < GlobalOrange.SERVER.values().length) {
            GlobalOrange.getInstance().mServer = GlobalOrange.SERVER.values()[ratio];
        }
        List<Object[]> listeners;
        synchronized (OrangeApiServiceStub.class) {
            sInited = true;
            listeners = new ArrayList<Object[]>(sListeners);
        }
        for (Object[] l : listeners) {
            notify((String[]) l[0], (ParcelableConfigListener) l[1]);
        }
    }

    /** Every group is sent to the listeners at init, so nothing needs marking. */
    @Override
    public void addFail(String groupName) {
    }

    @Override
    public void registerListener(String[] groups, ParcelableConfigListener listener) {
        registerListenerV1(groups, listener);
    }

    @Override
    public void registerListenerV1(String[] groups, ParcelableConfigListener listener) {
        boolean inited;
        synchronized (OrangeApiServiceStub.class) {
            sListeners.add(new Object[]{groups.clone(), listener});
            inited = sInited;
        }
        if (inited) {
            notify(groups, listener);
        }
    }

    @Override
    public void unregisterListener(String[] groups) {
        synchronized (OrangeApiServiceStub.class) {
            List<String> names = Arrays.asList(groups);
            for (int i = sListeners.size() - 1; i >= 0; i--) {
                if (names.containsAll(Arrays.asList((String[]) sListeners.get(i)[0]))) {
                    sListeners.remove(i);
                }
            }
        }
    }

    /** Configs are not split by user, so the mode, hosts and user id change nothing. */
    @Override
    public void setIndexUpdateMode(int mode) {
    }

    @Override
    public void setHosts(List<String> hosts) {
    }

    @Override
    public void setUserId(String userId) {
    }

    @Override
    public void setAppSecret(String appSecret) {
        GlobalOrange.getInstance().setAppSecret(appSecret);
    }

    @Override
    public String getConfig(String groupName, String key, String defaultValue) {
        Map<String, String> group = configs().get(groupName);
        String value = group == null ? null : group.get(key);
        return value != null ? value : defaultValue;
    }

    @Override
    public Map<String, String> getConfigs(String groupName) {
        Map<String, String> group = configs().get(groupName);
        return group == null ? null : new HashMap<String, String>(group);
    }

    @Override
    public void enterForeground() {
    }

    @Override
    public void enterBackground() {
    }
}
