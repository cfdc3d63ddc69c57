/* Stand-in for the IM SDK's short-video rules: the item's content is the video's JSON ({"resource","pic"}); its picture becomes the preview. */
package com.alibaba.util;

import com.alibaba.mobileim.channel.itf.mimsc.MsgItem;
import com.alibaba.mobileim.channel.message.MessageItem;

import org.json.JSONObject;

import java.util.List;

public class ShortVideoProtocalProcesser {
    public static void unpackP2PShortVideoMessage(List<MessageItem> list, MessageItem item, MsgItem raw) {
        try {
            JSONObject json = new JSONObject(item.getContent());
            item.setPreviewUrl(json.optString("pic", item.getPreviewUrl()));
        } catch (Exception e) {
            // not JSON: kept as is
        }
    }
}
