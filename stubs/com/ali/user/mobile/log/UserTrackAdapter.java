/* Stand-in for the login SDK's tracking adapter: a control click is a custom event of the local UT tracker. */
package com.ali.user.mobile.log;

import com.ut.mini.UTAnalytics;
import com.ut.mini.UTHitBuilders;

public class UserTrackAdapter {
    public static void sendControlUT(String page, String control) {
        UTAnalytics.getInstance().getDefaultTracker().send(new UTHitBuilders.UTCustomHitBuilder(page + "_" + control).build());
    }
}
