/*
 * Stand-in for the outside analytics SDK's hit builders: a custom event (19999) with a label.
 */
package com.ut.mini;

import com.alibaba.analytics.core.model.LogField;

import java.util.HashMap;
import java.util.Map;

public class UTHitBuilders {
    public static class UTCustomHitBuilder {
        private final Map<String, String> mHit = new HashMap<String, String>();

        public UTCustomHitBuilder(String eventLabel) {
            mHit.put(LogField.EVENTID.toString(), "19999");
            mHit.put(LogField.ARG1.toString(), eventLabel);
            String page = UTPageHitHelper.getInstance().getCurrentPageName();
            mHit.put(LogField.PAGE.toString(), page != null ? page : "UT");
        }

        public Map<String, String> build() {
            return new HashMap<String, String>(mHit);
        }
    }
}
