/*
 * Records one IM protocol message with its direction, sequence id, command id, protocol name and
 * timestamp, and carries it across processes as a Parcelable. writeToParcel and the Parcel
 * constructor must handle the same five fields in the same order: time, send flag as 1 or 0,
 * seqId, cmdId, protocolName.
 */
package com.alibaba.wxlibst.model;

import android.os.Parcel;
import android.os.Parcelable;

public class IMProtocolRecord extends ProtocolRecord implements Parcelable {
    private int cmdId;
    private String protocolName;

    /**
     * A new record is stamped with the current wall-clock time in milliseconds.
     */
    public IMProtocolRecord() {
        super();
        setTime(System.currentTimeMillis());
    }

    /**
     * Replays the write order exactly; a mismatch would shift every later field.
     */
    public IMProtocolRecord(Parcel in) {
        super();
        setTime(in.readLong());
        setSend(in.readInt() == 1);
        setSeqId(in.readLong());
        setCmdId(in.readInt());
        setProtocolName(in.readString());
    }

    @Override
    public String toString() {
        return "IMProtocolRecord{" +
            dateFormat.format(getTime()) +
            (isSend() ? ", Send   " : ", Receive") +
            ", cmdId=" + cmdId +
            ", protocolName='" + protocolName +
            ", seqId=" + getSeqId() + '\'' +
            '}';
    }

    public int getCmdId() {
        return cmdId;
    }

    public void setCmdId(int cmdId) {
        this.cmdId = cmdId;
    }

    public String getProtocolName() {
        return protocolName;
    }

    public void setProtocolName(String protocolName) {
        this.protocolName = protocolName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(getTime());
        dest.writeInt(isSend() ? 1 : 0);
        dest.writeLong(getSeqId());
        dest.writeInt(getCmdId());
        dest.writeString(getProtocolName());
    }

    /**
     * Android reads this static field to rebuild records and arrays from a Parcel.
     */
    public static final Parcelable.Creator<IMProtocolRecord> CREATOR = new Parcelable.Creator<IMProtocolRecord>() {
        @Override
        public IMProtocolRecord createFromParcel(Parcel source) {
            return new IMProtocolRecord(source);
        }

        @Override
        public IMProtocolRecord[] newArray(int size) {
            return new IMProtocolRecord[size];
        }
    };
}
