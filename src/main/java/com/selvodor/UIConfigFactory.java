/*
 * Holds one process-wide IPullViewLoadingFactory that code registers and later reads back through
 * the shared instance, which getInstance creates lazily under a class lock.
 */
package com.selvodor;

import com.handmark.pulltorefresh.library.IPullViewLoadingFactory;

public class UIConfigFactory {

    private static UIConfigFactory sInstance;
    private IPullViewLoadingFactory mIPullViewLoadingFactory;

    public static UIConfigFactory getInstance(){
        if(sInstance == null){
            synchronized (UIConfigFactory.class){
                if(sInstance == null){
                    sInstance = new UIConfigFactory();
                }
            }
        }
        return sInstance;
    }

    public UIConfigFactory(){

    }

    public IPullViewLoadingFactory getPullViewLoadingFactory() {
        // Returns null until a factory is registered; a later registration replaces the earlier
        // one.
        return mIPullViewLoadingFactory;
    }

    public void registerPullViewLoadingFactory(IPullViewLoadingFactory mIPullViewLoadingFactory) {
        this.mIPullViewLoadingFactory = mIPullViewLoadingFactory;
    }

}
