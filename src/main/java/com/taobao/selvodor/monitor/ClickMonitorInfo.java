/*
 * One behavior-log record for a click on a view or on a list item, rendered by toString as prefix,
 * time, click marker, [label plus name], separator, [param].
 */
package com.taobao.selvodor.monitor;

public class ClickMonitorInfo extends BaseMonitorInfo {
    public static String ACTION_STR = "｜[点击]｜";
    public static String VIEW_CLICK_STR = "按钮: ";
    public static String ITEM_CLICK_STR = "列表Item: ";
    public static int VIEW_CLICK = 0;
    public static int ITEM_CLICK = 1;

    public String buttonName;
    public String buttonParam;
    public int type = VIEW_CLICK;

    @Override
    public String toString() {

        String clickTypeStr = null;
        // Only ITEM_CLICK uses the item label; any other value, including VIEW_CLICK, uses the
        // button label.
        if (type == ITEM_CLICK) {
            clickTypeStr = ITEM_CLICK_STR;
        } else {
            clickTypeStr = VIEW_CLICK_STR;
        }

        StringBuilder sb = new StringBuilder();
        // For example, buttonName "ok" and param null give PREFIX + time + ACTION_STR + "[" +
        // VIEW_CLICK_STR + "ok]|[null]".
        sb.append(PREFIX).append(timeStr).append(ACTION_STR)
                .append(START_BRACKET)
                .append(clickTypeStr).append(buttonName)
                .append(END_BRACKET)
                .append(SEP)
                .append(START_BRACKET).append(buttonParam).append(END_BRACKET);
        return sb.toString();
    }
}
