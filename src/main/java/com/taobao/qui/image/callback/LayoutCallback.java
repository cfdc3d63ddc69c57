/*
 * Before and after hooks for layout, taking the changed flag and the four edges that View.onLayout
 * receives.
 */
package com.taobao.qui.image.callback;

/*********************************************************
 ************* Layout Callback *****************************
 *********************************************************/

public interface LayoutCallback {

  void beforeOnLayout(boolean changed, int left, int top, int right, int bottom);

  void afterOnLayout(boolean changed, int left, int top, int right, int bottom);

}
