/*
 * Shared single instance that reads an item id from a link; init does nothing, and
 * getItemIDFromUrl returns a string of digits or null.
 */
package com.alibaba.mobileim.kit.chat.task;

import android.content.Context;
import android.net.Uri;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 从商品链接中取商品id：查询参数 id（或 itemId），或路径中的 /item/数字、/i数字.htm。
 */
public class TaobaoItemUrlMatch {

    private static final TaobaoItemUrlMatch sInstance = new TaobaoItemUrlMatch();
    private static final Pattern PATH_ID = Pattern.compile("/(?:item/|i)(\\d+)");

    public static TaobaoItemUrlMatch getInstance() {
        return sInstance;
    }

    public void init(Context context) {
    }

    public String getItemIDFromUrl(String url) {
        if (url == null) {
            return null;
        }
        try {
            Uri uri = Uri.parse(url);
            String id = uri.getQueryParameter("id");
            if (id == null) {
                id = uri.getQueryParameter("itemId");
            }
            // A query value that is not all digits, such as id=abc, falls through to the path
            // pattern instead of being returned.
            if (id != null && id.matches("\\d+")) {
                return id;
            }
        } catch (RuntimeException e) {
            // not a hierarchical URL: try the path form
        }
        Matcher m = PATH_ID.matcher(url);
        return m.find() ? m.group(1) : null;
    }
}
