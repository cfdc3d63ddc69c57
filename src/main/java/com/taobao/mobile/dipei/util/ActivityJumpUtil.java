package com.taobao.mobile.dipei.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * 页面跳转：opens a screen of this app by class or class name, with the bundle as extras. From a
 * context that is not an Activity the screen opens in a new task.
 */
public class ActivityJumpUtil {
    private static ActivityJumpUtil sInstance;

    public static synchronized ActivityJumpUtil getInstance() {
        if (sInstance == null) {
            sInstance = new ActivityJumpUtil();
        }
        return sInstance;
    }

    public void switchPanel(Context context, String className) {
        switchPanel(context, className, null);
    }

    public void switchPanel(Context context, String className, Bundle bundle) {
        Intent intent = new Intent();
        intent.setClassName(context, className);
        start(context, intent, bundle, -1);
    }

    public void switchPanel(Context context, Class<?> clazz, Bundle bundle) {
        start(context, new Intent(context, clazz), bundle, -1);
    }

    /**
     * The result comes back to the context's onActivityResult when the context is an Activity.
     */
    public void switchPanelForResult(Context context, String className, Bundle bundle, int requestCode) {
        Intent intent = new Intent();
        intent.setClassName(context, className);
        start(context, intent, bundle, requestCode);
    }

    public void switchPanelForResult(Context context, Class<?> clazz, Bundle bundle, int requestCode) {
        start(context, new Intent(context, clazz), bundle, requestCode);
    }

    private void start(Context context, Intent intent, Bundle bundle, int requestCode) {
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        if (context instanceof Activity) {
            if (requestCode >= 0) {
                ((Activity) context).startActivityForResult(intent, requestCode);
            } else {
                context.startActivity(intent);
            }
        } else {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }
}
