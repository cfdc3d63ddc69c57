package com.taobao.phenix.compat;

/** Stand-in for the image loader's network hook-up: no network quality changes to follow here. */
public class TBNetwork4Phenix {
    public static void setupQualityChangedMonitor() {
    }
}
