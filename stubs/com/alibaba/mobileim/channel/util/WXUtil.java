/* Stand-in for the IM SDK's string and file helpers: md5 names, empty checks, URL checks. */
package com.alibaba.mobileim.channel.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.security.MessageDigest;

public class WXUtil {
    public static boolean isEmpty(String s) {
        return s == null || s.trim().length() == 0;
    }

    public static String getMD5Value(String s) {
        if (s == null) {
            return "";
        }
        try {
            return hex(MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8")));
        } catch (Exception e) {
            return String.valueOf(s.hashCode());
        }
    }

    /** An md5 name that keeps the URL's file extension. */
    public static String getMD5FileName(String url) {
        String name = getMD5Value(url);
        if (url != null) {
            int slash = url.lastIndexOf('/');
            int dot = url.lastIndexOf('.');
            int query = url.indexOf('?', Math.max(dot, 0));
            if (dot > slash && dot > 0) {
                String ext = url.substring(dot, query > dot ? query : url.length());
                if (ext.length() <= 5) {
                    name += ext;
                }
            }
        }
        return name;
    }

    public static String getFileMd5Hash(String path) {
        try (InputStream in = new FileInputStream(new File(path))) {
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) {
                md.update(buf, 0, n);
            }
            return hex(md.digest());
        } catch (Exception e) {
            return null;
        }
    }

    /** The URL when it is an http(s) one, else null. */
    public static String checkHttpUrl(String url) {
        return url != null && (url.startsWith("http://") || url.startsWith("https://")) ? url : null;
    }

    /** A location message's content "latitude,longitude[,address]" becomes its preview text. */
    public static void convertGeoMsg(String content, com.alibaba.mobileim.channel.message.MessageItem message) {
        if (content != null) {
            String[] parts = content.split(",", 3);
            message.setContent(parts.length == 3 ? parts[2] : content);
        }
    }

    private static String hex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            sb.append(String.format("%02x", b));
        }
        return sb.toString();
    }
}
