/*
 * Six getter and setter pairs for the string fields of a dynamic-card message; the interface adds
 * no behaviour.
 */
package com.alibaba.mobileim.channel.message.dynamic;

/**
 * 动态卡片消息（子类型112）的字段，由 DynamicMsgPacker 与JSON互转。
 */
public interface IDynamicPackerMsg {
    String getBizType();

    void setBizType(String bizType);

    String getBizUuid();

    void setBizUuid(String bizUuid);

    String getOpType();

    void setOpType(String opType);

    String getOriginMsgId();

    void setOriginMsgId(String originMsgId);

    String getTitle();

    void setTitle(String title);

    String getBizAccount();

    void setBizAccount(String bizAccount);
}
