package android.taobao.windvane.util;

import java.security.MessageDigest;

/** Stand-in for WindVane's digest helper: MD5 of a string as lower-case hex. */
public class DigestUtils {
    public static String md5ToHex(String s) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : d) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            return null;
        }
    }
}
