/*
 * Declares how a window component opens another activity, opens a URL or binds a service,
 * reporting each outcome through an OnResultReceived callback, and inherits disposal from
 * IDispose.
 */
package com.alipay.android.app.flybird.ui.show;

import android.content.Intent;

import com.alipay.android.app.ui.quickpay.window.OnResultReceived;

/*
 * 整个窗口开启绑定关闭服务。
 */
public interface IShower extends IDispose {

    public void openActivity(final Intent intent, final OnResultReceived resultCallback);

    public void openUrl(final String url, final OnResultReceived resultCallback);

    public void bindService(final Intent intent, final OnResultReceived resultCallback, final String version);
}
