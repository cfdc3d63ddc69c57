package mtopsdk.common.util;

/** Stand-in for the mtop SDK's string helpers. */
public class StringUtils {
    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }
}
