/*
 * Stand-in for the outside analytics SDK's page helper: the name of the page that appeared last.
 */
package com.ut.mini;

public class UTPageHitHelper {
    private static final UTPageHitHelper sInstance = new UTPageHitHelper();

    public static UTPageHitHelper getInstance() {
        return sInstance;
    }

    public String getCurrentPageName() {
        return UTAnalytics.getInstance().getDefaultTracker().getCurrentPageName();
    }
}
