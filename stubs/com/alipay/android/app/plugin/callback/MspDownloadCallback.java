/* Stand-in for the payment cashier runtime's download callback. */
package com.alipay.android.app.plugin.callback;

import java.util.Map;

public interface MspDownloadCallback {
    void onPrepare(Map map);

    void onProgress(Map map);

    void onFinish(Map map);

    void onFailed(Map map);

    void onCancel(Map map);
}
