/*
 * Stand-in for the identity check SDK: no identity check runs here, so each verification ends at
 * once with code "2002" (not available); it opens no page and collects no device data.
 */
package com.alipay.mobile.verifyidentity.engine;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.alipay.mobile.verifyidentity.callback.VIListenerByVerifyId;
import com.alipay.mobile.verifyidentity.data.VerifyIdentityResult;
import com.alipay.mobile.verifyidentity.proxy.rpc.VIMessageChannel;

import java.lang.ref.WeakReference;

public class VerifyIdentityEngine {
    private static final VerifyIdentityEngine sInstance = new VerifyIdentityEngine();

    public static VerifyIdentityEngine getInstance(Context context) {
        return sInstance;
    }

    public String getSecDataForMsp() {
        return "";
    }

    public String getEnvInfoForMsp(String token, boolean full) {
        return "";
    }

    public WeakReference<Activity> getTopActivity() {
        return new WeakReference<Activity>(null);
    }

    public void unifiedStartByVerifyId(String verifyId, String verifyData, String bizName, Bundle bundle,
            VIListenerByVerifyId listener, VIMessageChannel channel) {
        listener.onVerifyResult("2002", null, null, new VerifyIdentityResult("2002"));
    }
}
