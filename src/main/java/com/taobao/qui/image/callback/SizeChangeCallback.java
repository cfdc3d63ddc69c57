/*
 * Before and after hooks for a size change, given the new and old width and height.
 */
package com.taobao.qui.image.callback;

/*********************************************************
 ************* Size Change Callback ************************
 *********************************************************/

public interface SizeChangeCallback {

  void beforeOnSizeChanged(int w, int h, int oldw, int oldh);

  void afterOnSizeChanged(int w, int h, int oldw, int oldh);

}
