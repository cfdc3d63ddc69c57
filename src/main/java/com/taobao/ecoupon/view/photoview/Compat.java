package com.taobao.ecoupon.view.photoview;

import android.view.View;

/**
 * Helpers for posting work on a view at animation frame intervals.
 */
public class Compat {

    // Roughly one frame at sixty frames per second
    private static final int SIXTY_FPS_INTERVAL = 1000 / 60;

    /**
     * Posts the runnable on the view after one frame interval.
     *
     * @param view The view to post onto.
     * @param runnable The action to post.
     */
    public static void postOnAnimation(View view, Runnable runnable) {
        // The delay is a fixed 16 ms (1000 / 60 in integer math), not synced to the display's
        // frames.
        view.postDelayed(runnable, SIXTY_FPS_INTERVAL);
    }
}
