/* Stand-in for the IM SDK's local tables: the messages of the logged-in account (kept by the IM server). */
package com.alibaba.mobileim.lib.model.provider;

import android.net.Uri;

public class Constract {
    public static final String AUTHORITY = "com.alibaba.mobileim.im";

    public static class Messages {
        public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/messages");
        public static final String MESSAGE_ID = "messageId";
        public static final String SEND_ID = "sendId";
        public static final String CONVERSATION_ID = "conversationId";
        public static final String TIME = "time";
        public static final String SUB_TYPE = "subType";
        public static final String CONTENT = "content";
    }
}
