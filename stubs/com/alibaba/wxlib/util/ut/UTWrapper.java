/* Stand-in for the IM SDK's analytics wrapper: only the switch the app sets. */
package com.alibaba.wxlib.util.ut;

public class UTWrapper {
    public static boolean sEnableUpdateUserInfo = true;
}
