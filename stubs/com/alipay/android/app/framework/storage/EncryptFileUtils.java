/* Stand-in for the payment cashier runtime: EncryptFileUtils. */
package com.alipay.android.app.framework.storage;

public class EncryptFileUtils {}
