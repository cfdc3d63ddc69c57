/*
 * Stand-in for the payment cashier runtime's resource lookup by name: names resolve among the
 * app's own resources, whatever package the caller names.
 */
package com.alipay.android.app.util;

import android.content.Context;

import com.alipay.android.app.sys.GlobalContext;

public class ResUtils {
    private static int get(String name, String type) {
        Context context = GlobalContext.getInstance().getContext();
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    public static int getResourceId(Context context, String name, String type, String pkg) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    public static int getStringId(String name) {
        return get(name, "string");
    }

    public static int getLayoutId(String name) {
        return get(name, "layout");
    }

    public static int getId(String name) {
        return get(name, "id");
    }

    public static int getColorId(String name) {
        return get(name, "color");
    }

    public static int getDrawableId(String name) {
        return get(name, "drawable");
    }

    public static int getStyleId(String name) {
        return get(name, "style");
    }
}
