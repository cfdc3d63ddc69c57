package com.taobao.phenix.compat;

/** Stand-in for the image loader's scheduler hook-up: loads run on the main looper here. */
public class TBScheduler4Phenix {
    public static void setupScheduler(boolean useNewThreadModel, boolean enableCentralSchedule) {
    }
}
