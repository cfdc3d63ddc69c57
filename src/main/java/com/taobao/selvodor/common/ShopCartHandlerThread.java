/*
 * Runs a background looper that stores the cart list as JSON, one SharedPreferences file per user
 * id, with the text passed through StringXOR using a key built from that id. Writers call
 * updateShopCartData, which serializes on the caller's thread and queues message 1 for
 * handleMessage to commit. Reads run directly on the caller's thread, or through
 * getShopCartDataAsync, which reads on this thread and reports on the main looper. The thread must
 * be started and getHandler called before writes or async reads take effect, since both do nothing
 * while the handler is null.
 */
package com.taobao.selvodor.common;

import android.content.SharedPreferences;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.taobao.selvodor.GlobalConfig;
import com.taobao.selvodor.b2b.business.in.OrderInData;
import com.taobao.selvodor.model.UserInfo;
import com.taobao.diandian.util.TaoLog;
import com.taobao.mobile.dipei.zipttid.StringXOR;

import java.util.ArrayList;
import java.util.List;

public class ShopCartHandlerThread extends HandlerThread {
    public static String B2B_SHOP_CART_DATA = "b2b_shop_cart_data";
    /**
     * Prefix of the preference file name; the current user id is appended to it.
     */
    public static String B2B_SHOP_CART_PREFERENCE = "b2b_shop_cart_preference";
    public static final int READ_SHOP_CART_DATA = 2;
    private static final String TAG = "ShopCartHandlerThread";
    public static final int UPDATE_SHOP_CART_DATA = 1;
    private ShopCartHandler mShopCartHandler;

    public class ShopCartHandler extends Handler {
        public ShopCartHandler(Looper looper) {
            super(looper);
        }

        /**
         * Runs on this thread's looper. Only what 1 (UPDATE_SHOP_CART_DATA) is handled: msg.obj
         * holds the JSON snapshot and the commit result is dropped; other values are ignored.
         */
        public void handleMessage(Message msg) {
            TaoLog.Logd(ShopCartHandlerThread.TAG, "Current Thread ID: " + Thread.currentThread().getId());
            switch (msg.what) {
                case 1:
                    String updateshopCartData = (String) msg.obj;
                    ShopCartHandlerThread.this.writeToSharedPreference(updateshopCartData);
                    return;
                default:
                    return;
            }
        }
    }

    public ShopCartHandlerThread(String name) {
        super(name);
    }

    public ShopCartHandlerThread(String name, int priority) {
        super(name, priority);
    }

    /**
     * Returns false without writing when getHandler has not been called. The JSON is built here,
     * on the caller's thread, so the queued message holds a fixed snapshot; a null list is stored
     * as an empty string.
     */
    public boolean updateShopCartData(List<OrderInData> list) {
        if (this.mShopCartHandler == null) {
            return false;
        }
        // Only the latest pending write matters.
        this.mShopCartHandler.removeMessages(1);
        String json = "";
        if (list != null) {
            json = JSON.toJSONString(list);
        }
        ShopCartHandler shopCartHandler = this.mShopCartHandler;
        shopCartHandler.sendMessage(shopCartHandler.obtainMessage(1, json));
        return true;
    }

    public List<OrderInData> getShopCartDataSync() {
        return readFromSharedPreference();
    }

    /**
     * Reads on this thread, then posts the list to the main thread; with no handler yet, or with a
     * null listener, no callback happens.
     */
    public void getShopCartDataAsync(final ShopCart.ReadShopCartDataListener readShopCartDataListener) {
        if (this.mShopCartHandler != null) {
            this.mShopCartHandler.post(new Runnable() {
                public void run() {
                    final List<OrderInData> shopCartData = ShopCartHandlerThread.this.readFromSharedPreference();
                    if (readShopCartDataListener != null) {
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            public void run() {
                                readShopCartDataListener.onShopCartDataRead(shopCartData);
                            }
                        });
                    }
                }
            });
        }
    }

    /**
     * Reads the file of the user logged in right now. When the decoded text is null or empty, a
     * new empty ArrayList is returned, so callers get a list rather than null.
     */
    public List<OrderInData> readFromSharedPreference() {
        String decodeCartDataString = null;
        String key = getEncryptKey();
        String encodeCartDataString = getPreference().getString(B2B_SHOP_CART_DATA, "");
        if (encodeCartDataString != null) {
            decodeCartDataString = StringXOR.decode(encodeCartDataString, key);
        }
        if (!TextUtils.isEmpty(decodeCartDataString)) {
            return JSON.parseArray(decodeCartDataString, OrderInData.class);
        }
        return new ArrayList();
    }

    /**
     * Writes nothing and returns false when no user id is set. Otherwise commit blocks until
     * written, but on this background thread rather than the caller's.
     */
    private boolean writeToSharedPreference(String shopCartData) {
        boolean commitResult;
        String userId = getUserId();
        if (TextUtils.isEmpty(userId)) {
            commitResult = false;
        } else {
            String key = getEncryptKey();
            SharedPreferences.Editor editor = getPreference().edit();
            editor.putString(B2B_SHOP_CART_DATA, StringXOR.encode(shopCartData, key));
            commitResult = editor.commit();
        }
        return commitResult;
    }

    /**
     * Each call builds a new handler and replaces the stored one. getLooper waits until the
     * started thread has its looper, and returns null if the thread was never started.
     */
    public ShopCartHandler getHandler() {
        this.mShopCartHandler = new ShopCartHandler(getLooper());
        return this.mShopCartHandler;
    }

    // The key is the user id with its two halves swapped.
    private String getEncryptKey() {
        String userId = getUserId();
        if (TextUtils.isEmpty(userId)) {
            return "";
        }
        // Example: "abcdef" has div 3 and becomes "defabc"; an odd length such as "abcde" gives
        // div 2 and "cdeab".
        int div = userId.length() / 2;
        return userId.substring(div, userId.length()) + userId.substring(0, div);
    }

    private String getUserId() {
        return UserInfo.getInstance().getUserId();
    }

    private SharedPreferences getPreference() {
        // Mode 0 is Context.MODE_PRIVATE. Because the user id is part of the file name, each
        // user's cart lives in its own file, and every read and write follows whoever is logged in
        // at that moment.
        return GlobalConfig.getApplication().getSharedPreferences(B2B_SHOP_CART_PREFERENCE + getUserId(), 0);
    }
}
