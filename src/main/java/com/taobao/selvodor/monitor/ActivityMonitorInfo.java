/*
 * One behavior-log record for an activity being entered or left, rendered by toString as prefix,
 * time, action marker, [name@hash], separator, [bundle].
 */
package com.taobao.selvodor.monitor;

public class ActivityMonitorInfo extends BaseMonitorInfo {
    public static String ENTER_STR = "｜[进入]｜";
    public static String LEAVE_STR = "｜[退出]｜";

    public static int ENTER = 0;
    public static int LEAVE = 1;


    public String activityName;
    public String activityHash;
    public int type = ENTER;
    /**
     * Stays null for leave records or when there are no extras, and then renders as "null".
     */
    public String bundleStr;

    @Override
    public String toString() {
        String action = null;
        // Only ENTER picks the enter marker; any other type value renders as leave.
        if (type == ENTER) {
            action = ENTER_STR;
        } else {
            action = LEAVE_STR;
        }

        StringBuilder sb = new StringBuilder();
        sb.append(PREFIX).append(timeStr).append(action)
                .append(START_BRACKET).append(activityName).append(AT).append(activityHash).append(END_BRACKET)
                .append(SEP).append(START_BRACKET).append(bundleStr).append(END_BRACKET);
        return sb.toString();

    }
}
