/*
 * Builds and fills a question menu in one call.
 */
package com.alibaba.mobileim.utility;

import android.content.Context;

import com.alibaba.mobileim.lib.model.associatinginput.ISmartNotify;
import com.alibaba.mobileim.ui.selfhelpmenu.AssociatingMenu;

/**
 * 生成输入栏上方的问题菜单。
 */
public class ServiceMenuBuilder {

    public static AssociatingMenu buildAssociatingMenu(Context context, ISmartNotify smartNotify, boolean needCloseView) {
        AssociatingMenu menu = new AssociatingMenu(context);
        // The close-view flag is set before the menus are filled from the notify data.
        menu.setNeedCloseView(needCloseView);
        menu.initMenus(smartNotify);
        return menu;
    }
}
