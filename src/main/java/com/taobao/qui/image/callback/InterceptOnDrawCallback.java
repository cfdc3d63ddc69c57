/*
 * Single draw hook that gets the Canvas and returns a boolean.
 */
package com.taobao.qui.image.callback;

import android.graphics.Canvas;

public interface InterceptOnDrawCallback {

  boolean interceptOnDraw(Canvas canvas);

}
