/*
 * Holds two process-wide mutable flags, both false until a caller sets them.
 */
package com.ali.user.mobile.config;

public class AliuserGlobals {
    public static boolean NEED_ACCS_LOGIN = false;
    
    
    public static boolean isOceanSDK = false;
	
}
