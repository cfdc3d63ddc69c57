/*
 * Pairs an image path with optional extra text in two public fields, set only by the constructor.
 */
package com.alibaba.mobileim.fundamental.widget.feature.load.glide;

/**
 * 带附加信息的图片地址：path 为地址，extra 不为空时作缓存键。
 */
public class StringExtraModel {
    public String path;
    public String extra;

    public StringExtraModel(String path, String extra) {
        this.path = path;
        this.extra = extra;
    }
}
