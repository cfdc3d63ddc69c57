package com.taobao.tao.util;

/** Stand-in for the image URL strategy: the URL is used as it is (no size or format suffixes). */
public class ImageStrategyDecider {
    public static String decideUrl(String url, int width, int height, Object config) {
        return url;
    }
}
