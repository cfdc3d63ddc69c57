/*
 * Keeps a static string of view ids shared by all instances and formats it behind the "@@VI@@"
 * marker.
 */
package com.alipay.android.app.statistic.logfield;

import android.text.TextUtils;

public class LogFieldVid extends LogField{
 	public static String mLogVid = "";
 	
 	/**
 	 * Constructing an instance clears ids appended earlier, so append afterwards.
 	 */
 	public LogFieldVid(){
 		super("vid");
 		if(!TextUtils.isEmpty(mLogVid)){
 			mLogVid = "";
 		}
 	}

	@Override
	public String getDefault() {
		return "";
	}

	@Override
	public String format() {
		return "@@VI@@" + mLogVid;
	}
	
	@Override
	public String getPrefix() {
		return "";
	}
	
	/**
	 * Joins with "^": appending a then b gives a^b.
	 */
	public static void appendLogVid(String vid){
		if(!TextUtils.isEmpty(mLogVid)){
			mLogVid += "^";
		}
		mLogVid += vid;
	}
	
	public static void resetLogVid(){
		mLogVid = "";
	}
}
