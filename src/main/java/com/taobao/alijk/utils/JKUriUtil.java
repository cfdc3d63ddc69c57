/*
 * Reads and edits URL query strings, partly as raw text and partly through android.net.Uri. The
 * ttid helpers work on plain strings: getTtidIndex finds an existing ttid parameter, addTtid2URI
 * inserts one with the value from GlobalConfig.getTTID() only when none is found, and
 * removeTtidFromUri cuts it out again. getQueryParameterList parses the encoded query, and both
 * the map view and deleteQueryParameterFromUrl build on it. Adding a parameter or reading a single
 * one goes through the platform Uri builder and parser instead. unescapeHtml stands apart and
 * replaces a fixed set of HTML entities.
 */
package com.taobao.alijk.utils;

import android.net.Uri;
import android.text.TextUtils;
import android.util.Pair;

import com.taobao.selvodor.GlobalConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class JKUriUtil {

    public static final String KEY_API = "api";
    public static final String QURAY = "?";
    // ttid相关字段
    public static final String TTID_STRING = "ttid=";
    public static final String TTID_PATTERN = TTID_STRING + "%s";
    /**
     * The separator is part of each match, so a parameter that only ends in "ttid", such as
     * "xttid=", is not taken for ttid.
     */
    public static final String TTID_STRING_WITH_AND = "&" + TTID_STRING;
    public static final String TTID_STRING_WITH_QUERY = QURAY + TTID_STRING;
    private static final String PARAMETER_SEPARATOR = "&";
    private static final String NAME_VALUE_SEPARATOR = "=";

    /**
     * 从url中获取ttid字符串所在的位置
     */
    private static int getTtidIndex(String url) {
        // The result is -1 for an empty URL or one with no ttid parameter. Otherwise it is the
        // index of the "t" just after the separator, which makes it at least 1.
        int index = -1;
        if (!TextUtils.isEmpty(url)) {
            // "&ttid=" is tried before "?ttid=", so the "&" match wins when both occur; for
            // "a?x=1&ttid=T" the result is 5 + 1 = 6.
            if (url.contains(TTID_STRING_WITH_AND)) {
                // 返回ttid的位置
                index = url.indexOf(TTID_STRING_WITH_AND) + 1;
            } else if (url.contains(TTID_STRING_WITH_QUERY)) {
                // 返回ttid的位置
                index = url.indexOf(TTID_STRING_WITH_QUERY) + 1;
            }
        }
        return index;
    }

    // url增加ttid
    public static String addTtid2URI(String uri) {
        // Any exception, for example from GlobalConfig.getTTID(), is swallowed and the input comes
        // back unchanged, because uri is reassigned only as the last step of each branch.
        try {
            if (!TextUtils.isEmpty(uri)) {
                int ttidIndex = getTtidIndex(uri);
                // getTtidIndex never returns 0, so insertion happens only when no ttid is found; a
                // URL that already has ttid keeps its existing value.
                if (ttidIndex <= 0) {
                    // 若不存在ttid的value，则在url插入ttid
                    String ttidLeft = "";

                    // 得到Ttid的参数
                    ttidLeft = String.format(TTID_PATTERN, GlobalConfig.getTTID());

                    // 判断url的char值，是否有含有?号
                    int index = uri.indexOf("?");

                    // ttid插入到url的第一个?号之后
                    if (index > 0) {
                        // When a query exists, ttid becomes its first parameter: "a?x=1" becomes
                        // "a?ttid=T&x=1", and a bare "a?" becomes "a?ttid=T&". Only a "?" after
                        // position 0 counts.
                        String head = (String)uri.subSequence(0, index + 1);
                        String end = (String)uri.subSequence(index + 1, uri.length());
                        end = ttidLeft + "&" + end;

                        uri = head + end;
                    } else {
                        // 判断是否有#号
                        index = uri.indexOf("#");
                        // With no query, a new one goes in front of the fragment, so "a#f" becomes
                        // "a?ttid=T#f".
                        if (index > 0) {
                            String head = (String)uri.subSequence(0, index);
                            String end = (String)uri.subSequence(index, uri.length());
                            end = "?" + ttidLeft + end;

                            uri = head + end;
                        } else {
                            // With neither "?" nor "#" after position 0, "a" becomes "a?ttid=T".
                            uri = uri + "?" + ttidLeft;
                        }
                    }
                }
            }
        } catch (Exception e) {
        }
        return uri;
    }

    /**
     * 从Uri中删除ttid字段
     */
    public static String removeTtidFromUri(String uri) {

        if (!TextUtils.isEmpty(uri)) {
            int ttidIndex = getTtidIndex(uri);
            // This drops the ttid parameter wherever it sits among the parameters:
            // "a?ttid=T&x=1" becomes "a?x=1".
            if (ttidIndex >= 0) {
                int index = uri.indexOf("?");
                // Nothing is removed unless there is a "?" after position 0, even when a ttid
                // match was found.
                if (index > 0) {
                    int ttidEnd = uri.indexOf("&", ttidIndex);
                    // 判断是否含有?号后面是否有参数
                    if (-1 == ttidEnd) {
                        // With no "&" after ttid, it is cut off with its separator: "a?ttid=T" becomes "a".
                        uri = uri.substring(0, ttidIndex - 1);
                    } else {
                        // head keeps the separator in front of ttid, and end starts after the "&"
                        // that follows its value, so the neighbours are joined by one separator:
                        // "a?x=1&ttid=T&y=2" becomes "a?x=1&y=2".
                        String head = uri.substring(0, ttidIndex);
                        String end = uri.substring(ttidEnd + 1);
                        uri = head + end;
                    }
                }

            }
        }
        return uri;
    }

    /**
     * 添加URI参数
     * 
     * @param url
     * @param key
     * @param value
     * @return
     */
    public static String addQueryParameterToUrl(String url, String key, String value) {
        String ret = url;
        // If the URL, key or value is empty, the URL is returned untouched. Otherwise the builder
        // percent-encodes key and value and appends them after the existing parameters, so a
        // repeated key is added again rather than replaced.
        if (!TextUtils.isEmpty(url) && !TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
            Uri buildUri = Uri.parse(url).buildUpon().appendQueryParameter(key, value).build();
            ret = buildUri.toString();
        }
        return ret;
    }

    /**
     * 删除URI参数
     * 
     * @param url
     * @param key
     * @return
     */
    public static String deleteQueryParameterFromUrl(String url, String key) {
        String ret = url;
        if (!TextUtils.isEmpty(url) && !TextUtils.isEmpty(key)) {
            // Rebuilding goes through getQueryParameterList, so parameters with no "=" are
            // dropped. Everything after the first "=" is kept as the value.
            List<Pair<String, String>> params = getQueryParameterList(url);
            List<Pair<String, String>> targets = new ArrayList<Pair<String, String>>();
            for (Pair<String, String> pair : params) {
                // Every parameter with this name is collected, so all duplicates are removed
                // together.
                if (TextUtils.equals(key, pair.first)) {
                    targets.add(pair);
                }
            }
            // If the key is absent, the input string is returned exactly as given. Only after a
            // removal is the URL rebuilt, and the builder re-encodes the remaining pairs in their
            // original order.
            if (!targets.isEmpty()) {
                params.removeAll(targets);
                Uri.Builder builder = Uri.parse(url).buildUpon().clearQuery();
                for (Pair<String, String> pair : params) {
                    builder.appendQueryParameter(pair.first, pair.second);
                }
                ret = builder.build().toString();
            }
        }
        return ret;
    }

    /**
     * 从url中获取请求参数的hashmap形式
     * 
     * @param url
     * @return
     */
    public static HashMap<String, String> getParametersFromUrl(String url) {
        HashMap<String, String> result = new HashMap<String, String>();
        List<Pair<String, String>> params = getQueryParameterList(url);
        // For a repeated name the last value wins, because later puts overwrite earlier ones. An
        // empty or query-less URL gives an empty map.
        for (Pair<String, String> pair : params) {
            result.put(pair.first, pair.second);
        }
        return result;
    }

    /**
     * 从url中获取请求参数
     * 
     * @return: 请求参数名值对的列表
     */
    public static List<Pair<String, String>> getQueryParameterList(String url) {
        List<Pair<String, String>> result = new ArrayList<Pair<String, String>>();
        if (!TextUtils.isEmpty(url)) {
            Uri uri = Uri.parse(url);
            // The raw query is split first, and each name and value is decoded afterwards.
            String paramStr = uri.getEncodedQuery();
            if (!TextUtils.isEmpty(paramStr)) {
                String[] paramArray = TextUtils.split(paramStr, PARAMETER_SEPARATOR);
                for (String param : paramArray) {
                    // Empty pieces, such as those from "&&" or a trailing "&", are skipped.
                    if (!TextUtils.isEmpty(param)) {
                        // The limit of 2 splits only on the first "=", so "a=b=c" gives ("a",
                        // "b=c") and "a=" gives ("a", "").
                        String[] nameValue = param.split(NAME_VALUE_SEPARATOR, 2);
                        if (nameValue.length >= 2) {
                            Pair<String, String> pair = new Pair<String, String>(Uri.decode(nameValue[0]), Uri.decode(nameValue[1]));
                            result.add(pair);
                        }
                    }
                }
            }
        }
        return result;
    }

    public static String getQueryParameter(String url, String paramName) {
        String result = null;
        if (!TextUtils.isEmpty(url) && !TextUtils.isEmpty(paramName)) {
            Uri uri = Uri.parse(url);
            if (uri != null) {
                // The platform parser returns the first value for the name, or null when it is
                // missing. Null is also the result for an empty URL or name.
                result = uri.getQueryParameter(paramName);
            }
        }
        return result;
    }

    /**
     * <p>
     * 将 String 类型中一些特殊字符进行转换，主要是为了解决带 HTML 格式的数据而诞生的方法。
     * </p>
     * 
     * @param htmlStr
     * @return 返回经过格式化后的字符串。
     */
    public static String unescapeHtml(String htmlStr) {
        if (null == htmlStr)
            return null;

        String content = new String(htmlStr);
        // "&amp;" is replaced first, so an escaped entity is decoded twice: "&amp;lt;" ends up as
        // "<".
        content = content.replaceAll("&amp;", "&");
        content = content.replaceAll("&lt;", "<");
        content = content.replaceAll("&gt;", ">");
        // Pairs of "&nbsp;" must be replaced before single ones. For example, "&nbsp;&nbsp;&nbsp;"
        // becomes a tab followed by one space.
        content = content.replaceAll("&nbsp;&nbsp;", "\t");
        content = content.replaceAll("&nbsp;", " ");
        content = content.replaceAll("&quot;", "\"");
        // Entities outside this list, such as numeric ones like "&#39;", are left as they are.
        content = content.replaceAll("&deg;", "\u00b0");
        content = content.replaceAll("&mdash;", "\u2014");
        return content;
    }

}
