/*
 * Hook called before login with activity, module name, callback name and a PreHandlerCallback.
 */
package com.ali.user.mobile.filter;

import android.app.Activity;

public interface PreLoginFilter {

    void preHandle(Activity activity, String moduleName, String callbackFunc,
            PreHandlerCallback callback);

}
