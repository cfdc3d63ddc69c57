/*
 * Receives a pushed IM message together with the contact that sent it.
 */
package com.taobao.alijk.im.base;

import com.alibaba.mobileim.contact.IYWContact;
import com.alibaba.mobileim.conversation.YWMessage;

public interface ImPushListener {
    public void onPushMessage(IYWContact contact, YWMessage message);
}
