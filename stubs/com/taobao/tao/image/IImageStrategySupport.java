package com.taobao.tao.image;

/** Stand-in for the image URL strategy's host hooks. */
public interface IImageStrategySupport {
    String getConfigString(String namespace, String key, String defaultString);

    boolean isSupportWebP();

    boolean isNetworkSlow();
}
