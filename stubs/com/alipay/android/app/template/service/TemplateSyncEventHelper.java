/* Stand-in for the template engine's registry of template sync listeners. */
package com.alipay.android.app.template.service;

import java.util.ArrayList;

public class TemplateSyncEventHelper {
    public interface TemplateSyncEventCallback {
        void onSyncEvent(String message);
    }

    private static final TemplateSyncEventHelper sInstance = new TemplateSyncEventHelper();
    private final ArrayList<TemplateSyncEventCallback> mCallbacks = new ArrayList<TemplateSyncEventCallback>();

    public static TemplateSyncEventHelper getInstance() {
        return sInstance;
    }

    public ArrayList<TemplateSyncEventCallback> getCallbacks() {
        return mCallbacks;
    }

    public void AddCallback(TemplateSyncEventCallback callback) {
        mCallbacks.add(callback);
    }
}
