/*
 * Records one call with its interface name, method name, direction, sequence id and timestamp, and
 * carries it across processes as a Parcelable. Fields go to the Parcel as time, send flag written
 * as 1 or 0, seqId, interfaceName and methodName. The Parcel constructor reads them back in that
 * order, so both must change together.
 */
package com.alibaba.wxlibst.model;

import android.os.Parcel;
import android.os.Parcelable;

public class TcmsProtocolRecord extends ProtocolRecord implements Parcelable {
    private String interfaceName;
    private String methodName;

    /**
     * Stamps the record with the current time in milliseconds; the Parcel constructor instead
     * restores the time that was sent.
     */
    public TcmsProtocolRecord() {
        super();
        setTime(System.currentTimeMillis());
    }

    public TcmsProtocolRecord(Parcel in) {
        super();
        setTime(in.readLong());
        // Any value other than 1 reads as a received record.
        setSend(in.readInt() == 1);
        setSeqId(in.readLong());
        setInterfaceName(in.readString());
        setMethodName(in.readString());
    }

    @Override
    public String toString() {
        return "TcmsProtocolRecord{" +
            dateFormat.format(getTime()) +
            (isSend() ? ", Send   " : ", Receive") +
            ", interfaceName='" + interfaceName + '\'' +
            ", methodName='" + methodName + '\'' +
            ", seqId=" + getSeqId() + '\'' +
            '}';
    }

    public String getInterfaceName() {
        return interfaceName;
    }

    public void setInterfaceName(String interfaceName) {
        this.interfaceName = interfaceName;
    }

    public String getMethodName() {
        return methodName;
    }

    public void setMethodName(String methodName) {
        this.methodName = methodName;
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
        dest.writeString(getInterfaceName());
        dest.writeString(getMethodName() );
    }

    /**
     * The static creator Android uses to unmarshal single instances and arrays.
     */
    public static final Creator<TcmsProtocolRecord> CREATOR = new Creator<TcmsProtocolRecord>() {
        @Override
        public TcmsProtocolRecord createFromParcel(Parcel source) {
            return new TcmsProtocolRecord(source);
        }

        @Override
        public TcmsProtocolRecord[] newArray(int size) {
            return new TcmsProtocolRecord[size];
        }
    };
}
