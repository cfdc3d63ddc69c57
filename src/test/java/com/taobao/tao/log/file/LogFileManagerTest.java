package com.taobao.tao.log.file;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.taobao.tao.log.TLog;
import com.taobao.tao.log.TLogController;
import com.taobao.tao.log.TLogInitializer;

import java.io.File;
import java.io.RandomAccessFile;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

@RunWith(RobolectricTestRunner.class)
public class LogFileManagerTest {

    private static String firstRecord(File file) throws Exception {
        RandomAccessFile in = new RandomAccessFile(file, "r");
        byte[] header = new byte[5];
        in.readFully(header);
        assertArrayEquals(new byte[]{0x54, 0x4c, 0x4f, 0x47, 5}, header);
        byte[] record = new byte[in.readInt()];
        in.readFully(record);
        in.close();
        return new String(TLogController.getInstance().decrypted(record), "UTF-8");
    }

    /** The startup chain sets the log up (DebugLogRegister); the app's log calls then reach the files. */
    @Test
    public void linesAreBufferedEncryptedAndRolledOver() throws Exception {
        long end = System.currentTimeMillis() + 20000;
        while (TLogInitializer.getContext() == null && System.currentTimeMillis() < end) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        TLogController.getInstance().openLog(true);
        TLogController.getInstance().setLogLevel("V");
        File dir = TLogInitializer.getLogDir();
        for (File old : dir.listFiles() == null ? new File[0] : dir.listFiles()) {
            old.delete();
        }

        TLog.logi("Test", "第一行");
        Thread.sleep(300);
        File[] files = dir.listFiles();
        assertEquals(1, files.length);
        assertEquals(5, files[0].length());
        assertTrue(TLog.flush());
        assertTrue(firstRecord(files[0]).contains("I Test 第一行"));

        LogFileManager.setLogFileSize(64 * 1024);
        char[] big = new char[70 * 1024];
        Arrays.fill(big, 'x');
        TLog.logi("Test", new String(big));
        TLog.logi("Test", new String(big));
        Thread.sleep(500);
        assertEquals(2, dir.listFiles().length);
    }
}
