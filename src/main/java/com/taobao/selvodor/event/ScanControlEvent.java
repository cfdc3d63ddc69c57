/*
 * Carries an int event type given at construction; one finish constant is defined.
 */
package com.taobao.selvodor.event;

public class ScanControlEvent {

	public static final int EVENT_TYPE_FINISH = 1;
	public int eventType;

	public ScanControlEvent(int eventType){
		this.eventType = eventType;
	}
}
