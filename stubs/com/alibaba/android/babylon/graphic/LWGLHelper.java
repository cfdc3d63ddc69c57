/*
 * Stand-in for the outside photo-filter renderer's GL helper: no GL runs, so there is no error to check.
 */
package com.alibaba.android.babylon.graphic;

public class LWGLHelper {
    public static void checkGlError(String op) {
    }
}
