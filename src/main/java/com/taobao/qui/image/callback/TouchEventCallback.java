/*
 * Before and after hooks for both dispatching and handling a MotionEvent, four methods in all.
 */
package com.taobao.qui.image.callback;

import android.view.MotionEvent;

/*********************************************************
 ************* Touch Event Callback ************************
 *********************************************************/

public interface TouchEventCallback {

  void beforeDispatchTouchEvent(MotionEvent event);

  void beforeOnTouchEvent(MotionEvent event);

  void afterDispatchTouchEvent(MotionEvent event);

  void afterOnTouchEvent(MotionEvent event);

}
