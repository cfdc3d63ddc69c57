/*
 * packData writes a leading byte of 4 and then a type tag before each of the four values;
 * unpackData reads them back in the same order. size must be kept in step with packData.
 */
package com.alibaba.mobileim.channel.itf.mimsc;

import com.alibaba.mobileim.channel.itf.FieldType;
import com.alibaba.mobileim.channel.itf.PackData;
import com.alibaba.mobileim.channel.itf.PackException;

/**
 * 最近联系人列表的一项：联系人长id、最后一条消息及其时间、未读数。
 * 打包进 ImRspGetrctlist 的缓冲，字段依次为 string、string、long、int。
 */
public class RctMsg {
    private String contactId_;
    private String lastMessage_;
    private long lastTime_;
    private int unreadCount_;

    public String getContactId() { return contactId_; }
    public void setContactId(String contactId) { this.contactId_ = contactId; }
    public String getLastMessage() { return lastMessage_; }
    public void setLastMessage(String lastMessage) { this.lastMessage_ = lastMessage; }
    public long getLastTime() { return lastTime_; }
    public void setLastTime(long lastTime) { this.lastTime_ = lastTime; }
    public int getUnreadCount() { return unreadCount_; }
    public void setUnreadCount(int unreadCount) { this.unreadCount_ = unreadCount; }

    public int size() {
        // Counts one byte each for the leading byte and the four tags, the two strings via
        // PackData.stringLen, then 8 and 4 bytes for the long and int. For example, if stringLen
        // gives 10 and 20, the total is 1+1+10+1+20+1+8+1+4 = 47.
        return 1 + 1 + PackData.stringLen(contactId_) + 1 + PackData.stringLen(lastMessage_) + 1 + 8 + 1 + 4;
    }

    public void packData(PackData out) {
        out.packByte((byte) 4);
        out.packByte((byte) 64);
        out.packString(contactId_);
        out.packByte((byte) 64);
        out.packString(lastMessage_);
        out.packByte((byte) 7);
        out.packLong(lastTime_);
        out.packByte((byte) 6);
        out.packInt(unreadCount_);
    }

    public void unpackData(PackData in) throws PackException {
        // A leading value below 4 fails with code 3; a larger value is accepted, but only four
        // fields are read.
        if (in.unpackByte() < 4) {
            throw new PackException(3, "PACK_LENGTH_ERROR");
        }
        expect(in, 64);
        contactId_ = in.unpackString();
        expect(in, 64);
        lastMessage_ = in.unpackString();
        expect(in, 7);
        lastTime_ = in.unpackLong();
        expect(in, 6);
        unreadCount_ = in.unpackInt();
    }

    private static void expect(PackData in, int type) throws PackException {
        FieldType fieldType = in.unpackFieldType();
        // Reads the next tag and fails with code 5 unless it matches, so any reordering in
        // packData breaks unpacking.
        if (fieldType.baseType_ != type) {
            throw new PackException(5, "PACK_TYPE_ERROR");
        }
    }
}
