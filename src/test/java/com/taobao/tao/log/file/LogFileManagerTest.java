/*
 * Writes lines through the log facade once the startup chain has set logging up, then reads the
 * newest log file back. The records helper parses a file as a fixed five-byte header followed by
 * length-prefixed encrypted records, and decrypts each one with the controller. The test checks
 * that a short line comes back decrypted. It also checks that, after the size limit is lowered,
 * two oversized lines open exactly one new file.
 */
package com.taobao.tao.log.file;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.taobao.tao.log.TLog;
import com.taobao.tao.log.TLogController;
import com.taobao.tao.log.TLogInitializer;

import java.io.File;
import java.io.RandomAccessFile;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LogFileManagerTest {

    /**
     * A record is a four-byte big-endian length, read by readInt, followed by that many bytes. A
     * truncated record makes readFully throw EOFException, so a partly written file fails the test
     * instead of being cut short.
     */
    private static String records(File file) throws Exception {
        RandomAccessFile in = new RandomAccessFile(file, "r");
        byte[] header = new byte[5];
        in.readFully(header);
        assertArrayEquals(new byte[]{0x54, 0x4c, 0x4f, 0x47, 5}, header);
        StringBuilder text = new StringBuilder();
        while (in.getFilePointer() < in.length()) {
            byte[] record = new byte[in.readInt()];
            in.readFully(record);
            text.append(new String(TLogController.getInstance().decrypted(record), "UTF-8"));
        }
        in.close();
        return text.toString();
    }

    private static File newest(File dir) {
        File[] files = dir.listFiles();
        // Sorting is by path name, so "newest" holds only if file names order chronologically. An
        // empty directory gives index -1 and throws.
        Arrays.sort(files);
        return files[files.length - 1];
    }

    /** The startup chain sets the log up (DebugLogRegister); the app's log calls then reach the files. */
    @Test
    public void linesAreBufferedEncryptedAndRolledOver() throws Exception {
        // This polls for up to 20 s. Idling the main looper on each pass lets startup work posted
        // there run.
        long end = System.currentTimeMillis() + 20000;
        while (TLogInitializer.getContext() == null && System.currentTimeMillis() < end) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        TLogController.getInstance().openLog(true);
        TLogController.getInstance().setLogLevel("V");
        File dir = TLogInitializer.getLogDir();

        TLog.logi("Test", "第一行");
        // The pause gives the background writer time to take the line before flush is asked to
        // write it out.
        Thread.sleep(300);
        assertTrue(TLog.flush());
        assertTrue(records(newest(dir)).contains("I Test 第一行"));

        int files = dir.listFiles().length;
        // Each line is 70 × 1024 = 71680 chars, which exceeds the 65536-byte limit. Writing the
        // two lines is therefore expected to add exactly one file, not two.
        LogFileManager.setLogFileSize(64 * 1024);
        char[] big = new char[70 * 1024];
        Arrays.fill(big, 'x');
        TLog.logi("Test", new String(big));
        TLog.logi("Test", new String(big));
        Thread.sleep(500);
        assertEquals(files + 1, dir.listFiles().length);
    }
}
