/*
 * Helpers for writing, reading, deleting and hashing files, and for choosing where pictures are
 * saved on external storage. Byte writes go through a buffered stream, and the close result from
 * JKIoUtil.closeSafely decides whether the write counts as a success. The text helpers write one
 * line per array element and read a file back as an array of lines. Picture paths are built in
 * layers: getExternalDir maps a type constant to an Android directory, getSavePicPath appends
 * SelvodorPic to the DCIM location, and getSavePicPathWithRandomName adds a date-and-random file
 * name. Most failures are swallowed and reported as false or null, but the text helpers throw
 * IOException.
 */
package com.taobao.selvodor.utils;

import android.content.Context;
import android.os.Environment;

import com.taobao.selvodor.GlobalConfig;
import com.taobao.alijk.utils.MessageUtils;
import com.taobao.diandian.util.TaoLog;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Random;

public final class JKFileUtil {

    private static final String PIC_FOLDER = "/SelvodorPic";

    private static final String DCIM_FOLDER = "/DCIM";

    /**
     * Wraps the path in a File and delegates, so the result is true only when both the write and
     * the close succeeded.
     */
    public static boolean writeByteArrayToFile(String filePath, byte[] data) {
        boolean ret = false;
        File dest = new File(filePath);
        ret = writeByteArrayToFile(dest, data);
        return ret;
    }

    /**
     * Creates the file when absent, then replaces its contents with data, since FileOutputStream
     * truncates from the start. Returns false on I/O errors, which are printed rather than thrown.
     */
    protected static boolean writeByteArrayToFile(final File dest, final byte[] data) {
        boolean ret = false;
        BufferedOutputStream bos = null;
        try {

            if (!dest.exists()) {
                dest.createNewFile();
            }
            bos = new BufferedOutputStream(new FileOutputStream(dest));
            bos.write(data);
            bos.flush();
            ret = true;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // A write can succeed and still fail on close, when the buffered bytes are flushed;
            // requiring both keeps false for a file that may be incomplete. A null stream, left
            // when opening failed, also yields false.
            if (JKIoUtil.closeSafely(bos) && ret) {
                ret = true;
            } else {
                ret = false;
            }
        }
        return ret;
    }

