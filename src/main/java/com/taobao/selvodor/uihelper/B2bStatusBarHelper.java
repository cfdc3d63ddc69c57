/*
 * Asks for dark status bar icons by OR-ing the light flag into the decor view's current flags, so
 * flags set earlier are kept.
 */
package com.taobao.selvodor.uihelper;

import android.app.Activity;
import android.view.View;

/**
 * 浅色状态栏：状态栏文字和图标用深色
 */
public class B2bStatusBarHelper {

    public static void setStatusBarLightMode(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }
}
