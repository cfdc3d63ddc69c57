/*
 * Stand-in for the IM kit's pinyin matching: a keyword matches when it is a prefix of a whole
 * pinyin or of the initials; highlights the keyword where it occurs in a title.
 */
package com.alibaba.mobileim.search.task.tool;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;

import com.alibaba.mobileim.search.SearchResultData;

import java.util.List;
import java.util.Locale;

public class PinYinMatchHelper {
    public static void findPinYinsMatch(String[] shortNames, String[] wholeNames, String keyword,
                                        List<SearchResultData> list, SearchResultData entity) {
        if (matches(wholeNames, keyword) || matches(shortNames, keyword)) {
            list.add(entity);
        }
    }

    private static boolean matches(String[] names, String keyword) {
        if (names != null) {
            for (String name : names) {
                if (name != null && name.startsWith(keyword)) {
                    return true;
                }
            }
        }
        return false;
    }

    public static SpannableString matcherSearchTitle(int color, String title, String keyword) {
        SpannableString s = new SpannableString(title == null ? "" : title);
        if (title != null && keyword != null && keyword.length() > 0) {
            int at = title.toLowerCase(Locale.getDefault()).indexOf(keyword.toLowerCase(Locale.getDefault()));
            if (at >= 0) {
                s.setSpan(new ForegroundColorSpan(color), at, at + keyword.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return s;
    }
}
