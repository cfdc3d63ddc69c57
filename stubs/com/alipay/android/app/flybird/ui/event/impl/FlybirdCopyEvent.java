/* Stand-in for the payment cashier runtime's loc:copy action: puts params "text" on the clipboard. */
package com.alipay.android.app.flybird.ui.event.impl;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import com.alipay.android.app.flybird.ui.FlybirdWindowManager;
import com.alipay.android.app.flybird.ui.data.FlybirdWindowFrame;
import com.alipay.android.app.flybird.ui.event.FlybirdActionType;
import com.alipay.android.app.json.JSONObject;
import com.alipay.android.app.sys.GlobalContext;

public class FlybirdCopyEvent {
    public FlybirdCopyEvent(FlybirdWindowManager windowManager, FlybirdWindowFrame frame, int bizId) {
    }

    public void processEvent(FlybirdActionType action, FlybirdActionType.EventType eventType) {
        final String text = new JSONObject(eventType.getmJsonParams()).optString("text");
        final Context context = GlobalContext.getInstance().getContext();
        new android.os.Handler(android.os.Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                cm.setPrimaryClip(ClipData.newPlainText("msp", text));
            }
        });
    }
}
