/*
 * Stand-in for the outside photo-filter renderer's engine: a renderer, so there is nothing to set up.
 */
package com.alibaba.android.babylon.graphic;

import android.content.Context;

public class LWGLEngine {
    public static void initLWGLEngine(Context context) {
    }
}
