/*
 * Event addressed by name plus an optional params object; a receiver calls isSelf with its own
 * name to check whether the event targets it.
 */
package com.taobao.selvodor.eventBus;

import android.text.TextUtils;

public class NotifyViewEvent {
	private String targetEventName;//id为tab_name类字段,
	private Object params;//自定义参数.

	public boolean isSelf(String eventName){
		if(!TextUtils.isEmpty(eventName) && !TextUtils.isEmpty(targetEventName)){
			return eventName.equals(targetEventName);
		}
		return false;
	}
	public NotifyViewEvent(String name){
		targetEventName = name;
	}
	public Object getParams() {
		return params;
	}
	public void setParams(Object params) {
		this.params = params;
	}
}
