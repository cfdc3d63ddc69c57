/*
 * Static helpers; the day bounds use Calendar in the device's default time zone.
 */
package com.alibaba.wxlib.util;

import java.util.Calendar;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

/**
 * 时间工具：消息id的高32位是发送时间（秒），时长格式化为 分:秒（超过一小时为 时:分:秒）。
 */
public class TimeUtils {

    /**
     * The unsigned shift keeps only the high 32 bits: (5L << 32) | 7 yields 5.
     */
    public static long getMsgTimeFromMsgId(long msgId) {
        return msgId >>> 32;
    }

    public static long getCurDay0ClockInSec() {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis() / 1000;
    }

    public static long getCurDay24ClockInSec() {
        // Last second of today: midnight plus 86,399.
        return getCurDay0ClockInSec() + 24 * 3600 - 1;
    }

    public static String strToFormatTime(long time, TimeUnit unit) {
        // The input is converted to whole seconds first, so fractions are dropped.
        long sec = unit.toSeconds(time);
        // Example: 3,725 s gives "1:02:05"; 65 s gives "01:05".
        if (sec >= 3600) {
            return String.format(Locale.US, "%d:%02d:%02d", sec / 3600, sec % 3600 / 60, sec % 60);
        }
        return String.format(Locale.US, "%02d:%02d", sec / 60, sec % 60);
    }
}
