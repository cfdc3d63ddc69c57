/* Stand-in for the payment cashier runtime: RenderPlugin. */
package com.alipay.android.app.birdnest.render;

public class RenderPlugin {}
