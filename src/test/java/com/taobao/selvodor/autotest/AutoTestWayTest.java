/*
 * Calls the auto-test hook with a callback that records every call. It checks that none of
 * onStart, onCallBack or onFinish runs when the test tool's classes are absent.
 */
package com.taobao.selvodor.autotest;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

/** Auto-test hook: without the test tool's classes it only prints the failure and calls nothing back. */
public class AutoTestWayTest {

    @Test
    public void absentToolCallsNothingBack() {
        // Each callback method adds its name here, so any call at all makes the list non-empty.
        final List<String> calls = new ArrayList<String>();
        AutoTestWay.startATT("mtop.briretec.test", Object.class, new Object[0], new ATTAdapterCallback() {
            @Override
            public void onStart(String apiName) {
                calls.add("start");
            }

            @Override
            public void onCallBack(String apiName, Object result, Object[] resultList) {
                calls.add("callBack");
            }

            @Override
            public void onFinish(long pageId, String url) {
                calls.add("finish");
            }
        });
        // An empty list shows the hook returned without calling back even once.
        assertEquals(0, calls.size());
    }
}
