/*
 * Base for message payloads: each subclass sets msgType in its constructor, toBundle writes it
 * under message_type (rejecting a null Bundle), and subclasses then append their own keys.
 */
package com.alibaba.mobileim.sdk.openapi;

import android.os.Bundle;

/**
 * 消息包基类
 *
 */
public abstract class BaseMessage {
    protected int msgType;
    /**
     * 将数据保存到Bundle
     *
     * @param data 目标Bundle
     */
    public void toBundle(Bundle data){
        if(data == null){
            throw new IllegalArgumentException("bundle null");
        }
        data.putInt("message_type", msgType);
    }


    /**
     * 检查参数合法性，由子类实现
     * @return 参数是否合法
     */
    protected abstract boolean checkArgs();
}
