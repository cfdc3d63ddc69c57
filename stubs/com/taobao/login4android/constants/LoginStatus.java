/* Stand-in for the sign-in SDK's status holder: nothing to set up, the session lives in Login. */
package com.taobao.login4android.constants;

import android.content.Context;

public class LoginStatus {
    public static void init(Context context) {
    }
}
