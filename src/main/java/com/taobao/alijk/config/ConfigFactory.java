/*
 * Process-wide registry that holds one action-bar style and one action-bar factory. Callers
 * register implementations and read them back later; each getter returns null until its register
 * call has run, and a later register replaces the earlier value.
 */
package com.taobao.alijk.config;

public class ConfigFactory {
    private static ConfigFactory sInstance;
    private IActionBarStyle actionBarStyle;
    private IActionBarFactory actionBarFactory;

    public static ConfigFactory getInstance(){
        // Creates the instance on the first call. The synchronized recheck stops two threads that
        // both saw null from creating two instances.
        if(sInstance == null){
            synchronized (ConfigFactory.class){
                if(sInstance == null){
                    sInstance = new ConfigFactory();
                }
            }
        }
        return sInstance;
    }

    public IActionBarStyle getActionBarStyle(){
        return actionBarStyle;
    }

    public void registerActionBarStyle(IActionBarStyle actionBarStyle){
        this.actionBarStyle = actionBarStyle;
    }

    public IActionBarFactory getActionBarFactory(){
        return actionBarFactory;
    }

    public void registerActionBarFactory(IActionBarFactory actionBarFactory){
        this.actionBarFactory = actionBarFactory;
    }

}
