/*
 * Contract for a page indicator that supplies its own view and accepts the current index and the
 * total count.
 */
package com.taobao.selvodor.view.banner;

import android.view.View;

public interface IIndicator{
	View getView();

	void setIndex(int index);

	void setTotal(int total);
}
