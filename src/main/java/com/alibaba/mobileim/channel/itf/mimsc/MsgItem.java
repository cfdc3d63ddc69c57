/*
 * Plain bean for one message sub-item. Setters store values as given, including the byte array
 * reference, with no checks.
 */
package com.alibaba.mobileim.channel.itf.mimsc;

/**
 * 一条消息中的一个子项：子类型、内容字节、媒体地址/时长/大小、接收标记（第0位为发给本人）、客户端与服务端扩展字段（JSON）。
 */
public class MsgItem {
    private int subType_;
    private byte[] data_;
    /**
     * Starts at 1 rather than 0, so an item never given a flag keeps only the lowest bit set.
     */
    private int receiverFlag_ = 1;
    private String url_;
    private int playTime_;
    private int fileSize_;
    private String cliExtData_;
    private String srvExtData_;

    public int getSubType() { return subType_; }
    public void setSubType(int subType) { this.subType_ = subType; }
    /**
     * Returns the stored array itself, so changes the caller makes show up in this item.
     */
    public byte[] getData() { return data_; }
    public void setData(byte[] data) { this.data_ = data; }
    public int getReceiverFlag() { return receiverFlag_; }
    public void setReceiverFlag(int receiverFlag) { this.receiverFlag_ = receiverFlag; }
    public String getUrl() { return url_; }
    public void setUrl(String url) { this.url_ = url; }
    public int getPlayTime() { return playTime_; }
    public void setPlayTime(int playTime) { this.playTime_ = playTime; }
    public int getFileSize() { return fileSize_; }
    public void setFileSize(int fileSize) { this.fileSize_ = fileSize; }
    public String getCliExtData() { return cliExtData_; }
    public void setCliExtData(String cliExtData) { this.cliExtData_ = cliExtData; }
    public String getSrvExtData() { return srvExtData_; }
    public void setSrvExtData(String srvExtData) { this.srvExtData_ = srvExtData; }
}
