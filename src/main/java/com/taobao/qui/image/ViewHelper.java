/*
 * One-method contract for setting a measured dimension from two long values.
 */
package com.taobao.qui.image;

public interface ViewHelper {
  void setMeasuredDimension(long left, long top);
}
