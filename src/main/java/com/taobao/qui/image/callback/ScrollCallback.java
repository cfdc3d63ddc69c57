/*
 * Argument-free hooks run before and after scroll computation.
 */
package com.taobao.qui.image.callback;

/*********************************************************
 ************* Scroll Callback *****************************
 *********************************************************/

public interface ScrollCallback {

  void beforeComputeScroll();

  void afterComputeScroll();

}
