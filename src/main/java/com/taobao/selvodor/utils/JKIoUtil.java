/*
 * Stream reading and null-tolerant closing helpers. Each closeSafely overload returns true only
 * when a non-null resource closed without an exception, and prints failures only when
 * GlobalConfig.LOG_ENABLED is set. Callers such as JKFileUtil can fold that outcome into their own
 * result. Overload resolution picks the Closeable version for streams and channels, and the
 * reflective Object version serves arguments that match none of the typed ones.
 */
package com.taobao.selvodor.utils;

import android.database.Cursor;

import com.taobao.selvodor.GlobalConfig;

import java.io.BufferedInputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.net.Socket;
import java.util.zip.ZipFile;

public final class JKIoUtil {

    /**
     * Sizes the array from available() and fills it with one read call. Returns null for a null
     * stream or on IOException. Closing the buffered wrapper also closes the stream passed in.
     */
    public static byte[] readDataFromStream(InputStream in) {
        byte[] ret = null;
        if (in == null) {
            return ret;
        }

        BufferedInputStream bufferReader = null;
        try {
            bufferReader = new BufferedInputStream(in);
            int size = bufferReader.available();
            ret = new byte[size];
            bufferReader.read(ret);
        } catch (IOException e) {
            ret = null;
            e.printStackTrace();
        } finally {
            JKIoUtil.closeSafely(bufferReader);
        }
        return ret;
    }

    public static boolean closeSafely(Closeable resource) {
        boolean ret = false;
        if (resource == null) {
            return ret;
        }
        try {
            resource.close();
            ret = true;
        } catch (Exception e) {
            if (GlobalConfig.LOG_ENABLED) {
                e.printStackTrace();
            }
        }
        return ret;
    }

    public static boolean closeSafely(Cursor cursor) {
        boolean ret = false;
        if (cursor == null) {
            return ret;
        }

        try {
            cursor.close();
            ret = true;
        } catch (Exception e) {
            if (GlobalConfig.LOG_ENABLED) {
                e.printStackTrace();
            }
        }
        return ret;
    }

    public static boolean closeSafely(Socket socket) {
        boolean ret = false;
        if (socket == null) {
            return ret;
        }

        try {
            socket.close();
            ret = true;
        } catch (Exception e) {
            if (GlobalConfig.LOG_ENABLED) {
                e.printStackTrace();
            }
        }
        return ret;
    }

    public static boolean closeSafely(ZipFile zipfile) {
        boolean ret = false;
        if (zipfile == null) {
            return ret;
        }

        try {
            zipfile.close();
            ret = true;
        } catch (Exception e) {
            if (GlobalConfig.LOG_ENABLED) {
                e.printStackTrace();
            }
        }
        return ret;
    }

    /**
     * Finds a public no-argument close method on the runtime class by reflection and invokes it;
     * any failure in lookup or invocation gives false.
     */
    @Deprecated
    public static boolean closeSafely(Object resource) {
        boolean ret = false;
        if (resource == null) {
            return ret;
        }

        try {
            String classname = resource.getClass().getName();
            Class<?> cls = Class.forName(classname);
            Method closemethod = cls.getMethod("close");
            closemethod.invoke(resource, new Object[]{
            });

            ret = true;
        } catch (Exception e) {
            if (GlobalConfig.LOG_ENABLED) {
                e.printStackTrace();
            }
        }

        return ret;
    }
}
