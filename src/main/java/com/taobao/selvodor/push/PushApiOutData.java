/*
 * Holds one push message: plain fields set through setters, plus customAttrs JSON text that
 * parseAttrs turns into a CustomAttrs object. Until parseAttrs runs, the parsed object is null. In
 * that state getUrl falls back to the message's url, isNeedLogin is false, and getNickName and
 * getDeviceId return null. Calling setCustomAttrs again does not refresh the parsed values until
 * parseAttrs is called again.
 */
package com.taobao.selvodor.push;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 推送消息。customAttrs is a JSON text such as {"url":"...","needLogin":"1","nickName":"...",
 * "deviceId":"...","params":{...}}; parseAttrs() reads it into getCustomAttrsObj().
 */
public class PushApiOutData {
    private String title;
    private String content;
    private String messageId;
    private String taskId;
    private String url;
    private String customAttrs;
    /**
     * Derived from customAttrs only by parseAttrs; setCustomAttrs does not update it.
     */
    private CustomAttrs customAttrsObj;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getMessageId() {
        return messageId;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public String getTaskId() {
        return taskId;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getCustomAttrs() {
        return customAttrs;
    }

    public void setCustomAttrs(String customAttrs) {
        this.customAttrs = customAttrs;
    }

    public CustomAttrs getCustomAttrsObj() {
        return customAttrsObj;
    }

    /**
     * Reads customAttrs; an empty one leaves getCustomAttrsObj() null, a malformed one throws.
     */
    public void parseAttrs() throws JSONException {
        customAttrsObj = TextUtils.isEmpty(customAttrs) ? null : new CustomAttrs(new JSONObject(customAttrs));
    }

    /**
     * The url in customAttrs, else the message's own url.
     */
    public String getUrl() {
        // An empty url string in customAttrs also falls back to the message's url.
        if (customAttrsObj != null && !TextUtils.isEmpty(customAttrsObj.url)) {
            return customAttrsObj.url;
        }
        return url;
    }

    /**
     * needLogin "1" or "true" in customAttrs.
     */
    public boolean isNeedLogin() {
        // "TRUE" also passes because of equalsIgnoreCase, while "1" must match exactly; "0", "yes"
        // or a missing key give false.
        return customAttrsObj != null && ("1".equals(customAttrsObj.needLogin) || "true".equalsIgnoreCase(customAttrsObj.needLogin));
    }

    public String getNickName() {
        return customAttrsObj == null ? null : customAttrsObj.nickName;
    }

    public String getDeviceId() {
        return customAttrsObj == null ? null : customAttrsObj.deviceId;
    }

    /**
     * 自定义属性
     */
    public static class CustomAttrs {
        private String url;
        private String needLogin;
        private String nickName;
        private String deviceId;
        private JSONObject params;

        CustomAttrs(JSONObject json) {
            // A missing key leaves the field null; a non-string value is turned into text, so
            // needLogin: 1 reads as "1".
            url = json.optString("url", null);
            needLogin = json.optString("needLogin", null);
            nickName = json.optString("nickName", null);
            deviceId = json.optString("deviceId", null);
            // Null when the key is missing or its value is not a JSON object.
            params = json.optJSONObject("params");
        }

        /**
         * Extra string values the opened page gets as intent extras; null when there are none.
         */
        public JSONObject getParams() {
            return params;
        }
    }
}
