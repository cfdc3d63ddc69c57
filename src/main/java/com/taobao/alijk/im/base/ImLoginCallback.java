/*
 * Reports a login outcome: varargs results on success, code and message on failure.
 */
package com.taobao.alijk.im.base;

public interface ImLoginCallback {

    void onSucess(Object... args);

    void onError(int code, String msg);

}
