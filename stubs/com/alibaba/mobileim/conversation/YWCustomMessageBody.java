/* Stand-in for the IM SDK's custom message body: app-defined content; transparent ones are not shown. */
package com.alibaba.mobileim.conversation;

public class YWCustomMessageBody extends YWMessageBody {
    private int transparentFlag;

    public int getTransparentFlag() {
        return transparentFlag;
    }

    public void setTransparentFlag(int transparentFlag) {
        this.transparentFlag = transparentFlag;
    }
}
