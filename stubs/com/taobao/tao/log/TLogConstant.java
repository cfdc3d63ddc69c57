/*
 * Stand-in for the outside remote-log SDK's constants: the magic number that starts a .tlog file.
 */
package com.taobao.tao.log;

public class TLogConstant {
    public static final byte[] MAGIC_NUMBER = {0x54, 0x4c, 0x4f, 0x47};
    /** The format version byte written after the magic number. */
    public static final byte FILE_VERSION = 5;
}
