/* Stand-in for the payment cashier runtime's dialog button: text and the action it runs. */
package com.alipay.android.app.flybird.ui.data;

import com.alipay.android.app.flybird.ui.event.FlybirdActionType;

public class FlybirdDialogButton {
    public String text;
    public FlybirdActionType action;

    public FlybirdDialogButton() {
    }

    public FlybirdDialogButton(String text, FlybirdActionType action) {
        this.text = text;
        this.action = action;
    }
}
