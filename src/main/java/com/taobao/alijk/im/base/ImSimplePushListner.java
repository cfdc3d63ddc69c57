/*
 * Narrows the raw push callback: only messages from contacts under the expected app key whose user
 * id is a recognised service account are parsed into a DdtMessageBody and passed, with the body's
 * button URL as the action, to the abstract overload that subclasses implement.
 */
package com.taobao.alijk.im.base;

import com.alibaba.mobileim.contact.IYWContact;
import com.alibaba.mobileim.conversation.YWMessage;
import com.alibaba.mobileim.conversation.YWMessageBody;
import com.taobao.alijk.im.helper.SelvodorWxAccountHelper;
import com.taobao.alijk.im.unit.DdtMessageBody;

public abstract class ImSimplePushListner implements ImPushListener {

    @Override
    public void onPushMessage(IYWContact contact, YWMessage message) {
        if ("YOUR_OPENIM_APP_KEY".equals(contact.getAppKey())) {
            String userId = contact.getUserId();
            //只解析阿里健康官方账号的消息
            if(SelvodorWxAccountHelper.isSelvodorAConversation(userId)){                	
                YWMessageBody body = message.getMessageBody();
                DdtMessageBody ddtMessageBody = new DdtMessageBody(body.getContent(), body.getSummary());

                // Content that yields no parsed body is dropped without any callback.
                if (ddtMessageBody.getBody() != null) {
                    onPushMessage(ddtMessageBody.getBody().getButtonUrl(), ddtMessageBody);
                }
            }
        }
    }

    public abstract void onPushMessage(String action, DdtMessageBody messageBody);

}
