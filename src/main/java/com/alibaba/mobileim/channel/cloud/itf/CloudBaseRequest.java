/*
 * Each add method goes through put, which writes the same pair into the text map and the JSON
 * object so both encodings stay in step.
 */
package com.alibaba.mobileim.channel.cloud.itf;

import com.alibaba.mobileim.channel.util.WXUtil;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * 云端请求：参数放在 params（文本）和 jsonObject（经TCP通道发送的JSON）中；
 * actor、now、key、token 是每个请求都带的公共参数，token 由账号令牌、时间和 actor 签出。
 */
public class CloudBaseRequest {

    protected Map<String, String> params = new HashMap<String, String>();
    protected JSONObject jsonObject = new JSONObject();

    public void addActor(String actor) {
        put("actor", actor);
    }

    public void addNow(long now) {
        put("now", String.valueOf(now));
    }

    public void addKey(String key) {
        put("key", key);
    }

    public void addToken(String token, long now, String actor) {
        // The token sent is a hash of the plain concatenation; for example, token abc, now 5 and
        // actor u1 give abc5u1.
        put("token", WXUtil.getMD5Value(token + now + actor));
    }

    public Map<String, String> getParams() {
        return params;
    }

    public String getRequestParamForTcpChannel() {
        return jsonObject.toString();
    }

    private void put(String key, String value) {
        // A repeated key overwrites the earlier value in both. The map is written first, so it
        // still holds the value if the JSON put throws.
        params.put(key, value);
        try {
            jsonObject.put(key, value);
        } catch (Exception e) {
            // a null key is skipped
        }
    }
}
