/* Stand-in for the payment cashier runtime's listener of form events raised by a shower. */
package com.alipay.android.app.flybird.ui.event;

public interface FlybirdOnFormEventListener {
    void onEvent(FlybirdActionType action);

    void finishLocalViewShower();
}
