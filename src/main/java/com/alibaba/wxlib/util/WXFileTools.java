/*
 * Three independent static helpers: a storage-state check, a one-shot file write that reports
 * success as a boolean, and an unzip that returns the written files and lets IOException
 * propagate.
 */
package com.alibaba.wxlib.util;

import android.os.Environment;

import java.io.File;
import java.io.IOException;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * 文件工具：SD卡是否可用、写文件、解压。
 */
public class WXFileTools {

    public static boolean isSdCardAvailable() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    public static boolean writeFile(String dir, String name, byte[] bytes) {
        File folder = new File(dir);
        // mkdirs' result is ignored; if the folder cannot be made, opening the stream fails and
        // false is returned.
        folder.mkdirs();
        FileOutputStream out = null;
        try {
            // An existing file of that name is overwritten.
            out = new FileOutputStream(new File(folder, name));
            out.write(bytes);
            return true;
        } catch (Exception e) {
            return false;
        } finally {
            try {
                if (out != null) {
                    out.close();
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * 解压到 destDir，返回解出的文件；条目路径跳出 destDir 的不解。
     */
    public static ArrayList<File> unZipFile(File zip, String destDir) throws IOException {
        ArrayList<File> files = new ArrayList<File>();
        // The canonical form resolves "..", "." and symlinks, so the prefix test below compares
        // real paths.
        File dest = new File(destDir).getCanonicalFile();
        ZipFile zipFile = new ZipFile(zip);
        try {
            Enumeration<? extends ZipEntry> entries = zipFile.entries();
            while (entries.hasMoreElements()) {
                ZipEntry entry = entries.nextElement();
                File out = new File(dest, entry.getName()).getCanonicalFile();
                // Example: dest /sdcard/a and entry "../b" resolve to /sdcard/b, which lacks the
                // prefix "/sdcard/a/" and is skipped; the trailing separator also rejects a
                // sibling such as /sdcard/ab.
                if (!out.getPath().startsWith(dest.getPath() + File.separator)) {
                    continue;
                }
                // Directory entries only create the folder and are not added to the result list.
                if (entry.isDirectory()) {
                    out.mkdirs();
                    continue;
                }
                // Parents are created because a file entry can come before its directory entry, or
                // have none.
                out.getParentFile().mkdirs();
                InputStream in = zipFile.getInputStream(entry);
                OutputStream os = new FileOutputStream(out);
                byte[] buf = new byte[8192];
                int n;
                // Copies in 8 KiB chunks until read returns -1 at the entry's end.
                while ((n = in.read(buf)) > 0) {
                    os.write(buf, 0, n);
                }
                os.close();
                in.close();
                files.add(out);
            }
        } finally {
            zipFile.close();
        }
        return files;
    }
}
