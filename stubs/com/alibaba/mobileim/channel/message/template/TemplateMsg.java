/* Stand-in for the IM protocol's template message item. */
package com.alibaba.mobileim.channel.message.template;

import com.alibaba.mobileim.channel.message.MessageItem;

public class TemplateMsg extends MessageItem implements ITemplatePackerMsg {
    public int templateId;
    public String templateData;

    public TemplateMsg(long msgId) {
        super(msgId);
    }

    @Override
    public void setTemplate(int templateId, String data) {
        this.templateId = templateId;
        this.templateData = data;
    }
}
