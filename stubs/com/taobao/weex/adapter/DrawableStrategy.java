package com.taobao.weex.adapter;

/** Stand-in for the Weex engine: the size an image is wanted at. */
public class DrawableStrategy {
    public int width;
    public int height;
}
