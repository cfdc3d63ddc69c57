/*
 * onSuccess takes any number of results, onError a code and message.
 */
package com.alibaba.wxlib.util;

/**
 * 异步操作的结果回调。
 */
public interface IWxCallback {
    void onSuccess(Object... result);

    void onError(int code, String info);

    void onProgress(int progress);
}
