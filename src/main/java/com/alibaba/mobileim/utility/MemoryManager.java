/*
 * Reads current memory figures from the runtime and the native heap; the static methods work
 * without the shared instance.
 */
package com.alibaba.mobileim.utility;

import android.os.Debug;

/**
 * 内存情况：虚拟机最大内存、已分配、本地堆大小（字节）。
 */
public class MemoryManager {

    private static final MemoryManager sInstance = new MemoryManager();

    public static MemoryManager getInstance() {
        return sInstance;
    }

    public static long getMaxMem() {
        return Runtime.getRuntime().maxMemory();
    }

    public static long getVMAlloc() {
        // Java heap in use: the reserved total minus its free part.
        return Runtime.getRuntime().totalMemory() - Runtime.getRuntime().freeMemory();
    }

    public static long getNativeHeapSize() {
        return Debug.getNativeHeapSize();
    }

    public String memStatisticsToString() {
        // Joins the three byte figures as max=,vm=,native= in one line.
        return "max=" + getMaxMem() + ",vm=" + getVMAlloc() + ",native=" + getNativeHeapSize();
    }
}
