/*
 * Stand-in for the outside remote-log SDK's reply channel to its server.
 */
package com.taobao.tao.log;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;

public interface ITLogResponse {
    void sendResponse(Context context, String userId, String serviceId, JSONObject data, String dataId);
}
