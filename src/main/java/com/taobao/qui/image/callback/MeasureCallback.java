/*
 * Before and after hooks for measuring, each given the width and height measure specs.
 */
package com.taobao.qui.image.callback;

/*********************************************************
 ************* Measure Callback ****************************
 *********************************************************/

public interface MeasureCallback {

  void beforeOnMeasure(int widthMeasureSpec, int heightMeasureSpec);

  void afterOnMeasure(int widthMeasureSpec, int heightMeasureSpec);

}
