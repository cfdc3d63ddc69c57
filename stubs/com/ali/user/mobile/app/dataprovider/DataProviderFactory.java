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

    /** The application that ActivityThread holds now (a host may make a new one), else the one set. */
    public static Context getApplicationContext() {
        try {
            Context app = (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
            if (app != null) {
                return app;
            }
        } catch (Exception e) {
            // no running application
        }
        return sContext;
    }
}
