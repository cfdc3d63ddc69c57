/* Stand-in for the payment cashier runtime: PluginManager. */
package com.alipay.android.app.plugin.manager;

public class PluginManager {}
