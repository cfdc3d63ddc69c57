/* Stand-in for the payment cashier runtime's hardware pay log: no hardware, nothing to report. */
package com.alipay.android.app.hardwarepay;

import com.alipay.android.app.statistic.logfield.LogField;

import java.util.List;

public class HardwarePayLog {
    public static List<LogField> collectLog() {
        return null;
    }
}
