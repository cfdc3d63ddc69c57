/*
 * Callback that receives an activity result along with module name, callback function name and a
 * PreHandlerCallback.
 */
package com.ali.user.mobile.filter;

import android.app.Activity;
import android.content.Intent;

public interface OnActivityResultHandler {
    void onActivityResult(int requestCode, int resultCode, Intent data,
            Activity activity, String moduleName, String callBackFunc,
            PreHandlerCallback callback);
}
