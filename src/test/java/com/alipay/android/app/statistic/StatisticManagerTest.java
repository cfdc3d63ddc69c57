/*
 * Follows one statistics record from initialize and submit through to the upload task and the logs
 * folder. The order string's partner, out_trade_no and biz_type, plus one error field and one
 * count field, must all appear in the single received record. That record must begin with "[(" and
 * end with a bracketed timestamp. Uploading happens off the test thread, so the test polls for it.
 */
package com.alipay.android.app.statistic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.alipay.android.app.sys.GlobalContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class StatisticManagerTest {

    @Test
    public void submittedRecordIsWrittenToTheLogsFolderThenUploadedAndRemoved() throws Exception {
        StatisticManager.initialize(StatisticManager.MAIN_ACT_PAY, "partner=\"2088001\"&out_trade_no=\"OUT-17\"&biz_type=\"trade\"");
        StatisticManager.putFieldError("ex", "RenderFail", "template_error");
        StatisticManager.putFieldCount("tpl", "render-success", "QUICKPAY@cashier-pay");
        StatisticManager.submit();

        List<String> received = LogUploadTask.received();
        // Polls up to 250 times at 20 ms intervals, about 5 s in total, until the upload task has
        // received something.
        for (int i = 0; i < 250 && received.isEmpty(); i++) {
            Thread.sleep(20);
            received = LogUploadTask.received();
        }
        assertEquals(1, received.size());
        String record = received.get(0);
        // The regex requires a trailing ,(yyyy-MM-dd HH:mm:ss)], and (?s) lets . match across line
        // breaks inside the record.
        assertTrue(record, record.startsWith("[(") && record.matches("(?s).*,\\(\\d{4}-\\d\\d-\\d\\d [\\d:]{8}\\)\\]$"));
        assertTrue(record, record.contains("2088001") && record.contains("OUT-17") && record.contains("trade"));
        assertTrue(record, record.contains("ex,RenderFail,template_error"));
        assertTrue(record, record.contains("tpl,render-success,QUICKPAY@cashier-pay"));
        File logs = new File(GlobalContext.getInstance().getConfig().getLogsPath());
        // The written file is expected to be deleted after upload, so the test waits up to 50 × 20
        // ms, about 1 s, for the folder to empty.
        for (int i = 0; i < 50 && logs.listFiles().length > 0; i++) {
            Thread.sleep(20);
        }
        assertEquals(0, logs.listFiles().length);
    }
}
