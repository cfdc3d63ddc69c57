/*
 * Hooks run before and after draw, onDraw and dispatchDraw, each given the Canvas; implementers
 * must supply all six.
 */
package com.taobao.qui.image.callback;

import android.graphics.Canvas;

/*********************************************************
 ************* Canvas Callback *****************************
 *********************************************************/

public interface CanvasCallback {

  void beforeDraw(Canvas canvas);

  void beforeOnDraw(Canvas canvas);

  void beforeDispatchDraw(Canvas canvas);

  void afterDraw(Canvas canvas);

  void afterOnDraw(Canvas canvas);

  void afterDispatchDraw(Canvas canvas);
}
