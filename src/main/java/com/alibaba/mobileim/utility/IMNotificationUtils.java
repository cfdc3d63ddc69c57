/*
 * Shows short toasts from a resource id or a text through one shared instance; a null context does
 * nothing and gives no error.
 */
package com.alibaba.mobileim.utility;

import android.content.Context;
import android.widget.Toast;

/**
 * 提示：短时 Toast。
 */
public class IMNotificationUtils {

    private static final IMNotificationUtils sInstance = new IMNotificationUtils();

    public static IMNotificationUtils getInstance() {
        return sInstance;
    }

    public void showToast(int resId, Context context) {
        if (context != null) {
            Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
        }
    }

    public void showToast(String text, Context context) {
        if (context != null) {
            Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Same as the text overload with the arguments swapped, so either order compiles.
     */
    public void showToast(Context context, String text) {
        showToast(text, context);
    }
}
