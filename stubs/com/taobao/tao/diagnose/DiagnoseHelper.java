package com.taobao.tao.diagnose;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the diagnosis SDK: a started diagnosis (feedback id, content, business parameters,
 * page index) is recorded locally, nothing is uploaded.
 */
public class DiagnoseHelper {
    public static final List<String[]> started = new ArrayList<String[]>();

    public static synchronized void startDiagnose(long feedbackId, String feedbackContent, String bizParams, String pidx) {
        started.add(new String[]{String.valueOf(feedbackId), feedbackContent, bizParams, pidx});
    }
}
