/*
 * A chat message that adds client-side state to YWMessage: the show type (COMMON until set), a
 * local source, suggestions, chat context and a favored state. It also reads itself from and
 * writes itself to the Constract.Messages columns. Only six columns are read and written: message
 * id, sender, conversation, time, sub type and content. The other client fields are never stored,
 * so a Message built from a cursor has their defaults.
 */
package com.alibaba.mobileim.lib.model.message;

import android.content.ContentValues;
import android.database.Cursor;

import com.alibaba.mobileim.channel.EgoAccount;
import com.alibaba.mobileim.channel.YWEnum;
import com.alibaba.mobileim.conversation.YWMessage;
import com.alibaba.mobileim.conversation.YWMessageBody;
import com.alibaba.mobileim.lib.model.datamodel.IDBModel;
import com.alibaba.mobileim.lib.model.provider.Constract;

/**
 * 聊天消息：在 YWMessage 之上加显示方式、本地来源、机器人建议等客户端状态，可按 Constract.Messages 的列存取。
 */
public class Message extends YWMessage implements IDBModel {

    private YWEnum.MessageShowType mShowType = YWEnum.MessageShowType.COMMON;
    private String mLocalMessageFromType;
    private String mSuggestions;
    private String mChatContext;
    /**
     * 0 until set.
     */
    private int mGoodsFavoredState;

    public Message() {
        // Sub type 0 with an empty body.
        super(0, new YWMessageBody());
    }

    public Message(int subType, YWMessageBody body) {
        super(subType, body);
    }

    public Message(Cursor cur) {
        // Starts from the default message and fills the six columns by name.
        this();
        setMsgId(cur.getLong(cur.getColumnIndex(Constract.Messages.MESSAGE_ID)));
        setAuthorId(cur.getString(cur.getColumnIndex(Constract.Messages.SEND_ID)));
        setConversationId(cur.getString(cur.getColumnIndex(Constract.Messages.CONVERSATION_ID)));
        // The stored time is multiplied by 1000 before being set as milliseconds.
        setTimeInMillisecond(cur.getLong(cur.getColumnIndex(Constract.Messages.TIME)) * 1000);
        setSubType(cur.getInt(cur.getColumnIndex(Constract.Messages.SUB_TYPE)));
        setContent(cur.getString(cur.getColumnIndex(Constract.Messages.CONTENT)));
    }

    public Message(Cursor cur, EgoAccount account) {
        this(cur);
    }

    public YWEnum.MessageShowType getShowType() {
        return mShowType;
    }

    public void setShowType(YWEnum.MessageShowType showType) {
        mShowType = showType;
    }

    /**
     * 本地生成消息的来源（如 "TaoGif"）。
     */
    public String getLocalMessageFromType() {
        return mLocalMessageFromType;
    }

    public void setLocalMessageFromType(String localMessageFromType) {
        mLocalMessageFromType = localMessageFromType;
    }

    /**
     * 机器人消息附带的建议问题（JSON）。
     */
    public String getSuggestions() {
        return mSuggestions;
    }

    public void setSuggestions(String suggestions) {
        mSuggestions = suggestions;
    }

    /**
     * 机器人消息附带的对话上下文，回复时原样带回。
     */
    public String getChatContext() {
        return mChatContext;
    }

    public void setChatContext(String chatContext) {
        mChatContext = chatContext;
    }

    /**
     * 商品消息的收藏状态：2 已收藏，3 未收藏。
     */
    public int getGoodsFavoredState() {
        return mGoodsFavoredState;
    }

    public void setGoodsFavoredState(int goodsFavoredState) {
        mGoodsFavoredState = goodsFavoredState;
    }

    @Override
    public ContentValues getContentValues() {
        ContentValues values = new ContentValues();
        values.put(Constract.Messages.MESSAGE_ID, getMsgId());
        values.put(Constract.Messages.SEND_ID, getAuthorId());
        values.put(Constract.Messages.CONVERSATION_ID, getConversationId());
        values.put(Constract.Messages.TIME, getTime());
        values.put(Constract.Messages.SUB_TYPE, getSubType());
        values.put(Constract.Messages.CONTENT, getContent());
        return values;
    }
}
