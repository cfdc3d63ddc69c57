/* Stand-in for the IM SDK's constants: the app id of the OpenIM account domain. */
package com.alibaba.mobileim.channel.constant;

public class WXConstant {
    public static class APPID {
        public static final int APPID_OPENIM = 8;
    }
}
