/*
 * Keeps the reply bar plugin items for each user, with one manager per user id created on demand
 * by a nested holder and cached in a concurrent map. Items come either from a locally registered
 * list or from a JSON array of item configs, and getPluginItems prefers the config list when it is
 * non-empty. The local list is adjusted by hide flags and order values loaded earlier from JSON.
 * resetItemsVisibility and resetItemsOrder must run before registerPluginItems(List), because
 * their maps are only read during that registration.
 */
package com.alibaba.mobileim.kit.chat.replybar;

import android.support.annotation.NonNull;
import android.util.SparseBooleanArray;
import android.util.SparseIntArray;

import com.alibaba.mobileim.aop.model.ReplyBarItem;
import com.alibaba.mobileim.channel.util.WxLog;
import com.alibaba.mobileim.utility.UserContext;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class YWReplyBarPluginItemManager {
    private static final String TAG = "YWReplyBarPluginItemMan";
    /**
     * Kept by reference, so the sort in registerPluginItems also reorders the caller's list.
     */
    private List<ReplyBarItem> itemList;  //丟底列表

    /**
     * Returns null for a null user context; otherwise it returns the same instance for the same
     * user id.
     */
    public static YWReplyBarPluginItemManager getInstance(UserContext userContext) {
        return YWReplyBarPluginItemManagerHolder.getYWReplyBarPluginItemManager(userContext);
    }

    public void registerPluginItems(@NonNull List<ReplyBarItem> itemList) {
        this.itemList = itemList;
        for (ReplyBarItem item : this.itemList) {
            // Once the maps exist, an id with no entry gets false from SparseBooleanArray and 0
            // from SparseIntArray, so unlisted items become visible with order 0.
            if (visibilityMap != null) {
                item.setNeedHide(visibilityMap.get(item.getItemId()));
            }

            if (ordersMap != null) {
                item.setItemOrder(ordersMap.get(item.getItemId()));
            }
        }
        // Sorting uses ReplyBarItem's natural ordering and runs only when the counts match: 3
        // order entries and 3 items sort, while 2 entries and 3 items keep the given order.
        if (ordersMap != null && ordersMap.size() == this.itemList.size()) {
            Collections.sort(this.itemList);
        }
    }

    /**
     * Replaces the config list by parsing a JSON array; the local list is untouched.
     */
    public void registerPluginItems(String custData) {
        parseFromConfigs(custData);
    }

    /**
     * Expects a JSON object mapping item id strings to booleans; key "3" set to true hides item 3.
     * The map is cleared first, so a failure partway keeps only the entries read before it, and
     * the error is logged rather than thrown.
     */
    public void resetItemsVisibility(String custData) {
        JSONObject json = null;
        try {
            if (visibilityMap == null) {
                visibilityMap = new SparseBooleanArray();
            } else {
                visibilityMap.clear();
            }
            json = new JSONObject(custData);
            Iterator<String> keys = json.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                int itemId = Integer.parseInt(key);
                boolean isHidden = json.getBoolean(key);
                visibilityMap.put(itemId, isHidden);
            }

        } catch (Exception e) {
            WxLog.e(TAG, "resetItemsVisibility:\n" + e.getMessage());
        }

    }

    /**
     * Same format with int values; key "5" mapped to 2 gives item 5 order 2.
     */
    public void resetItemsOrder(String custData) {
        JSONObject json = null;
        try {
            if (ordersMap == null) {
                ordersMap = new SparseIntArray();
            } else {
                ordersMap.clear();
            }
            json = new JSONObject(custData);
            Iterator<String> keys = json.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                int itemId = Integer.parseInt(key);
                int order = json.getInt(key);
                ordersMap.put(itemId, order);
            }
        } catch (Exception e) {
            WxLog.e(TAG, "resetItemsOrder:\n" + e.getMessage());
        }
    }

    /**
     * A null or empty config list falls back to the registered list, which is null before any
     * registration.
     */
    public List<ReplyBarItem> getPluginItems() {
        if (itemListFromServer != null && itemListFromServer.size() > 0) {
            return itemListFromServer;
        } else {
            return itemList;
        }
    }

    private SparseBooleanArray visibilityMap;
    private SparseIntArray ordersMap;
    private List<ReplyBarItem> itemListFromServer;
    /**
     * The previous config list is cleared before parsing, so a malformed array leaves it empty or
     * partly filled rather than keeping the old items.
     */
    private List<ReplyBarItem> parseFromConfigs(String configData) {
        try {
            if(itemListFromServer == null) {
                itemListFromServer = new ArrayList<ReplyBarItem>();
            }else {
                itemListFromServer.clear();
            }

            JSONArray jsonArray = new JSONArray(configData);
            final int count = jsonArray.length();
            for (int i = 0; i < count; i++) {
                JSONObject jsonObj = jsonArray.getJSONObject(i);
                ReplyBarItem replyBarItem = parseFromJSON(jsonObj);
                // parseFromJSON returns null for an entry that fails, and that null is added as it
                // is.
                itemListFromServer.add(replyBarItem);
            }
        } catch (JSONException e) {
            WxLog.e(TAG, e.getMessage());
        }
        return itemListFromServer;
    }

    /**
     * Every key is optional, and absent keys leave ReplyBarItem's defaults. A present key of the
     * wrong type throws and makes the whole item null, except itemImageUrl, which uses optString.
     */
    private ReplyBarItem parseFromJSON(JSONObject jsonObject) {
        ReplyBarItem replyBarItem = null;
        try {
            replyBarItem = new ReplyBarItem();
            if (jsonObject.has("itemId")) {
                replyBarItem.setItemId(jsonObject.getInt("itemId"));
            }

            if (jsonObject.has("itemImageResId")) {
                replyBarItem.setItemImageRes(jsonObject.getInt("itemImageResId"));
            }
            if (jsonObject.has("iconFontResId")) {
                replyBarItem.setIconFontResId(jsonObject.getInt("iconFontResId"));
            }
            if (jsonObject.has("itemImageNewResId")) {
                replyBarItem.setItemImageNewRes(jsonObject.getInt("itemImageNewResId"));
            }

            if (jsonObject.has("itemImageUrl")) {
                replyBarItem.setItemImageUrl(jsonObject.optString("itemImageUrl"));
            }

            if (jsonObject.has("itemLabel")) {
                replyBarItem.setItemLabel(jsonObject.getString("itemLabel"));
            }

            if (jsonObject.has("itemOrder")) {
                replyBarItem.setItemOrder(jsonObject.getInt("itemOrder"));
            }

            if (jsonObject.has("needHide")) {
                replyBarItem.setNeedHide(jsonObject.getBoolean("needHide"));
            }

            // customData must be a nested JSON object; each of its values is read with getString
            // into a string map.
            if (jsonObject.has("customData")) {
                JSONObject combineData = jsonObject.getJSONObject("customData");
                Iterator<String> keys = combineData.keys();
                Map<String, String> customDataMap = new HashMap<>();
                while (keys.hasNext()) {
                    String key = keys.next();
                    customDataMap.put(key, combineData.getString(key));
                }
                replyBarItem.setCustomDataMap(customDataMap);
            }

        } catch (JSONException e) {
            WxLog.e(TAG, e.getMessage());
            replyBarItem = null;
        }

        return replyBarItem;
    }

    private static class YWReplyBarPluginItemManagerHolder {
        private static ConcurrentHashMap<String, YWReplyBarPluginItemManager> managerInstanceCache = new ConcurrentHashMap<>();

        static YWReplyBarPluginItemManager getYWReplyBarPluginItemManager(UserContext userContext) {
            if (userContext == null) {
                return null;
            }
            // The cache is keyed by the user id string; a missing entry is filled before the final
            // lookup returns it.
            if (managerInstanceCache.get(userContext.getLongUserId()) == null) {
                YWReplyBarPluginItemManager instance = new YWReplyBarPluginItemManager();
                managerInstanceCache.put(userContext.getLongUserId(), instance);
            }
            return managerInstanceCache.get(userContext.getLongUserId());

        }
    }
}
