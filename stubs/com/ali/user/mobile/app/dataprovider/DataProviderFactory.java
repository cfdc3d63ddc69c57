/* Stand-in for the login SDK's holder of the app data that Login.init registers. */
package com.ali.user.mobile.app.dataprovider;

import android.content.Context;

public class DataProviderFactory {
    private static DataProvider sProvider = new DataProvider();
    private static Context sContext;

    public static void setDataProvider(Context context, DataProvider provider) {
        sContext = context.getApplicationContext();
        sProvider = provider;
    }

    public static DataProvider getDataProvider() {
        return sProvider;
    }

    /** Before setDataProvider, the running application. */
    public static Context getApplicationContext() {
        if (sContext == null) {
            try {
                sContext = (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
            } catch (Exception e) {
                return null;
            }
        }
        return sContext;
    }
}
