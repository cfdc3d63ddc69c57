/* Stand-in for the identity check SDK's answer channel. */
package com.alipay.mobile.verifyidentity.proxy.rpc;

import android.os.Bundle;

public interface VIMessageChannelCallback {
    void onResult(Bundle bundle);
}
