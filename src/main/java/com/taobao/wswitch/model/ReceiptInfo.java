package com.taobao.wswitch.model;

/** Receipt of a config group update: group, version, time, config id and the error (null: applied). */
public class ReceiptInfo {
    public String g;
    public Long v;
    public Long t;
    public Long i;
    public String e;

    public ReceiptInfo() {
    }

    public ReceiptInfo(String g, Long v, Long t, Long i, String e) {
        this.g = g;
        this.v = v;
        this.t = t;
        this.i = i;
        this.e = e;
    }
}
