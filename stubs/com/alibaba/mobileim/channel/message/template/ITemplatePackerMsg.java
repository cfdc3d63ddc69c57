/* Stand-in for the IM protocol's template fields (sub type 65): template id and data. */
package com.alibaba.mobileim.channel.message.template;

public interface ITemplatePackerMsg {
    void setTemplate(int templateId, String data);
}
