/* Stand-in for the payment cashier runtime's UI helpers; network images keep their placeholder (no network here). */
package com.alipay.android.app.ui.quickpay.util;

import android.content.Context;
import android.os.IBinder;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;

public class UIPropUtil {
    public static float getDp(Context context) {
        return context.getResources().getDisplayMetrics().density;
    }

    public static void hideKeybroad(IBinder token, Context context) {
        ((InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(token, 0);
    }

    public static void hideKeybroad(View view) {
        hideKeybroad(view.getWindowToken(), view.getContext());
    }

    public static void loadImage(ImageView view, String url, boolean round, ImageLoader.ClipsInfo clips, String tag) {
        view.setTag(url);
    }
}
