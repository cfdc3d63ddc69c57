/* Stand-in for the login SDK's debug switch: on for debuggable builds. */
package com.ali.user.mobile.app.init;

import android.content.pm.ApplicationInfo;

import com.ali.user.mobile.app.dataprovider.DataProviderFactory;

public class Debuggable {
    public static boolean isDebug() {
        return DataProviderFactory.getApplicationContext() != null
                && (DataProviderFactory.getApplicationContext().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }
}
