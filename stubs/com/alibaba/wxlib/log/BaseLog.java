/* Stand-in for the IM SDK's base logger: writes to android.util.Log. */
package com.alibaba.wxlib.log;

import android.util.Log;

public class BaseLog {
    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }
}
