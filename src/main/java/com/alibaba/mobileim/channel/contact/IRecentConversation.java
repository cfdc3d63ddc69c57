/*
 * Read-only view of one recent conversation entry; implementers supply the contact, last message,
 * unread and pinning data.
 */
package com.alibaba.mobileim.channel.contact;

import com.alibaba.mobileim.channel.message.IMsg;

/**
 * 云端的一条最近会话：联系人、最后一条消息与时间、未读数、是否群、置顶与删除标记。
 */
public interface IRecentConversation {
    boolean isDeleted();

    String getLongContactId();

    IMsg getLatestMsg();

    long getLatestMsgTime();

    int getUnreadCount();

    boolean isTribe();

    long getUnreadTimeStamp();

    boolean isTop();

    long getSetTopTime();
}
