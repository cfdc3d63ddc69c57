/*
 * Holds shared constants: user-facing network and server error messages, a server error code and a
 * package ID segment value.
 */
package com.taobao.diandian.common;

/**
 * @Name: DianConstant
 * @Description: 常量类
 * 
 */
public class DianConstant {

    /** 网络不给力 */
    public static final String NET_NOT_USED = "网络连接失败，请稍候再试";
    /** 系统错误 */
    public static final String SERVER_EXCEPTION = "系统错误，请稍候再试。";

    public static final String SERVER_EXCEPTION_CODE = "ERR_SERVER_EXCEPTION";

    public static final int PACKAGE_ID_SEGMENT = 0x4D;
}
