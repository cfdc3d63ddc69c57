/* Stand-in for the payment cashier runtime: FileUtils. */
package com.alipay.android.app.framework.storage;

public class FileUtils {}
