/*
 * Integer constants for the two login states, logged in and logged out.
 */
package com.taobao.alijk.im.base;

public class ImLoginStatus {
    public static final int STATUS_LOGIN = 1;
    public static final int STATUS_LOGOUT = 2;
}
