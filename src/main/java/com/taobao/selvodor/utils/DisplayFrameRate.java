/*
 * Builds a debug TextView that counts Choreographer frames. A frame callback re-posts itself while
 * the view is attached and writes the count once at least one second has passed. An attach-state
 * listener starts the callback when the view is attached and removes it when the view is detached.
 */
package com.taobao.selvodor.utils;

import android.content.Context;
import android.graphics.Color;
import android.view.Choreographer;
import android.view.View;
import android.widget.TextView;

/**
 * 帧率显示（调试用）：a small text view that shows the frames drawn in the last second while it
 * is attached.
 */
public class DisplayFrameRate {

    public static View generateFpsView(Context context) {
        final TextView fpsView = new TextView(context);
        fpsView.setTextColor(Color.RED);
        fpsView.setTextSize(10);
        final Choreographer.FrameCallback callback = new Choreographer.FrameCallback() {
            private long mSecondStart = 0;
            private int mFrames = 0;

            @Override
            public void doFrame(long frameTimeNanos) {
                // Zero marks a window that has not started, so the first frame's timestamp becomes
                // its start.
                if (mSecondStart == 0) {
                    mSecondStart = frameTimeNanos;
                }
                mFrames++;
                // The frame that reaches 1,000,000,000 ns after the start shows the count,
                // including itself, and then the count restarts from that frame's time.
                if (frameTimeNanos - mSecondStart >= 1000000000L) {
                    fpsView.setText(mFrames + " fps");
                    mFrames = 0;
                    mSecondStart = frameTimeNanos;
                }
                // Re-posting only while attached ends the loop once the view leaves the window.
                if (fpsView.isAttachedToWindow()) {
                    Choreographer.getInstance().postFrameCallback(this);
                }
            }
        };
        fpsView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                Choreographer.getInstance().postFrameCallback(callback);
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                // Removing the callback also drops one already posted for the next frame.
                Choreographer.getInstance().removeFrameCallback(callback);
            }
        });
        return fpsView;
    }
}
