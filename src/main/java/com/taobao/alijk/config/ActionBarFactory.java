/*
 * Creates every action bar as a new BBClientActionBar bound to the given Context, for callers that
 * go through IActionBarFactory.
 */
package com.taobao.alijk.config;

import android.content.Context;

import com.taobao.selvodor.view.CustomActionBar;

public class ActionBarFactory implements IActionBarFactory {

    @Override
    public CustomActionBar createActionBar(Context context) {
        return new BBClientActionBar(context);
    }

}
