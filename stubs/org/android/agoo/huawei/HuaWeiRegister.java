/*
 * Stand-in for a phone vendor's push registration: there is no vendor channel here.
 */
package org.android.agoo.huawei;

import android.content.Context;

public class HuaWeiRegister {
    public static void register(Context context) {
    }
}
