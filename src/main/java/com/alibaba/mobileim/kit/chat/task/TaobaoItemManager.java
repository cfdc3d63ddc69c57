/*
 * Marks the shop item linked in a chat message as favored or not favored, or queries which it is,
 * through one of three mtop APIs. Each public method parses an item ID from the URL, builds a
 * parameter map and passes it to doMtopRequest, which starts a background task. The wrapper
 * callback sets the message's goods-favored state before forwarding to the caller's callback. If
 * no ID can be parsed, nothing is sent and the caller's callback is never called.
 */
package com.alibaba.mobileim.kit.chat.task;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.mobileim.channel.event.IWxCallback;
import com.alibaba.mobileim.channel.util.WxLog;
import com.alibaba.mobileim.lib.model.message.Message;
import com.alibaba.mobileim.utility.TaskReceiverMgr;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class TaobaoItemManager {
    private static final String TAG = "TaobaoItemManager";
    /**
     * Sent as appName by the add and delete requests only; the query request leaves it out.
     */
    public static final String TB_MTOP_APP_NAME = "taobao_wx_android";

    /**
     * The item ID goes into a one-element JSON array string sent as itemIds, for example ["123"]
     * for ID 123, together with favType 1.
     */
    public void asyncDeleteFavorGoods(Context context, final Message msg, String itemUrl, final IWxCallback callback) {
        TaobaoItemUrlMatch urlMatch = TaobaoItemUrlMatch.getInstance();
        // The shared matcher gets the context again on every call, before it parses the URL.
        urlMatch.init(context);
        final String itemId = urlMatch.getItemIDFromUrl(itemUrl);

        if (itemId != null) {
            HashMap map = new HashMap();
            JSONArray jsonArray = new JSONArray();
            jsonArray.put(itemId);
            map.put("itemIds", jsonArray.toString());
            map.put("favType", "1");
            map.put("appName", TB_MTOP_APP_NAME);
            doMtopRequest("mtop.taobao.mercury.delCollects", "1.0", true, true, map,
                    new IWxCallback() {
                        @Override
                        public void onSuccess(Object... result) {
                            // 取消收藏请求通过后再设置state
                            msg.setGoodsFavoredState(3);
                            if (callback != null) {
                                callback.onSuccess(result);
                            }
                        }

                        @Override
                        public void onProgress(int progress) {
                        }

                        @Override
                        public void onError(int code, String info) {
                            // 如果返回结果是宝贝已经不存在，那么认为请求成功，设置宝贝为未收藏状态
                            if (!TextUtils.isEmpty(info) && TextUtils.equals(info, "IS_NOT_EXIT")) {
                                msg.setGoodsFavoredState(3);
                                if (callback != null) {
                                    callback.onSuccess();
                                }
                            } else if (callback != null) {
                                callback.onError(code, info);
                            }
                        }
                    });
        }
    }

    /**
     * Unlike delete, the bare item ID is sent as itemId and is not wrapped in a JSON array.
     */
    public void asyncAddFavorGoods(Context context, final Message msg, String itemUrl, final IWxCallback callback) {
        TaobaoItemUrlMatch urlMatch = TaobaoItemUrlMatch.getInstance();
        urlMatch.init(context);
        final String itemId = urlMatch.getItemIDFromUrl(itemUrl);

        if (itemId != null) {
            HashMap map = new HashMap();
            map.put("itemId", itemId);
            map.put("appName", TB_MTOP_APP_NAME);
            doMtopRequest("mtop.taobao.mercury.addCollect", "1.0", true, true, map,
                    new IWxCallback() {
                        @Override
                        public void onSuccess(Object... result) {
                            // 收藏宝贝请求通过后再设置state
                            msg.setGoodsFavoredState(2);
                            if (callback != null) {
                                callback.onSuccess(result);
                            }
                        }

                        @Override
                        public void onProgress(int progress) {
                        }

                        @Override
                        public void onError(int code, String info) {
                            // 如果返回结果是该宝贝已经收藏，那么认为请求成功，设置宝贝为已收藏状态
                            if (!TextUtils.isEmpty(info) && TextUtils.equals(info, "ALREADY_COLLECT")) {
                                msg.setGoodsFavoredState(2);
                                if (callback != null) {
                                    // No result is forwarded on this path, so callers must accept
                                    // an empty result array.
                                    callback.onSuccess();
                                }
                            } else if (callback != null) {
                                callback.onError(code, info);
                            }
                        }
                    });
        }
    }

    /**
     * The request sends the item ID as a JSON array string under ids, with type 1.
     */
    public void asyncQueryFavorGoods(Context context, final Message msg, String itemUrl, final IWxCallback callback) {
        TaobaoItemUrlMatch urlMatch = TaobaoItemUrlMatch.getInstance();
        urlMatch.init(context);
        final String itemId = urlMatch.getItemIDFromUrl(itemUrl);

        if (itemId != null) {
            // 查询过程中先设置为未收藏状态
            msg.setGoodsFavoredState(3);
            HashMap map = new HashMap();
            JSONArray jsonArray = new JSONArray();
            jsonArray.put(itemId);
            map.put("ids", jsonArray.toString());
            map.put("type", "1");
            doMtopRequest("mtop.taobao.mercury.checkCollect", "1.0", true, true, map,
                    new IWxCallback() {
                        @Override
                        public void onSuccess(Object... result) {
                            // The reply's result object maps item IDs to booleans. With itemId
                            // 123, {"result":{"123":true}} gives state 2, while a missing key or
                            // object reads as false and gives 3. A reply that is not a JSONObject
                            // leaves the state set before the request.
                            if (result[0] != null && result[0] instanceof JSONObject) {
                                JSONObject object = (JSONObject) result[0];
                                JSONObject results = object.optJSONObject("result");
                                boolean isCollect = results != null && results.optBoolean(itemId);
                                if (isCollect) {
                                    msg.setGoodsFavoredState(2);
                                } else {
                                    msg.setGoodsFavoredState(3);
                                }
                            }
                            if (callback != null) {
                                callback.onSuccess(result);
                            }
                        }

                        @Override
                        public void onProgress(int progress) {
                        }

                        @Override
                        public void onError(int code, String info) {
                            if (callback != null) {
                                // Errors reach the caller as success with no arguments, and the
                                // message keeps state 3.
                                callback.onSuccess();
                            }
                        }
                    });
        }
    }

    /**
     * Puts the api, version, flags, parameter map and callback into one map and starts task 9 on
     * TaskReceiverMgr. The reply arrives later through the callback.
     */
    private void doMtopRequest(String api, String apiVersion, boolean needEcode, boolean needSession, HashMap hashMap, IWxCallback function) {
        try {
            HashMap params = new HashMap();
            params.put("api", api);
            params.put("version", apiVersion);
            params.put("needEcode", needEcode);
            params.put("needSession", needSession);
            params.put("param", hashMap);
            params.put("callback", function);
            TaskReceiverMgr.getInstance().beginTask(9, params, null);

        } catch (Exception e) {
            // If the task cannot be started, it is only logged, and the callback is never called.
            WxLog.e(TAG, "doMtopRequest: ", e);
        }
    }
}
