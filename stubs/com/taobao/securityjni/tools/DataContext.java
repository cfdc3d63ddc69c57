/*
 * Stand-in for the outside security library's call context: extra bytes mixed into a signature.
 */
package com.taobao.securityjni.tools;

public class DataContext {
    public byte[] extData;
}
