/*
 * Declares callbacks that mirror an activity's lifecycle, each receiving that activity as T, plus
 * a startActivityForResult with options, so a separate object can follow and act for the activity.
 */
package com.taobao.selvodor.base;

import android.content.Intent;
import android.os.Bundle;

public interface IActivityDelegate<T> {

    public void onActivityCreated(final T activity, final Bundle savedInstanceState);

    public void onActivityStarted(final T activity);

    public void onActivityResumed(final T activity);

    public void onActivityPaused(final T activity);

    public void onActivityStopped(final T activity);

    public void onActivityDestroyed(final T activity);

    public void startActivityForResult(final Intent intent, final int requestCode, final Bundle options);
}
