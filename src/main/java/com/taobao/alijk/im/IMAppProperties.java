/*
 * Process-wide mutable static IM settings: a default target app key, two on/off switches, a
 * profile fetch type and a class reference limited to OpenImPushParser subclasses.
 */
package com.taobao.alijk.im;

import com.taobao.alijk.im.push.OpenImPushParser;

public class IMAppProperties {

	public static String targetAppKeyDefault;
	public static boolean initAgooPushEnable = false;
	public static boolean enableloginWwDomain = false;

	public static String fetchProfileType = "1";
	public static Class<? extends OpenImPushParser>  openIMPushParserClass ;
}
