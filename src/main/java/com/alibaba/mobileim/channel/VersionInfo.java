/*
 * Holds the build's version code and version name as compile-time constants.
 */
package com.alibaba.mobileim.channel;

public class VersionInfo {

	public static final long VEERSION_CODE = 4430;
	public static final String VERSION_NAME = "4.4.3";
}
