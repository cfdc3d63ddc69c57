/*
 * Hooks around a long click, one before it and one after.
 */
package com.taobao.qui.image.callback;

public interface ImageSaveCallback {

  void beforePerformLongClick();

  void afterPerformLongClick();
}
