/*
 * Event wrapping one value from a fixed enum; receivers compare getEventType() against it to
 * decide which action to run.
 */
package com.taobao.selvodor.eventBus;

public class HomeFragmentEvent {

	public enum EventType{
		ShowNewsConfigDialog,
		NotifyToRequest,
		NotifyToRequestAtOnce,
		NotifyNews,
		LoadCacheFinish,
		GotoFamilyDoctor,        //查看一扫一诊界面
		CheckSignedDoctor,  //检查签约意向
	};

	private EventType mEventType;

	public HomeFragmentEvent(EventType eventType)
	{
		mEventType = eventType;
	}

	public EventType getEventType(){
		return mEventType;
	}
}
