/* Stand-in for the IM SDK's analytics wrapper: control clicks are recorded locally (getClicks()). */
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
}
