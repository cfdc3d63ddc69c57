/* Stand-in for the IM SDK's dump registry: listeners that print state when the app is dumped. */
package com.alibaba.wxlib.log;

import java.io.FileDescriptor;
import java.io.PrintWriter;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class DumpCenter {
    public interface IDumpListener {
        void dump(FileDescriptor fd, PrintWriter writer, String[] args);
    }

    private static final List<IDumpListener> sListeners = new CopyOnWriteArrayList<IDumpListener>();

    public static void addListener(IDumpListener listener) {
        sListeners.add(listener);
    }

    public static void dump(FileDescriptor fd, PrintWriter writer, String[] args) {
        for (IDumpListener listener : sListeners) {
            listener.dump(fd, writer, args);
        }
    }
}
