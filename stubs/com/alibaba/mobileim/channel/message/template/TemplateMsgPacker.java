/* Stand-in for the IM protocol's template body: JSON {"template":{"id","data"}}. */
package com.alibaba.mobileim.channel.message.template;

import com.alibaba.mobileim.channel.itf.JsonPacker;

import org.json.JSONObject;

public class TemplateMsgPacker implements JsonPacker {
    private final ITemplatePackerMsg msg;

    public TemplateMsgPacker(ITemplatePackerMsg msg) {
        this.msg = msg;
    }

    @Override
    public String packData() {
        return "";
    }

    @Override
    public int unpackData(String data) {
        try {
            JSONObject template = new JSONObject(data).getJSONObject("template");
            msg.setTemplate(template.getInt("id"), template.optString("data"));
            return 0;
        } catch (Exception e) {
            return 1;
        }
    }
}
