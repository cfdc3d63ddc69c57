/*
 * Stand-in for the outside remote-log SDK's file helpers. Log files live in
 * TLogInitializer.getLogDir() and are named <prefix>_<yyyyMMdd>.tlog (one file a day) or
 * <prefix>_<yyyyMMdd>_<HHmmssSSS>.tlog (a new file when one is full); a file starts with the magic
 * number and the version byte; record lengths are 4 bytes, high byte first.
 */
package com.taobao.tao.log;

import android.app.Application;
import android.content.Context;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class TLogUtils {
    private static final long DEFAULT_FILE_SIZE = 2 * 1024 * 1024;

    public static long getLogFileLength(Context context) {
        return TLogInitializer.getFileSize() > 0 ? TLogInitializer.getFileSize() : DEFAULT_FILE_SIZE;
    }

    public static String getPrefixName(String fileName) {
        int i = fileName.indexOf('_');
        return i > 0 ? fileName.substring(0, i) : fileName.replace(".tlog", "");
    }

    public static String getAbsoluteFileName(Context context, String prefix) {
        File dir = TLogInitializer.getLogDir();
        if (dir == null) {
            return null;
        }
        String pattern = TLogInitializer.getStrategy() == TLogFileSaveStrategy.ONEFILE ? "yyyyMMdd" : "yyyyMMdd_HHmmssSSS";
        return new File(dir, prefix + "_" + new SimpleDateFormat(pattern, Locale.US).format(new Date()) + ".tlog").getAbsolutePath();
    }

    /** Deletes the oldest files of this prefix beyond the kept count (a count of 0 or less keeps all). */
    public static void checkFile(String prefix) {
        File dir = TLogInitializer.getLogDir();
        int keep = TLogInitializer.getFileCount();
        if (keep <= 0) {
            return;
        }
        File[] all = dir == null ? null : dir.listFiles();
        if (all == null) {
            return;
        }
        List<String> names = new ArrayList<String>();
        for (File f : all) {
            if (f.getName().startsWith(prefix + "_") && f.getName().endsWith(".tlog")) {
                names.add(f.getName());
            }
        }
        String[] sorted = names.toArray(new String[0]);
        Arrays.sort(sorted);
        for (int i = 0; i < sorted.length - keep; i++) {
            new File(dir, sorted[i]).delete();
        }
    }

    public static String getProcessName(Context context) {
        String name = Application.getProcessName();
        return name != null ? name : context.getPackageName();
    }

    public static byte[] intToByteArray(int value) {
        return new byte[]{(byte) (value >>> 24), (byte) (value >>> 16), (byte) (value >>> 8), (byte) value};
    }

    public static byte[] createFileHeader() {
        byte[] header = Arrays.copyOf(TLogConstant.MAGIC_NUMBER, TLogConstant.MAGIC_NUMBER.length + 1);
        header[header.length - 1] = TLogConstant.FILE_VERSION;
        return header;
    }

    /** The next midnight, in milliseconds. */
    public static long getTimesnight() {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, 24);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis();
    }
}
