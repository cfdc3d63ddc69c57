/* Stand-in for the payment cashier runtime: GifImagePlugin. */
package com.alipay.android.app.birdnest.gifimage;

public class GifImagePlugin {}
