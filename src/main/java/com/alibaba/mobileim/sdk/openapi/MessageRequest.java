/*
 * Wraps one message as a request: toBundle writes the request id and type, then the message's
 * class name, then the message's own keys, and checkArgs passes only when a message is set and
 * that message's checkArgs passes.
 */
package com.alibaba.mobileim.sdk.openapi;

import android.os.Bundle;
import android.util.Log;

/**
 * 第三方应用发送到千牛的消息请求
 *
 */
public class MessageRequest extends BaseReq {
    private static final String TAG = MessageRequest.class.getSimpleName();
    private BaseMessage message;

    /**
     * message参数不能为空
     */
    public MessageRequest() {

    }
    /**
     * 设置请求的消息对象
     * @param message 消息对象参数不能为空
     */
    public MessageRequest(BaseMessage message) {
        this.message = message;
    }

    @Override
    public void toBundle(Bundle data) {
        if (message == null) {
            throw new IllegalArgumentException("message is null");
        }
        super.toBundle(data);
        // Records the concrete subclass name, e.g. com.alibaba.mobileim.sdk.openapi.WWTextMessage
        // for a text message.
        data.putString("object_identify", message.getClass().getName());
        message.toBundle(data);
    }

    @Override
    protected boolean checkArgs() {
        if (message == null) {
            Log.d(TAG, "message is null");
            return false;
        }
        return message.checkArgs();
    }
}
