/*
 * Stand-in for the IM protocol's received message item, as the converter fills it: ids, author,
 * times, sub type, content and media fields, client/server extension values.
 */
package com.alibaba.mobileim.channel.message;

import java.util.List;

public class MessageItem implements IMsg {
    private long msgId;
    private long realMsgId;
    private long time;
    private long msgSendTimeMillis;
    private String authorId;
    private String authorName;
    private String msgToId;
    private int subType;
    private String previewUrl;
    private int playTime;
    private int fileSize;
    private String content;
    private byte[] blob;
    private String from;
    private String md5;
    private int security;
    private List<String> securityTips;

    public MessageItem(long msgId) {
        this.msgId = msgId;
    }

    @Override
    public long getMsgId() { return msgId; }
    public long getRealMsgId() { return realMsgId; }
    public void setRealMsgId(long realMsgId) { this.realMsgId = realMsgId; }
    @Override
    public long getTime() { return time; }
    public void setTime(long time) { this.time = time; }
    public long getMsgSendTimeMillis() { return msgSendTimeMillis; }
    public void setMsgSendTimeMillis(long millis) { this.msgSendTimeMillis = millis; }
    @Override
    public String getAuthorId() { return authorId; }
    public void setAuthorId(String authorId) { this.authorId = authorId; }
    public String getAuthorName() { return authorName; }
    public void setAuthorName(String authorName) { this.authorName = authorName; }
    public String getMsgToId() { return msgToId; }
    public void setMsgToId(String msgToId) { this.msgToId = msgToId; }
    @Override
    public int getSubType() { return subType; }
    public void setSubType(int subType) { this.subType = subType; }
    public String getPreviewUrl() { return previewUrl; }
    public void setPreviewUrl(String previewUrl) { this.previewUrl = previewUrl; }
    public int getPlayTime() { return playTime; }
    public void setPlayTime(int playTime) { this.playTime = playTime; }
    public int getFileSize() { return fileSize; }
    public void setFileSize(int fileSize) { this.fileSize = fileSize; }
    @Override
    public String getContent() { return content; }
    public void setContent(String content) { this.content = content; }
    public byte[] getBlob() { return blob; }
    public void setBlob(byte[] blob) { this.blob = blob; }
    public String getFrom() { return from; }
    public void setFrom(String from) { this.from = from; }
    public String getMd5() { return md5; }
    public void setMd5(String md5) { this.md5 = md5; }
    public int getSecurity() { return security; }
    public void setSecurity(int security) { this.security = security; }
    public List<String> getSecurityTips() { return securityTips; }
    public void setSecurityTips(List<String> securityTips) { this.securityTips = securityTips; }
}
