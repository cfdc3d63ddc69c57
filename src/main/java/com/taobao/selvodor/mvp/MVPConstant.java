/*
 * Log tag prefixes for each MVP layer; the models append their own simple class name after a pipe.
 */
package com.taobao.selvodor.mvp;

public class MVPConstant {
    public static final String LOG_MODEL = "[MVP]|[Model]";
    public static final String LOG_FRG = "[MVP]|[Fragment]";
    public static final String LOG_ACT = "[MVP]|[Activity]";
    public static final String LOG_PRESENTER = "[MVP]|[Presenter]";

}
