/* Stand-in for the IM SDK's sender of one conversation. */
package com.alibaba.mobileim.conversation;

import com.alibaba.mobileim.channel.event.IWxCallback;

public interface IYWMessageSender {
    /** callback may be null; on success it gets the sent message. */
    void sendMessage(YWMessage message, long timeoutSeconds, IWxCallback callback);
}
