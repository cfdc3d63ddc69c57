/* Stand-in for the IM SDK's push settings of a message: whether and how the receiver is notified. */
package com.alibaba.mobileim.conversation;

public class YWPushInfo {
    private final int needPush;
    private final String pushContent;
    private final String pushSound;
    private final String extraData;

    public YWPushInfo(int needPush, String pushContent, String pushSound, String extraData) {
        this.needPush = needPush;
        this.pushContent = pushContent;
        this.pushSound = pushSound;
        this.extraData = extraData;
    }

    public int getNeedPush() {
        return needPush;
    }

    public String getPushContent() {
        return pushContent;
    }
}
