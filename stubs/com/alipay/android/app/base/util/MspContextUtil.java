/* Stand-in for the payment cashier runtime's context helper. */
package com.alipay.android.app.base.util;

import android.content.Context;

import com.alipay.android.app.sys.GlobalContext;

public class MspContextUtil {
    public static Context getContext() {
        return GlobalContext.getInstance().getContext();
    }

    /** The cashier has no signed-in wallet user here. */
    public static String getUserId() {
        return null;
    }

    public static void resetResource() {
    }
}
