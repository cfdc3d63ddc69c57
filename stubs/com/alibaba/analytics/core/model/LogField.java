/*
 * Stand-in for the outside analytics SDK's hit field names.
 */
package com.alibaba.analytics.core.model;

public enum LogField {
    PAGE, EVENTID, ARG1, ARG2, ARG3, ARGS
}
