package com.taobao.tao.image;

import android.app.Application;

/** Stand-in for the image URL strategy's setup: keeps the host hooks; URLs are not rewritten here. */
public class ImageInitBusinss {
    private static ImageInitBusinss sInstance;
    private final IImageStrategySupport support;

    private ImageInitBusinss(IImageStrategySupport support) {
        this.support = support;
    }

    public static synchronized ImageInitBusinss newInstance(Application application, IImageStrategySupport support) {
        sInstance = new ImageInitBusinss(support);
        return sInstance;
    }

    public static synchronized ImageInitBusinss getInstance() {
        return sInstance;
    }

    public void notifyConfigsChange() {
    }
}
