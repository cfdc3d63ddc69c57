/*
 * Stand-in for the outside bundle runtime's globals: the application set at startup.
 */
package android.taobao.atlas.runtime;

import android.app.Application;

public class RuntimeVariables {
    public static Application androidApplication;
}
