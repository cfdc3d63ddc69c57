/*
 * Callbacks that let a provider react to destroy, resume and pause events.
 */
package com.taobao.alijk.adapter.provider;

public interface LifeCycleListener {

    public void onDestroy();


    public void onResume();

    public void onPause();



}
