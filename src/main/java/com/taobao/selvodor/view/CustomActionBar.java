/*
 * Contract for the app's action bar. A host gets its view and sets the title, the back button,
 * colors or one of three Styles. It can place a custom view and fill the right-side menu with
 * MenuItems or plain views; clicks come back by id through OnOptionItemSelectedListener. The
 * message entry is shown or hidden on its own.
 */
package com.taobao.selvodor.view;

import android.view.View;
import android.widget.RelativeLayout;

/**
 * 自定义ActionBar接口：返回键、标题、右侧菜单、消息入口
 */
public interface CustomActionBar {

    /**
     * 配色风格
     */
    enum Style {
        WHITE, GREEN, GRAY
    }

    /**
     * Receives the id of the option menu view that was clicked.
     */
    interface OnOptionItemSelectedListener {
        void onOptionItemSelected(int id);
    }

    View getView();

    void setTitleVisible(int visibility);

    void setTitle(String title);

    void setTitle(int resId);

    void setTitleColor(int color);

    void setBackBtnColor(int color);

    void setBackBtnVisible(int visibility);

    void onBackPressed();

    void setActionBarBackground(int resId);

    void setActionBarBackgroundColor(int color);

    void setActionBarStyle(Style style);

    void setCustomView(View customView);

    /**
     * Same as the single-argument form, but the caller decides where the view sits inside the
     * bar's RelativeLayout.
     */
    void setCustomView(View customView, RelativeLayout.LayoutParams layoutParams);

    void onCreateOptionsMenu(MenuItem... items);

    void onCreateOptionsMenu(View... items);

    void setOptionSelectedListener(OnOptionItemSelectedListener listener);

    void showMessageMenu();

    void hideMessageMenu();
}
