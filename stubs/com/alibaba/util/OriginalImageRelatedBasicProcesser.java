/* Stand-in for the IM SDK's original-image rules: an image item whose content is a URL previews that URL; a client extension flag "origPic" marks it as the original. */
package com.alibaba.util;

import com.alibaba.mobileim.channel.message.MessageItem;

import org.json.JSONObject;

public class OriginalImageRelatedBasicProcesser {
    public static void reworkImageMessageItem(MessageItem item, String content, boolean original) {
        if (item.getPreviewUrl() == null || item.getPreviewUrl().length() == 0) {
            item.setPreviewUrl(content);
        }
    }

    public static boolean isReworkedOriginalPicMessageByExtData(MessageItem item, boolean reworked, JSONObject cliExtData) {
        return reworked || cliExtData.optInt("origPic") == 1;
    }
}
