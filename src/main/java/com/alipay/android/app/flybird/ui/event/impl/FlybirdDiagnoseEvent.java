/*
 * Parses the JSON parameters carried by a diagnose event and stores the resulting object on the
 * window frame through setDiagnoseParams, logging it first. Nothing happens when either argument
 * is null.
 */
package com.alipay.android.app.flybird.ui.event.impl;

import com.alipay.android.app.flybird.ui.data.FlybirdWindowFrame;
import com.alipay.android.app.flybird.ui.event.FlybirdActionType;
import com.alipay.android.app.json.JSONObject;
import com.alipay.android.app.util.LogUtils;

/**
 * 诊断工具
 */
public final class FlybirdDiagnoseEvent {
    
    /**
     * 诊断功能调用.
     * 
     * @param eventType
     * @param frame
     */
    public void process(FlybirdActionType.EventType eventType, FlybirdWindowFrame frame) {
        if (eventType != null && frame != null) {
            try {
                // A parse failure jumps to the catch below, so the frame keeps whatever diagnose
                // parameters it had before.
                JSONObject json = new JSONObject(eventType.getmJsonParams());
                LogUtils.record(1, "FlybirdDiagnoseEvent#process",json.toString());
                frame.setDiagnoseParams(json);				
			} catch (Exception e) {
				LogUtils.printExceptionStackTrace(e);
			}
        }
    }
}
