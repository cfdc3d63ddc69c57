/*
 * Stand-in for the outside security library's host list: there is no resolver here, so the names
 * are only kept.
 */
package com.taobao.securityjni;

public class DnameManager {
    private static String[] sNames = new String[0];

    public static void RegisterName(String[] names) {
        sNames = names == null ? new String[0] : names.clone();
    }
}
