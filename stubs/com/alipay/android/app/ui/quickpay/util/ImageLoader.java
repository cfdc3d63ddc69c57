/* Stand-in for the payment cashier runtime: ImageLoader. */
package com.alipay.android.app.ui.quickpay.util;

public class ImageLoader {}
