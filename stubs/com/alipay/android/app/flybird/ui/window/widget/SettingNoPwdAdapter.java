/* Stand-in for the payment cashier runtime: SettingNoPwdAdapter. */
package com.alipay.android.app.flybird.ui.window.widget;

public class SettingNoPwdAdapter {}
