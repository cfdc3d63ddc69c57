package com.taobao.nbcache;

/** Stand-in for the block cache's settings of one block (read by nothing here; the stand-in keeps files plainly). */
public class ConfigObject {
    public int blockSize;
    public boolean isCompress;
    public boolean isEncrypt;
    public boolean isRemovable;
}
