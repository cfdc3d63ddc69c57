/*
 * Stand-in for the outside remote-log SDK's file strategy: one file per day, or a new file each
 * time the current one is full (a number of them kept).
 */
package com.taobao.tao.log;

public enum TLogFileSaveStrategy {
    ONEFILE, MOREFILE
}
