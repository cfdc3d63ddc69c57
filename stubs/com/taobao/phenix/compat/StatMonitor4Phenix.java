package com.taobao.phenix.compat;

import android.content.Context;

/** Stand-in for the image loader's traffic statistics: nothing is measured here. */
public class StatMonitor4Phenix {
    public static void setupFlowMonitor(Context context, TBNetworkAnalyzer analyzer, int coverage, int minSize) {
    }
}
