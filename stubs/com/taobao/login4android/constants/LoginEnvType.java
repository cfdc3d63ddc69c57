/* Stand-in for the sign-in SDK's environments (the stand-in works the same in each). */
package com.taobao.login4android.constants;

public enum LoginEnvType {
    ONLINE, PRE, DEV
}
