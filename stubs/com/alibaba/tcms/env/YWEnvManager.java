/* Stand-in for the IM SDK's environment switch: remembers the chosen environment. */
package com.alibaba.tcms.env;

import android.content.Context;

public class YWEnvManager {
    private static YWEnvType sEnv = YWEnvType.ONLINE;

    public static void prepare(Context context, YWEnvType env) {
        sEnv = env;
    }
}
