/* Stand-in for the payment cashier runtime: SettingChannelListAdapter. */
package com.alipay.android.app.flybird.ui.window.widget;

public class SettingChannelListAdapter {}
