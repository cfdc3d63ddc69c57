/*
 * Contract for creating, from a Context, the CustomActionBar a screen uses. ConfigFactory holds
 * the registered instance.
 */
package com.taobao.alijk.config;

import android.content.Context;

import com.taobao.selvodor.view.CustomActionBar;

public interface IActionBarFactory {
    CustomActionBar createActionBar(Context context);
}
