package com.taobao.phenix.compat;

import android.content.Context;

/** Stand-in for the image loader's remote feature switches: every feature off, no coverage. */
public class TBCloudConfigCenter {
    private static final TBCloudConfigCenter INSTANCE = new TBCloudConfigCenter();

    public static TBCloudConfigCenter getInstance(Context context) {
        return INSTANCE;
    }

    public boolean isFeatureEnabled(int feature) {
        return false;
    }

    public int getFeatureCoverage(int feature) {
        return 0;
    }
}
