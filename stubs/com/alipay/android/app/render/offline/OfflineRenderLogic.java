/* Stand-in for the payment cashier runtime: OfflineRenderLogic. */
package com.alipay.android.app.render.offline;

public class OfflineRenderLogic {}
