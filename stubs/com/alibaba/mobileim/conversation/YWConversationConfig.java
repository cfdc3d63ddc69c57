/* Stand-in for the IM SDK's conversation options (the stand-in keeps one conversation per party). */
package com.alibaba.mobileim.conversation;

public class YWConversationConfig {
    private static boolean sMerged;

    public static void setConversationMerged(boolean merged) {
        sMerged = merged;
    }
}
