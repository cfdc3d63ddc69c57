/*
 * A chat message item that carries the fields of a dynamic card: business type, business UUID,
 * operation type, origin message ID, title and business account. DynamicMsgPacker fills and reads
 * these fields through the IDynamicPackerMsg getters and setters. The two predicates compare the
 * operation type against the two known values.
 */
package com.alibaba.mobileim.channel.message.dynamic;

import android.text.TextUtils;

import com.alibaba.mobileim.channel.message.MessageItem;

public class DynamicMsg extends MessageItem implements IDynamicPackerMsg {
    public String bizType;
    public String bizUuid;
    public String opType;
    /**
     * Starts as "NOID", the same text as DynamicMsgPacker.NO_ORIGIN_MSG_ID, which unpackData also
     * stores when the JSON has no originMsgId key.
     */
    public String originMsgId = "NOID";
    public String title;
    /**
     * No getter or setter here, and DynamicMsgPacker neither reads nor writes it.
     */
    public String summary;
    /**
     * Starts as an empty string rather than null, so getBizAccount returns null only if a caller
     * passes null to the setter.
     */
    public String bizAccount = "";

    public DynamicMsg(long msgId) {
        super(msgId);
    }

    public static final String OPTYPE_ADD = "add";
    public static final String OPTYPE_UPDATE = "update";


    /**
     * TextUtils.equals accepts null, so a message whose opType was never set gives false here and
     * in isUpdateType.
     */
    public boolean isAddOpType() {
        return TextUtils.equals(OPTYPE_ADD, opType);
    }

    public boolean isUpdateType() {
        return TextUtils.equals(OPTYPE_UPDATE, opType);
    }


    @Override
    public String getBizAccount() {
        return bizAccount;
    }

    @Override
    public void setBizAccount(String bizAccount) {
        this.bizAccount = bizAccount;
    }

    @Override
    public void setBizType(String bizType) {
        this.bizType = bizType;
    }

    @Override
    public void setBizUuid(String bizUuid) {
        this.bizUuid = bizUuid;
    }

    @Override
    public void setOpType(String opType) {
        this.opType = opType;
    }

    @Override
    public void setOriginMsgId(String originMsgId) {
        this.originMsgId = originMsgId;
    }

    @Override
    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public String getBizType() {
        return bizType;
    }

    @Override
    public String getBizUuid() {
        return bizUuid;
    }

    @Override
    public String getOpType() {
        return opType;
    }

    @Override
    public String getOriginMsgId() {
        return originMsgId;
    }

    @Override
    public String getTitle() {
        return title;
    }
}
