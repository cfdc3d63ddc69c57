/* Stand-in for the payment cashier runtime: ReflectException. */
package com.alibaba.wireless.security.framework.utils;

public class ReflectException {}
