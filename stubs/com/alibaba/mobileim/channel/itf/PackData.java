/*
 * Stand-in for the IM protocol codec: big-endian fields over a byte buffer. A string is its UTF-8
 * length (int) and bytes; a field tag is one type byte, and a vector tag (80) is followed by its
 * element type byte.
 */
package com.alibaba.mobileim.channel.itf;

import java.nio.charset.StandardCharsets;

public abstract class PackData {
    private byte[] outBuff;
    private int outCursor;
    private byte[] inBuff;
    private int inCursor;

    public abstract int size();

    public void resetOutBuff(byte[] buff) {
        outBuff = buff;
        outCursor = 0;
    }

    public void setOutCursor(int cursor) {
        outCursor = cursor;
    }

    public void resetInBuff(byte[] buff) {
        inBuff = buff;
        inCursor = 0;
    }

    public static int stringLen(String s) {
        return 4 + (s == null ? 0 : s.getBytes(StandardCharsets.UTF_8).length);
    }

    public void packByte(byte b) {
        outBuff[outCursor++] = b;
    }

    public void packInt(int v) {
        for (int i = 3; i >= 0; i--) {
            outBuff[outCursor++] = (byte) (v >> (8 * i));
        }
    }

    public void packLong(long v) {
        for (int i = 7; i >= 0; i--) {
            outBuff[outCursor++] = (byte) (v >> (8 * i));
        }
    }

    public void packString(String s) {
        byte[] bytes = s == null ? new byte[0] : s.getBytes(StandardCharsets.UTF_8);
        packInt(bytes.length);
        System.arraycopy(bytes, 0, outBuff, outCursor, bytes.length);
        outCursor += bytes.length;
    }

    public byte unpackByte() throws PackException {
        check(1);
        return inBuff[inCursor++];
    }

    public int unpackInt() throws PackException {
        check(4);
        int v = 0;
        for (int i = 0; i < 4; i++) {
            v = (v << 8) | (inBuff[inCursor++] & 0xff);
        }
        return v;
    }

    public long unpackLong() throws PackException {
        check(8);
        long v = 0;
        for (int i = 0; i < 8; i++) {
            v = (v << 8) | (inBuff[inCursor++] & 0xff);
        }
        return v;
    }

    public String unpackString() throws PackException {
        int len = unpackInt();
        if (len < 0) {
            throw new PackException(3, "PACK_LENGTH_ERROR");
        }
        check(len);
        String s = new String(inBuff, inCursor, len, StandardCharsets.UTF_8);
        inCursor += len;
        return s;
    }

    public FieldType unpackFieldType() throws PackException {
        FieldType type = new FieldType();
        type.baseType_ = unpackByte() & 0xff;
        if (type.baseType_ == 80) {
            type.elemType_ = unpackByte() & 0xff;
        }
        return type;
    }

    private void check(int n) throws PackException {
        if (inBuff == null || inCursor + n > inBuff.length) {
            throw new PackException(3, "PACK_LENGTH_ERROR");
        }
    }
}
