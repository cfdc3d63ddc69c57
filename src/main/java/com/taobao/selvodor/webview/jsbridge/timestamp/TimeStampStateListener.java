/*
 * Receives TimeStampManager fetch events: onStart when a fetch begins, then onReceived with the
 * loaded or error flag.
 */
package com.taobao.selvodor.webview.jsbridge.timestamp;

public interface TimeStampStateListener {
	public void onStart();

	public void onReceived(int state);
}
