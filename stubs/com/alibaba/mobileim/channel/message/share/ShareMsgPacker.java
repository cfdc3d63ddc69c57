/* Stand-in for the IM protocol's share body: JSON {"url","title","pic"}. */
package com.alibaba.mobileim.channel.message.share;

import com.alibaba.mobileim.channel.itf.JsonPacker;

import org.json.JSONObject;

public class ShareMsgPacker implements JsonPacker {
    private final ISharePackerMsg msg;

    public ShareMsgPacker(ISharePackerMsg msg) {
        this.msg = msg;
    }

    @Override
    public String packData() {
        return "";
    }

    @Override
    public int unpackData(String data) {
        try {
            JSONObject json = new JSONObject(data);
            msg.setShareInfo(json.getString("url"), json.optString("title"), json.optString("pic"));
            return 0;
        } catch (Exception e) {
            return 1;
        }
    }
}
