/* Stand-in for the payment cashier runtime's SDK service; the cashier runs without one here. */
package com.alipay.android.app;

import com.alipay.android.app.pay.channel.ChannelInfo;

public class MspInitAssistService {
    public static MspInitAssistService getSdkInstance() {
        return null;
    }

    public ChannelInfo getChannelInfo() {
        return null;
    }
}
