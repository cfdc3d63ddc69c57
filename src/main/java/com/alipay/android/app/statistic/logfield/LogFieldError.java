/*
 * Error log field with type, code, message and an extra slot, rendered as four comma-separated
 * values. Constructors chain down to the four-string form, which filters the message as it stores
 * it. The Throwable form first flattens the exception and its immediate cause into one " 》
 * "-separated line of class, message and stack frames.
 */
package com.alipay.android.app.statistic.logfield;

import com.alipay.android.app.statistic.constants.StatisticConstants;

/**
 * 错误信息
 */
public class LogFieldError extends LogField {

    /** 错误类型 */
    private String errorType;

    /** 错误码 */
    private String errorCode;

    /** 错误信息 */
    private String errorMsg;

    /** 预留字段 */
    private String reserved;

    /**
     * 构造方法
     */
    public LogFieldError() {
        super(StatisticConstants.IDENTIFY_ERROR);

        isSupportArray = true;
        // Starts as "-". The four-argument constructor then overwrites it with extra, and a null
        // extra still prints as "-".
        reserved = fieldValue;
    }

    /**
     * 构造方法
     * 
     * @param errorType 错误类型
     * @param errorCode 错误码
     * @param errorMsg 错误信息
     */
    public LogFieldError(String errorType, String errorCode, String errorMsg) {
        this(errorType, errorCode, errorMsg, fieldValue);
    }

    /**
     * 构造方法
     * 
     * @param errorType 错误类型
     * @param errorCode 错误码
     * @param e Throwable
     * @param extra 扩展信息
     */
    public LogFieldError(String errorType, String errorCode, Throwable e, String extra) {
        // getStackTraceMessage is static, so it can run in the argument of this(...) before the
        // object exists.
        this(errorType, errorCode, getStackTraceMessage(e), extra);
    }

    /**
     * 构造方法
     * 
     * @param errorType 错误类型
     * @param errorCode 错误码
     * @param errorMsg 错误信息
     * @param extra 扩展信息
     */
    public LogFieldError(String errorType, String errorCode, String errorMsg, String extra) {
        this();
        this.errorType = errorType;
        this.errorCode = errorCode;
        // filter turns the parentheses in frames such as "a.B.c(B.java:10)" into "（" and "）". The
        // " 》 " separator is left untouched.
        setErrorMsg(errorMsg);
        this.reserved = extra;
    }

    public String getErrorType() {
        return getValue(errorType);
    }

    public void setErrorType(String errorType) {
        this.errorType = errorType;
    }

    public String getErrorCode() {
        return getValue(errorCode);
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public String getErrorMsg() {
        return getValue(errorMsg);
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = filter(errorMsg);
    }

    @Override
    public String format() {
        // The error type is the first slot.
        return format(errorType, errorCode, errorMsg, reserved);
    }

    @Override
    public String getDefault() {
        return getDefault(4);
    }

    @Override
    public String getPrefix() {
        return "";
    }

    /**
     * 获得异常及其cause的调用信息（类，方法，行号）
     * 
     * @return
     */
    public static String getStackTraceMessage(Throwable e) {

        String exceptionMessage = "";
        try {
            // 第1步获得第一个异常信息
            exceptionMessage += getExceptionMessage(e);
            // Only one level of cause is added. When getCause() is null the test still passes, so
            // the separator is appended followed by an empty string.
            if (e != e.getCause()) {
                // 不等于则还有一个嵌套的异常
                exceptionMessage += StatisticConstants.ERROR_LINE_SEPARATOR;
                exceptionMessage += getExceptionMessage(e.getCause());
            }
        } catch (Throwable ex) {
        }
        return exceptionMessage;
    }

    /**
     * 获得出错的异常信息
     * 
     * @param ex 异常类
     * @return 返回异常类对应的StackTrace信息（简化版）
     */
    private static String getExceptionMessage(Throwable ex) {
        if (ex == null) {
            return "";
        }

        StringBuffer s = new StringBuffer();
        s.append(ex.getClass().getName()).append(":");
        // A null message is appended as the text "null".
        s.append(ex.getMessage());
        s.append(StatisticConstants.ERROR_LINE_SEPARATOR);
        StackTraceElement[] stackArray = ex.getStackTrace();
        if (stackArray != null) {
            for (int i = 0; i < stackArray.length; i++) {
                // Every frame is followed by the separator, so the text ends with " 》 ". For
                // example: "java.lang.IllegalStateException:bad 》 a.B.c(B.java:10) 》 ".
                s.append(stackArray[i].toString() + StatisticConstants.ERROR_LINE_SEPARATOR);
            }
        }

        return s.toString();
    }

}
