/* Stand-in for the payment cashier runtime: ResourceUtil. */
package com.ali.user.mobile.utils;

public class ResourceUtil {}
