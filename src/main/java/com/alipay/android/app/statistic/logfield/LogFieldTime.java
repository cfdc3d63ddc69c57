/*
 * Holds the "time" log field as a trace id and a time string, formatted as two values to match
 * getDefault(2).
 */
package com.alipay.android.app.statistic.logfield;

import com.alipay.android.app.plugin.manager.PhonecashierMspEngine;

public class LogFieldTime extends LogField{
 	private String traceId;
 	private String time;
 	
 	public LogFieldTime(){
 		super("time");
 	}
 	
 	/**
 	 * The trace id is fetched at construction; the no-argument form leaves both values null.
 	 */
 	public LogFieldTime(String time){
 		super("time");
 		this.time = time;
 		this.traceId = PhonecashierMspEngine.getMspUtils().getTrId();
 	}

	@Override
	public String format() {
		return format(traceId, time);
	}
	
	@Override
	public String getDefault(){
		return getDefault(2);
	}
	
	@Override
	public String getPrefix() {
		return "";
	}
}
