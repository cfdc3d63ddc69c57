/*
 * Gives the parent plugin-result class a name in this package and adds nothing beyond its
 * constructor.
 */
package com.tmall.wireless.webview.jsbridge;

/**
 * JS插件执行结果（本包的名称），与tminterface中的TMPluginResult相同。
 */
public class TMPluginResult extends com.tmall.wireless.bridge.tminterface.webview.TMPluginResult {

    public TMPluginResult(Status status, String message) {
        super(status, message);
    }
}
