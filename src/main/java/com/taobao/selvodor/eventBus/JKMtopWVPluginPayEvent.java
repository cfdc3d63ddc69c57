/*
 * Plain holder for a trade number and a return URL, both public.
 */
package com.taobao.selvodor.eventBus;

/**
 * PluginEvent  
 */
public class JKMtopWVPluginPayEvent {
    public String tradeNo;
    public String backUrl;
}
