/*
 * Handles the answer to the token request. It first clears the token's in-flight mark in
 * ConfigStatusUtil. On success it parses the "data" object, stores the token with the current time
 * in ConfigTokenManager, and then starts a group sync through ConfigContainer. A missing response,
 * an API failure, empty bytes or a parse error is reported as a failure at the "SyncConfigToken"
 * point.
 */
package com.taobao.wswitch.net.request;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.taobao.wswitch.business.ConfigContainer;
import com.taobao.wswitch.model.ConfigToken;
import com.taobao.wswitch.util.ConfigStatusUtil;
import com.taobao.wswitch.util.UserTrackUtil;

import mtopsdk.mtop.common.DefaultMtopCallback;
import mtopsdk.mtop.common.MtopFinishEvent;
import mtopsdk.mtop.domain.MtopResponse;

/**
 * Answer of the token request: the token (with its validity, cacheTime ms) is kept, and the groups
 * still missing are then asked for.
 */
class TokenRequestListener extends DefaultMtopCallback {
    @Override
    public void onFinished(MtopFinishEvent mtopFinishEvent, Object obj) {
        super.onFinished(mtopFinishEvent, obj);
        // Cleared before any check, so a new token request can start whether this one succeeded or
        // failed.
        ConfigStatusUtil.dequeue(null, ConfigTokenRequest.DEFAULT_SYNCONFIG_TOKEN, null);
        MtopResponse response = mtopFinishEvent == null ? null : mtopFinishEvent.getMtopResponse();
        if (response == null || !response.isApiSuccess() || response.getBytedata() == null) {
            // Passes the server's return code when there is a response, and null otherwise.
            UserTrackUtil.commitFail("SyncConfigToken", response == null ? null : response.getRetCode(), null);
            return;
        }
        try {
            // Missing "data" leaves data null, so the next line throws, and the catch reports that
            // as a failure.
            JSONObject data = JSON.parseObject(new String(response.getBytedata(), "UTF-8")).getJSONObject("data");
            ConfigToken token = new ConfigToken();
            token.token = data.getString("token");
            // cacheTime arrives as text; a missing or non-numeric value throws and no token is
            // stored.
            token.cacheTime = Long.parseLong(data.getString("cacheTime"));
            token.lastUpdateTime = System.currentTimeMillis();
            ConfigTokenManager.getInstance().setConfigToken(token);
            // Runs only after the token is stored, so the sync request can use it.
            ConfigContainer.getInstance().sendConfigSyncRequest(null);
        } catch (Exception e) {
            UserTrackUtil.commitFail("SyncConfigToken", e.getMessage(), null);
        }
    }
}
