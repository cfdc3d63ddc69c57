/* Stand-in for the payment cashier runtime's end codes of a cashier session. */
package com.alipay.android.app.statistic.value;

public class LogFieldEndCode {
    public static final int LOGFIELD_ENDCODE_SUCCESS = 1;
    public static final int LOGFIELD_ENDCODE_USEREXIT = 2;
    public static final int LOGFIELD_ENDCODE_APPERROR_COMMON = 3;
    public static final int LOGFIELD_ENDCODE_NETERROR_RPC = 4;
    public static final int LOGFIELD_ENDCODE_SERVERERROR_COMMON = 5;
}
