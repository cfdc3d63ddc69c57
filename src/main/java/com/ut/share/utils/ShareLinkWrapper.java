package com.ut.share.utils;

import android.net.Uri;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Marks shared links with the page and channel they were shared from, and measures Weibo text
 * (a character outside ASCII counts 2, as the 280 limit is counted).
 */
public class ShareLinkWrapper {
    private static final Pattern URL = Pattern.compile("https?://[^\\s]+");

    public static String wrapShareLink(String pageName, String platform, String link) {
        if (link == null || link.length() == 0 || !link.startsWith("http")) {
            return link;
        }
        Uri.Builder b = Uri.parse(link).buildUpon();
        if (pageName != null) {
            b.appendQueryParameter("shareFrom", pageName);
        }
        return b.appendQueryParameter("shareChannel", platform).build().toString();
    }

    /** Wraps each link in the text; shortened as well when asked. */
    public static String wrapShareTextWithLink(String pageName, String platform, String text, boolean needShorten) {
        if (text == null) {
            return null;
        }
        Matcher m = URL.matcher(text);
        StringBuffer sb = new StringBuffer();
        while (m.find()) {
            String w = wrapShareLink(pageName, platform, m.group());
            m.appendReplacement(sb, Matcher.quoteReplacement(needShorten ? shortenURL(w) : w));
        }
        m.appendTail(sb);
        return sb.toString();
    }

    /** A short-link service is not reachable here: the link stays as it is. */
    public static String shortenURL(String url) {
        return url;
    }

    public static int weiboStringLen(String s) {
        int len = 0;
        if (s != null) {
            for (int i = 0; i < s.length(); i++) {
                len += s.charAt(i) < 128 ? 1 : 2;
            }
        }
        return len;
    }

    /** The longest start of the text whose Weibo length is at most maxLen. */
    public static String cutWeiboString(String s, int maxLen) {
        if (s == null) {
            return null;
        }
        int len = 0;
        for (int i = 0; i < s.length(); i++) {
            len += s.charAt(i) < 128 ? 1 : 2;
            if (len > maxLen) {
                return s.substring(0, i);
            }
        }
        return s;
    }
}
