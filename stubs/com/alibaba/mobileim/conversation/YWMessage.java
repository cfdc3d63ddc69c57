/*
 * Stand-in for the IM SDK's message. subType 0 is text (the body's content), 66 custom (a JSON
 * body). The app's kit builds them as lib.model.message.Message. The IM server
 * stamps id, author, conversation and time when the message is sent.
 */
package com.alibaba.mobileim.conversation;

public class YWMessage {
    private long msgId;
    private int subType;
    private YWMessageBody messageBody;
    private String authorId;
    private String authorUserId;
    private String authorAppkey;
    private String conversationId;
    private long timeInMillisecond;
    private YWPushInfo pushInfo;
    private boolean needSave = true;

    public YWMessage(int subType, YWMessageBody messageBody) {
        this.subType = subType;
        this.messageBody = messageBody;
    }

    public long getMsgId() {
        return msgId;
    }

    public void setMsgId(long msgId) {
        this.msgId = msgId;
    }

    public int getSubType() {
        return subType;
    }

    public void setSubType(int subType) {
        this.subType = subType;
    }

    public void setContent(String content) {
        if (messageBody == null) {
            messageBody = new YWMessageBody();
        }
        messageBody.setContent(content);
    }

    /** How the receiver's device announces the message (null: as usual). */
    public YWPushInfo getPushInfo() {
        return pushInfo;
    }

    public void setPushInfo(YWPushInfo pushInfo) {
        this.pushInfo = pushInfo;
    }

    /** False for a transient message: delivered, but kept in neither side's conversation. */
    public boolean isNeedSave() {
        return needSave;
    }

    public void setNeedSave(boolean needSave) {
        this.needSave = needSave;
    }

    public String getContent() {
        return messageBody == null ? null : messageBody.getContent();
    }

    public YWMessageBody getMessageBody() {
        return messageBody;
    }

    /** Long id (domain prefix + short id) of the author. */
    public String getAuthorId() {
        return authorId;
    }

    public void setAuthorId(String authorId) {
        this.authorId = authorId;
    }

    public String getAuthorUserId() {
        return authorUserId;
    }

    public void setAuthorUserId(String authorUserId) {
        this.authorUserId = authorUserId;
    }

    public String getAuthorAppkey() {
        return authorAppkey;
    }

    public void setAuthorAppkey(String authorAppkey) {
        this.authorAppkey = authorAppkey;
    }

    public String getConversationId() {
        return conversationId;
    }

    public void setConversationId(String conversationId) {
        this.conversationId = conversationId;
    }

    /** Seconds. */
    public long getTime() {
        return timeInMillisecond / 1000;
    }

    public long getTimeInMillisecond() {
        return timeInMillisecond;
    }

    public void setTimeInMillisecond(long timeInMillisecond) {
        this.timeInMillisecond = timeInMillisecond;
    }
}
