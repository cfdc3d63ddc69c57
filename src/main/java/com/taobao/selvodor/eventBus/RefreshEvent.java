/*
 * Refresh event addressed to a class name, with an optional params object.
 */
package com.taobao.selvodor.eventBus;

import android.text.TextUtils;

/**
 * 刷新事件
 */
public class RefreshEvent {
	private String targetClassName;
	private Object params;
	public RefreshEvent(String name)
	{
		targetClassName = name;
	}

	public String getTargetClassName() {
		return targetClassName;
	}

	/**
	 * Returns false when either name is null or empty, so an event built with an empty name
	 * matches no receiver.
	 */
	public boolean isSelf(String className){
		if(!TextUtils.isEmpty(className) && !TextUtils.isEmpty(targetClassName))
		{
			return className.equals(targetClassName);
		}
		return false;
	}
	public Object getParams() {
		return params;
	}
	public void setParams(Object params) {
		this.params = params;
	}
}
