/* Stand-in for the identity check SDK's message channel to its caller. */
package com.alipay.mobile.verifyidentity.proxy.rpc;

import android.os.Bundle;

public interface VIMessageChannel {
    void onAction(Bundle bundle, VIMessageChannelCallback callback);
}
