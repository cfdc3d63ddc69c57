/* Stand-in for the login SDK's resource lookup by name, among the app's resources. */
package com.ali.user.mobile.utils;

import android.content.Context;

import com.ali.user.mobile.app.dataprovider.DataProviderFactory;

public class ResourceUtil {
    public static int getLayoutId(String name) {
        Context c = DataProviderFactory.getApplicationContext();
        return c.getResources().getIdentifier(name, "layout", c.getPackageName());
    }
}
