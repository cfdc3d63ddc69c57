/*
 * Holds a plugin's status code and message text, and renders the message as a JSON value.
 */
package com.tmall.wireless.bridge.tminterface.webview;

import org.json.JSONObject;

/**
 * JS插件的执行结果：状态码与回调给页面的数据。
 * 状态码OK为1，TMJsBridge按此值回调页面的成功或失败方法；数据为JSON时原样回调，否则作为字符串回调。
 */
public class TMPluginResult {

    public enum Status {
        NO_RESULT, OK, ILLEGAL_ACCESS_EXCEPTION, IO_EXCEPTION, INVALID_ACTION, JSON_EXCEPTION, ERROR
    }

    private final int status;
    private final String message;
    private boolean keepCallback = false;

    public TMPluginResult(Status status) {
        this(status, "{}");
    }

    public TMPluginResult(Status status, String message) {
        // The code is the enum position (NO_RESULT 0, OK 1 and so on), so reordering the constants
        // changes the codes.
        this.status = status.ordinal();
        this.message = message;
    }

    public TMPluginResult(Status status, int message) {
        this(status, String.valueOf(message));
    }

    public TMPluginResult(Status status, JSONObject message) {
        this(status, message.toString());
    }

    public int getStatus() {
        return status;
    }

    public void setKeepCallback(boolean keepCallback) {
        this.keepCallback = keepCallback;
    }

    public String getJSONString() {
        if (message == null) {
            return "null";
        }
        String m = message.trim();
        // Objects, arrays and plain numbers such as -3.5 pass through trimmed; anything else, such
        // as abc, is quoted as "abc" from the untrimmed message.
        if (m.startsWith("{") || m.startsWith("[") || m.matches("-?\\d+(\\.\\d+)?")) {
            return m;
        }
        return JSONObject.quote(message);
    }
}
