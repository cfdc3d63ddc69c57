/* Stand-in for the IM SDK's analytics wrapper: control clicks and page enter/leave are recorded locally (getClicks()). */
package com.alibaba.wxlib.util.ut;

import java.util.ArrayList;
import java.util.List;

public class UTWrapper {
    public static boolean sEnableUpdateUserInfo = true;
    private static final List<String> sClicks = new ArrayList<String>();

    public static synchronized void controlClick(String pageName, String control) {
        sClicks.add(pageName + " " + control);
    }

    public static synchronized List<String> getClicks() {
        return new ArrayList<String>(sClicks);
    }

    public static synchronized void enterPage(Object page, String pageName) {
        sClicks.add(pageName + " enter");
    }

    public static synchronized void leavePage(Object page) {
        sClicks.add(page.getClass().getSimpleName() + " leave");
    }
}
