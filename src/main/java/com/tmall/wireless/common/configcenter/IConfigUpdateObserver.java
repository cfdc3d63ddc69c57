/*
 * Callback for objects told when configuration data has been updated.
 */
package com.tmall.wireless.common.configcenter;

public interface IConfigUpdateObserver {
	public void onConfigDataUpdated();
}
