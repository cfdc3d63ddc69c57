/* Stand-in for the IM SDK's show-type rules (bubble or none), read from the client extension key "showType". */
package com.alibaba.util;

import com.alibaba.mobileim.channel.message.MessageItem;

import org.json.JSONObject;

public class MessageShowTypeProtocolProcesser {
    public static void reworkShowTypeOfMessageItem(MessageItem item) {
    }

    public static boolean isReworkedShowTypeMessageByExtData(MessageItem item, boolean reworked, JSONObject cliExtData) {
        return cliExtData.has("showType");
    }
}
