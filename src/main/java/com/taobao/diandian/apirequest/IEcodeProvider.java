/*
 * Supplies an ecode string on demand through its single method.
 */
package com.taobao.diandian.apirequest;

public interface IEcodeProvider {
    String getEcode();
}
