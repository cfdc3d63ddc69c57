/*
 * Before and after hooks for focus changes and window focus changes, taking the same arguments as
 * View's onFocusChanged and onWindowFocusChanged.
 */
package com.taobao.qui.image.callback;

import android.graphics.Rect;

/*********************************************************
 ************* Focus Callback ******************************
 *********************************************************/

public interface FocusCallback {

  void beforeOnFocusChanged(boolean gainFocus, int direction, Rect previouslyFocusedRect);

  void afterOnFocusChanged(boolean gainFocus, int direction, Rect previouslyFocusedRect);

  void beforeOnWindowFocusChanged(boolean hasWindowFocus);

  void afterOnWindowFocusChanged(boolean hasWindowFocus);

}
