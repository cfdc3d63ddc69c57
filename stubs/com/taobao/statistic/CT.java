/*
 * Stand-in for the outside legacy analytics facade's control types.
 */
package com.taobao.statistic;

public enum CT {
    Button
}
