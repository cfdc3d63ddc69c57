/*
 * Base for protocol log records, holding the shared sequence id, millisecond timestamp and
 * send/receive direction that subclasses serialize and print.
 */
package com.alibaba.wxlibst.model;

import java.text.SimpleDateFormat;
import java.util.Locale;

public abstract class ProtocolRecord {
    /**
     * One formatter per record, used by subclass toString() to render the time in the default
     * locale.
     */
    protected SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd-HH:mm:ss", Locale.getDefault());
    private long seqId;
    private long time;
    private boolean isSend;

    public ProtocolRecord(){}

    public boolean isSend() {
        return isSend;
    }

    public void setSend(boolean send) {
        isSend = send;
    }

    public long getSeqId() {
        return seqId;
    }

    public void setSeqId(long seqId) {
        this.seqId = seqId;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public abstract String toString();
}