    /**
     * A missing file is ignored and the result of delete is not checked; exceptions are printed
     * only when logging is enabled.
     */
    public static void deleteFile(String filePath) {
        try {
            File file = new File(filePath);
            if (file != null && file.exists()) {
                file.delete();
            }
        } catch (Exception e) {
            if (GlobalConfig.LOG_ENABLED) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns a path like <pic dir>/yyyyMMdd_<int>.jpg and creates the directory if needed.
     * Returns null when getSavePicPath gives null or when the directory cannot be made; in the
     * second case a save-failed toast is shown.
     */
    public static String getSavePicPathWithRandomName(final Context ctx) {
        Random rand = new Random();
        String ret = null;
        String dirpath = getSavePicPath(ctx);
        String filename = null;

        // At most 15 random names are tried; if every one already exists, the last one tried is
        // returned anyway.
        int count = 15;

        if (dirpath != null) {
            File dir = new File(dirpath);
            if (dir.exists() || dir.mkdirs()) {
                Calendar c = new GregorianCalendar();
                SimpleDateFormat df = new SimpleDateFormat("yyyyMMdd");
                String day = df.format(c.getTime());

                do {
                    long num = rand.nextLong();
                    // The narrowing cast keeps only the low 32 bits, so the number can be negative
                    // and give a name ending in something like _-417203.jpg.
                    int i = (int) num;
                    filename = "/" + day + "_" + String.valueOf(i) + ".jpg";
                    ret = dirpath + filename;
                    File file = new File(ret);
                    count--;
                    if (!file.exists()) {
                        break;
                    }
                } while (count > 0);

            } else {
                MessageUtils.showToast("保存失败！");
            }
        }
        return ret;
    }

    /**
     * Returns "<DCIM dir>/SelvodorPic". When the public DCIM directory is missing, <external
     * storage>/DCIM is created and used instead. The SelvodorPic folder itself is not created here.
     * Returns null only when external storage has no directory.
     */
    public static String getSavePicPath(final Context context) {
        String ret = null;
        String dirpath = null;

        File folderfile = getExternalDir(context, ALBUM_FILE);

        if (folderfile == null || !folderfile.exists()) {
            File albumrootdir = Environment.getExternalStorageDirectory();
            if (albumrootdir == null) {
                return null;
            }

            dirpath = albumrootdir.getAbsolutePath() + DCIM_FOLDER;
            try {
                File file = new File(dirpath);
                // The mkdirs result is not checked, so the returned path can name a directory that
                // does not exist.
                file.mkdirs();
            } catch (Exception e) {
            }

        } else {
            dirpath = folderfile.getAbsolutePath();
        }

        ret = dirpath + PIC_FOLDER;
        return ret;
    }

    /**
     * Streams the file through a FileChannel in 100 KB chunks and returns the MD5 digest as a hex
     * string from JKHexUtil. Returns null for a null path or on any error, including a missing
     * file.
     */
    public static String getMD5(final String path) {
        String ret = null;
        if (path != null) {
            MessageDigest digest;
            FileInputStream in = null;
            FileChannel fc = null;
            try {
                digest = MessageDigest.getInstance("MD5");
                in = new FileInputStream(path);
                fc = in.getChannel();
                ByteBuffer buffer = ByteBuffer.allocate(100 * 1024);
                int length = -1;
                while ((length = fc.read(buffer)) != -1) {
                    digest.update(buffer.array(), 0, length);
                    // Rewinds so the next read fills the buffer from index 0, which keeps array()
                    // offsets lined up. Without it the buffer would stay full and read would keep
                    // returning 0, so the loop would never end.
                    buffer.position(0);
                    // Pauses 1 ms per chunk, so a 1 MB file, read in 11 chunks, spends about 11 ms
                    // sleeping. An interrupt here lands in the catch and makes the result null.
                    Thread.sleep(1);
                }
                byte[] retmd5 = digest.digest();
                ret = JKHexUtil.bytesToHexString(retmd5);
                TaoLog.Logd("md5", ret);
            } catch (Exception e) {
                e.printStackTrace();
                ret = null;
            } finally {
                JKIoUtil.closeSafely(in);
                JKIoUtil.closeSafely(fc);
            }
        }
        return ret;
    }

    /**
     * Type codes accepted by getExternalDir; any other value yields null.
     */
    public static final int ALBUM_FILE = 2;
    public static final int FILES_FILE = 3;
    public static final int CACHE_FILE = 4;
    public static final int MOVIES_FILE = 5;

    /**
     * Returns null for a null context or an unknown type. FILES_FILE falls back to the public DCIM
     * directory when the app-specific external files directory is unavailable, and no mkdirs is
     * done here.
     */
    public static File getExternalDir(final Context context, int type) {
        File file = null;
        if (context == null) {
            return null;
        }
        switch (type) {
            case ALBUM_FILE:
                file = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
                break;
            case FILES_FILE:
                file = context.getExternalFilesDir(null);
                if (file == null) {
                    file = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
                }
                break;
            case CACHE_FILE:
                file = context.getExternalCacheDir();
                break;
            case MOVIES_FILE:
                file = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES);
                break;
            default:
                break;
        }
        return file;
    }

    /**
     * 获取设备外部存储目录下的文件
     */
    public static File getExternalFile(final Context context, final int type, final String shortFilePath) {
        // Null when the directory lookup gives null; otherwise shortFilePath is resolved against
        // that directory, and nothing is created.
        File file = getExternalDir(context, type);
        File ret = null;
        if (file != null) {
            ret = new File(file, shortFilePath);
        }
        return ret;
    }

    /**
     * Writes content as a single line followed by a line separator.
     */
    public static void writeTextFile(File file, String content, String encoding) throws IOException {
        String[] contentArray = new String[]{
            content
        };
        writeTextFile(file, contentArray, encoding);
    }

    /**
     * Creates missing parent directories, then overwrites the file with each element followed by a
     * line separator; a null encoding uses the platform default charset. PrintWriter swallows
     * write errors, so only opening the file or an unsupported encoding throws.
     */
    public static void writeTextFile(File file, String[] content, String encoding) throws IOException {
        File parentFile = file.getParentFile();
        if (parentFile != null && !parentFile.exists()) {
            parentFile.mkdirs();
        }

        PrintWriter outputWriter;
        if (encoding != null) {
            outputWriter = new PrintWriter(new OutputStreamWriter(new FileOutputStream(file), encoding));
        } else {
            outputWriter = new PrintWriter(new FileWriter(file));
        }
        for (int i = 0; i < content.length; i++) {
            outputWriter.println(content[i]);
        }
        outputWriter.close();
    }

    public static String[] readTextFile(File file, String encoding) throws FileNotFoundException, IOException {
        return readTextFile(new FileInputStream(file), encoding);
    }

    /**
     * Returns every line with its terminator stripped, and an empty stream yields an empty array.
     * The reader and the stream are closed even when reading fails.
     */
    public static String[] readTextFile(InputStream in, String encoding) throws IOException {
        String inputLine;
        ArrayList<String> arrayList = new ArrayList<String>();

        BufferedReader reader;
        if (encoding != null) {
            reader = new BufferedReader(new InputStreamReader(in, encoding));
        } else {
            reader = new BufferedReader(new InputStreamReader(in));
        }
        try {
            while ((inputLine = reader.readLine()) != null) {
                arrayList.add(inputLine);
            }
        } finally {
            reader.close();
            in.close();
        }

        String[] ret = new String[arrayList.size()];
        return arrayList.toArray(ret);
    }

}
