/*
 * Wraps one in-process API object behind a singleton. Registration checks its arguments and wraps
 * the listener in a stub before handing it on; the two reads are passed straight through.
 */
package com.taobao.orange;

import com.taobao.orange.aidl.IOrangeApiService;
import com.taobao.orange.aidl.OrangeApiServiceStub;
import com.taobao.orange.aidl.OrangeConfigListenerStubV1;
import com.taobao.orange.util.OLog;

import java.util.Map;

/**
 * The config client without the service: calls go straight to the in-process API, so reads are
 * answered at once on the calling thread.
 */
public class OrangeConfigLocal {
    private static final String TAG = "OrangeConfigLocal";
    private static final OrangeConfigLocal mInstance = new OrangeConfigLocal();
    /**
     * The API is built when the singleton is created, so it captures the context GlobalOrange
     * holds at that moment; setContext must be called before the first getInstance, or the API is
     * built with the null default.
     */
    private final IOrangeApiService mApi = new OrangeApiServiceStub(GlobalOrange.getInstance().getContext());

    private OrangeConfigLocal() {
    }

    public static OrangeConfigLocal getInstance() {
        return mInstance;
    }

    public void registerListener(String[] groups, OrangeConfigListenerV1 listener) {
        // Empty or null groups, or a null listener, are dropped with only a debug log, so the
        // caller gets no signal that nothing was registered.
        if (groups == null || groups.length == 0 || listener == null) {
            OLog.d(TAG, "registerListener error as param null");
            return;
        }
        mApi.registerListenerV1(groups, new OrangeConfigListenerStubV1(listener));
    }

    public String getConfig(String groupName, String key, String defaultValue) {
        return mApi.getConfig(groupName, key, defaultValue);
    }

    public Map<String, String> getConfigs(String groupName) {
        return mApi.getConfigs(groupName);
    }
}
