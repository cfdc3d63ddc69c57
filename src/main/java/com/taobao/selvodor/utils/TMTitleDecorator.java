package com.taobao.selvodor.utils;

public class TMTitleDecorator {
    public static final String TAG = "TMUrlFilter";

    /**
     * Returns "" for null, for that exact title, or for titles that look like http(s) URLs. It
     * never returns null.
     */
    public String decorateTitle(String title) {
        if(title == null || title.equals("我的淘宝") || title.startsWith("http://") || title.startsWith("https://")){
            title = "";
        }
        return title;
    }
}
