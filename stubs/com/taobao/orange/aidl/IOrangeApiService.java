/*
 * Stand-in for the outside config client's service interface. Stub.asInterface gives the service
 * object itself (everything runs in one process), or null for a binder that is not one.
 */
package com.taobao.orange.aidl;

import android.os.Binder;
import android.os.IBinder;

import java.util.List;
import java.util.Map;

public interface IOrangeApiService {
    void init(String appKey, String appVersion, int env, int ratio);

    void addFail(String groupName);

    void registerListener(String[] groups, ParcelableConfigListener listener);

    void registerListenerV1(String[] groups, ParcelableConfigListener listener);

    void unregisterListener(String[] groups);

    void setIndexUpdateMode(int mode);

    void setHosts(List<String> hosts);

    void setUserId(String userId);

    void setAppSecret(String appSecret);

    String getConfig(String groupName, String key, String defaultValue);

    Map<String, String> getConfigs(String groupName);

    void enterForeground();

    void enterBackground();

    abstract class Stub extends Binder implements IOrangeApiService {
        public static IOrangeApiService asInterface(IBinder binder) {
            return binder instanceof IOrangeApiService ? (IOrangeApiService) binder : null;
        }
    }
}
