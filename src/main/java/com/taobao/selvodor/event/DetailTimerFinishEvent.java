/*
 * Holds a single item id, set through the constructor and read publicly.
 */
package com.taobao.selvodor.event;

/**
 *     倒计时结束, 刷新 detail
 */
public class DetailTimerFinishEvent {
	public DetailTimerFinishEvent(String itemId) {
		this.itemId = itemId;
	}

	public String itemId;
}
