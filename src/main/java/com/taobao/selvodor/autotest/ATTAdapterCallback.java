/*
 * Receives start, per-call result and page-finish events forwarded by AutoTestWay's reflective
 * proxy.
 */
package com.taobao.selvodor.autotest;

public interface ATTAdapterCallback {

    public void onCallBack(String apiname, Object result, Object[] result_list);

    public void onStart(String apiname);


    public void onFinish(long pageId, String URL);

}
