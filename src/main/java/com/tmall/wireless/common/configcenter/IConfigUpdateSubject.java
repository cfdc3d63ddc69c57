/*
 * Subject of config updates: registers and removes observers, then notifies them.
 */
package com.tmall.wireless.common.configcenter;

public interface IConfigUpdateSubject {
	void registerConfigUpdateObserver(IConfigUpdateObserver obs);

	void removeConfigUpdateObserver(IConfigUpdateObserver obs);

	void notifyConfigUpdated();
}
