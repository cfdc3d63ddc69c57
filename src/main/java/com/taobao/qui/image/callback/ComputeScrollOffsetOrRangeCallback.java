/*
 * Supplies int values for a view's horizontal and vertical scroll range and offset, one method for
 * each of the four.
 */
package com.taobao.qui.image.callback;

/*********************************************************
 ************* Compute Scroll Offset or Range Callback ***
 *********************************************************/

public interface ComputeScrollOffsetOrRangeCallback {

  int interceptComputeHorizontalScrollRange();

  int interceptComputeHorizontalScrollOffset();

  int interceptComputeVerticalScrollRange();

  int interceptComputeVerticalScrollOffset();

}
