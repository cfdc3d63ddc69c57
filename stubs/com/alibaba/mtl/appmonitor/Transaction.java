/*
 * Stand-in for the outside monitoring SDK's timed transaction (callers only create one).
 */
package com.alibaba.mtl.appmonitor;

public class Transaction {
    final String module;
    final String point;

    Transaction(String module, String point) {
        this.module = module;
        this.point = point;
    }
}
