/* Stand-in for the IM protocol's message as the channel sees it. */
package com.alibaba.mobileim.channel.message;

public interface IMsg {
    long getMsgId();

    int getSubType();

    String getContent();

    String getAuthorId();

    long getTime();
}
