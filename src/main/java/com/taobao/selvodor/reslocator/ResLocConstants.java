/*
 * String pieces of a page URI: the scheme separator, the path slash, and the query start and
 * divider.
 */
package com.taobao.selvodor.reslocator;

public class ResLocConstants {
    public static final String SCHEME_SUFFIX = "://";
    public static final String PAGE_HOST_SUFFIX = "/";
    public static final String PARAM_DIVIDER = "&";
    public static final String PARAM_START = "?";
}
