/*
 * Lazily creates one single-thread scheduled executor and hands it to every caller, so tasks run
 * one at a time.
 */
package com.taobao.wswitch.util;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

/** The one worker thread of the config centre. */
public class ConfigCenterExecutorFactory {
    private static ScheduledExecutorService sExecutor;

    /**
     * Synchronized so callers racing on the first call still share one executor.
     */
    public static synchronized ScheduledExecutorService getDefaultScheduledExecutorService() {
        if (sExecutor == null) {
            sExecutor = Executors.newSingleThreadScheduledExecutor();
        }
        return sExecutor;
    }
}
