/*
 * Stand-in for a phone vendor's push registration: there is no vendor channel here.
 */
package org.android.agoo.xiaomi;

import android.content.Context;

public class MiPushRegistar {
    public static void register(Context context, String appId, String appKey) {
    }
}
