/*
 * Lets scripts read, save and delete WXMemCache entries by key. Each call replies with ret set to
 * success or failure, and a read also adds the stored value under "data". Any exception becomes a
 * failure reply, and a null callback means no reply is sent.
 */
package com.taobao.selvodor.module;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.taobao.selvodor.WXMemCache;
import com.taobao.diandian.util.TaoLog;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.common.Destroyable;
import com.taobao.weex.common.WXModule;

public class WXMemCacheModule extends WXModule implements Destroyable {
    private static final String TAG = "weex.module.cache";

    @JSMethod
    public void read(JSONObject data, JSCallback callback) {
        TaoLog.Logd(TAG, "read:" + data);
        try {
            String key = data.getString("key");
            // A missing or empty key is a failure and the cache is not read.
            if (TextUtils.isEmpty(key)) {
                failure(callback);
            } else {
                JSONObject json = new JSONObject();
                json.put("data", WXMemCache.getInstance().read(key));
                success(json, callback);
            }
        } catch (Exception e) {
            failure(callback);
        }
    }

    @JSMethod
    public void save(JSONObject data, JSCallback callback) {
        try {
            String key = data.getString("key");
            Object val = data.get("data");
            // getBooleanValue gives false when saveToLocal is absent; the flag is passed to the
            // cache as it is.
            boolean local = data.getBooleanValue("saveToLocal");
            // Both a key and a value are required; for example, key "a" with no data replies
            // failure and stores nothing.
            if (TextUtils.isEmpty(key) || val == null) {
                failure(callback);
            } else {
                WXMemCache.getInstance().save(key, val, local);
                TaoLog.Logi(TAG, "save:key=" + key + " data=" + val);
                success(null, callback);
            }
        } catch (Exception e) {
            failure(callback);
        }
    }

    @JSMethod
    public void remove(JSONObject data, JSCallback callback) {
        try {
            // There is no empty-key check here; whatever key comes back, including null, goes
            // straight to delete and success is reported.
            String key = data.getString("key");
            TaoLog.Logi(TAG, "remove:key=" + key);
            WXMemCache.getInstance().delete(key);
            success(null, callback);
        } catch (Exception e) {
            failure(callback);
        }

    }

    /**
     * A null json is replaced with a new object so ret is always attached.
     */
    private void success(JSONObject json, JSCallback callback) {
        if (callback != null) {
            if (json == null) {
                json = new JSONObject();
            }
            json.put("ret", "success");
            callback.invoke(json);
        }
    }

    private void failure(JSCallback callback) {
        if (callback != null) {
            JSONObject json = new JSONObject();
            json.put("ret", "failure");
            callback.invoke(json);
        }
    }

    @Override
    public void destroy() {

    }
}
