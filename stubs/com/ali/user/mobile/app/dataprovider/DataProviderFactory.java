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

    public static Context getApplicationContext() {
        return sContext;
    }
}
