/*
 * Keeps process-wide static settings: four fixed environment codes, plus public mutable fields
 * that other code assigns and reads.
 */
package com.tmall.wireless.config;

public class BaseConfig {
	public static final String ENVIRONMENT_PRODUCT = "0";
	public static final String ENVIRONMENT_STAGE = "1";
	public static final String ENVIRONMENT_TEST = "2";
	public static final String ENVIRONMENT_MOCK = "3";
	/**
	 * These fields stay null until assigned elsewhere; only the three flags below start with a
	 * value, false.
	 */
	public static String platform;
	public static String ttid;
	public static String version;
	public static String buildNumber;
	public static String channel;
	public static String initialEnvironment;
	public static String symbols;
	public static Boolean printLog = false;
	public static boolean checkMemoryLeak = false;
    public static boolean monitorOpen = false;
}
