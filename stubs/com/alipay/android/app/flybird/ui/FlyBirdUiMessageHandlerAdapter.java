/* Stand-in for the payment cashier runtime's UI message handler: holds the host's pay progress listener. */
package com.alipay.android.app.flybird.ui;

public class FlyBirdUiMessageHandlerAdapter {
    private static FlyBirdPayProgressListener sListener;

    public static void setPayProgressListener(FlyBirdPayProgressListener listener) {
        sListener = listener;
    }

    public static FlyBirdPayProgressListener getPayProgressListener() {
        return sListener;
    }
}
