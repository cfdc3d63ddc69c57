/*
 * Implemented by JKStaPagePoint and JKStaViewPoint, which JKStaConfig lookups return.
 */
package com.taobao.alijk.statistics;

/**
 * 点击的按钮
 */

public interface IJKStaPoint {
    String getSpmName();

    String getUtName();

}
