/*
 * Holds the title of one option shown in the pop window.
 */
package com.taobao.selvodor.view;

import android.content.Context;

/**
 * ArrowPopWindow中的一个选项
 */
public class ActionItem {
    public CharSequence mTitle;

    public ActionItem(Context context, String title) {
        this.mTitle = title;
    }
}
