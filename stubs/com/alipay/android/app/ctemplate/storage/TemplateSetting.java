/* Stand-in for the payment cashier runtime's template settings, kept in SharedPreferences. */
package com.alipay.android.app.ctemplate.storage;

import android.content.SharedPreferences;

import com.alipay.android.app.sys.GlobalContext;

public class TemplateSetting {
    private static SharedPreferences prefs() {
        return GlobalContext.getInstance().getContext().getSharedPreferences("msp_template_setting", 0);
    }

    public static long getLong(String key, long def) {
        return prefs().getLong(key, def);
    }

    public static void putLong(String key, long value) {
        prefs().edit().putLong(key, value).apply();
    }
}
