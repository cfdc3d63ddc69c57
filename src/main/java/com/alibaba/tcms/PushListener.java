/*
 * Callback contract through which XPushManager.dispatch hands every received push to each
 * registered listener.
 */
package com.alibaba.tcms;

/**
 * 推送通道收到的消息：appKey、消息id与消息内容（JSON）。
 */
public interface PushListener {
    void onPushData(String appKey, long messageId, String data);
}
