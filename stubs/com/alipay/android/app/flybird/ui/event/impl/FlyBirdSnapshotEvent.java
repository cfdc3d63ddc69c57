/* Stand-in for the payment cashier runtime's loc:snapshot action: the current page is drawn into a PNG in the app's cache. */
package com.alipay.android.app.flybird.ui.event.impl;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.alipay.android.app.flybird.ui.FlybirdWindowManager;
import com.alipay.android.app.flybird.ui.data.FlybirdWindowFrame;
import com.alipay.android.app.flybird.ui.event.FlybirdActionType;
import com.alipay.android.app.util.LogUtils;

import java.io.File;
import java.io.FileOutputStream;

public class FlyBirdSnapshotEvent {
    private final FlybirdWindowManager mWindowManager;

    public FlyBirdSnapshotEvent(FlybirdWindowManager windowManager, FlybirdWindowFrame frame, int bizId) {
        mWindowManager = windowManager;
    }

    public void processEvent(FlybirdActionType action, FlybirdActionType.EventType eventType) {
        final View view = mWindowManager.getCurrentIFormShower() == null ? null
                : mWindowManager.getCurrentIFormShower().getCurrentView();
        if (view == null || view.getWidth() == 0 || view.getHeight() == 0) {
            return;
        }
        view.post(new Runnable() {
            @Override
            public void run() {
                try {
                    Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
                    view.draw(new Canvas(bitmap));
                    File file = new File(view.getContext().getCacheDir(), "msp_snapshot_" + System.currentTimeMillis() + ".png");
                    FileOutputStream out = new FileOutputStream(file);
                    try {
                        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                    } finally {
                        out.close();
                    }
                } catch (Exception e) {
                    LogUtils.printExceptionStackTrace(e);
                }
            }
        });
    }
}
