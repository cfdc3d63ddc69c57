/*
 * Logging hooks at info, debug and error level; errors can be text or exceptions.
 */
package com.alibaba.android.resourcelocator;

public interface ILogger {
    void logi(String info);

    void logd(String debug);

    void loge(Exception e);

    void loge(String error);
}
