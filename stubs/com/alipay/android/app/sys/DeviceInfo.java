/* Stand-in for the payment cashier runtime: DeviceInfo. */
package com.alipay.android.app.sys;

public class DeviceInfo {}
