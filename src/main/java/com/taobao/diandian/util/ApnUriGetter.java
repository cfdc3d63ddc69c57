/*
 * Declares a single method that returns an array of Uri values to its callers.
 */
package com.taobao.diandian.util;

import android.net.Uri;

public interface ApnUriGetter {
	Uri[] getUriList();
}
