/*
 * Plain bean for a message notification. Its two fields stay null and 0 until their setters run,
 * and no accessor validates input.
 */
package com.alibaba.mobileim.channel.itf.mimsc;

/**
 * 收到消息的通知：接收者id与发送时间（毫秒）。
 */
public class ImNtfImmessage {
    private String msgToId_;
    private long sendTimeMillis_;

    public String getMsgToId() { return msgToId_; }
    public void setMsgToId(String msgToId) { this.msgToId_ = msgToId; }
    public long getSendTimeMillis() { return sendTimeMillis_; }
    public void setSendTimeMillis(long sendTimeMillis) { this.sendTimeMillis_ = sendTimeMillis; }
}
