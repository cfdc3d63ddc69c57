/*
 * Measure hook taking both measure specs plus an int array, returning a boolean.
 */
package com.taobao.qui.image.callback;

public interface InterceptOnMeasureCallback {

  boolean interceptOnMeasure(int widthMeasureSpec, int heightMeasureSpec, int[] dimensions);

}
