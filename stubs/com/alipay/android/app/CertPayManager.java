/* Stand-in for the payment cashier runtime's certificate pay sessions: kept in memory. */
package com.alipay.android.app;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class CertPayManager {
    private static CertPayManager sInstance;
    private final Map<String, String> mSessions = new HashMap<String, String>();

    public static synchronized CertPayManager getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new CertPayManager();
        }
        return sInstance;
    }

    public synchronized void updateCertPaySession(String key, String session) {
        mSessions.put(key, session);
    }

    public synchronized String getCallBackUrl(String key) {
        return mSessions.get(key);
    }
}
