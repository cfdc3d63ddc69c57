/*
 * Stand-in for the outside security library's set-up: nothing to load here.
 */
package com.taobao.securityjni;

import android.content.ContextWrapper;

public class GlobalInit {
    public static void GlobalSecurityInitAsyncSo(ContextWrapper context) {
    }
}
