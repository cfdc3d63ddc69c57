/*
 * One behavior-log record for a web page shown in a container, rendered by toString as prefix,
 * time, marker, [url], separator, [container].
 */
package com.taobao.selvodor.monitor;

public class WebViewMonitorInfo extends BaseMonitorInfo {
    public static String ACTION_STR = "｜[WebView]｜";

    public String url;
    public String containerName;

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(PREFIX).append(timeStr).append(ACTION_STR)
                .append(START_BRACKET).append(url).append(END_BRACKET).append(SEP)
                .append(START_BRACKET).append(containerName).append(END_BRACKET);
        return sb.toString();
    }
}
