/* Stand-in for the payment cashier runtime's channel info. */
package com.alipay.android.app.pay.channel;

public class ChannelInfo {
    private final String mApiName;

    public ChannelInfo(String apiName) {
        mApiName = apiName;
    }

    public String getApiName() {
        return mApiName;
    }
}
