/*
 * Stand-in for the outside legacy analytics facade: each call becomes a hit on the analytics
 * stand-in's default tracker (recorded locally), with the same field names.
 */
package com.taobao.statistic;

import com.alibaba.analytics.core.model.LogField;
import com.ut.mini.UTAnalytics;
import com.ut.mini.UTPageHitHelper;

import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

public class TBS {

    private static String sUserNick;
    private static String sUserId;

    private static void hit(String page, int eventId, Object arg1, Object arg2, Object arg3, String[] kvs) {
        Map<String, String> hit = new HashMap<String, String>();
        hit.put(LogField.PAGE.toString(), page != null ? page : UTPageHitHelper.getInstance().getCurrentPageName());
        hit.put(LogField.EVENTID.toString(), String.valueOf(eventId));
        hit.put(LogField.ARG1.toString(), arg1 == null ? null : String.valueOf(arg1));
        hit.put(LogField.ARG2.toString(), arg2 == null ? null : String.valueOf(arg2));
        hit.put(LogField.ARG3.toString(), arg3 == null ? null : String.valueOf(arg3));
        if (kvs != null && kvs.length > 0) {
            StringBuilder args = new StringBuilder();
            for (String kv : kvs) {
                if (kv != null && kv.length() > 0) {
                    // Only non-empty items are joined, so {"a=1", "", "b=2"} gives ARGS "a=1,b=2".
                    args.append(args.length() > 0 ? "," : "").append(kv);
                }
            }
            hit.put(LogField.ARGS.toString(), args.toString());
        }
        // uid is added only after updateUserAccount has set a non-null user id.
        if (sUserId != null) {
            hit.put("uid", sUserId);
        }
        UTAnalytics.getInstance().getDefaultTracker().send(hit);
    }

    private static Map<String, String> toMap(Properties p) {
        Map<String, String> map = new HashMap<String, String>();
        if (p != null) {
            for (Map.Entry<Object, Object> e : p.entrySet()) {
                map.put(String.valueOf(e.getKey()), String.valueOf(e.getValue()));
            }
        }
        return map;
    }

    public static void updateUserAccount(String nick, String userId) {
        sUserNick = nick;
        sUserId = userId;
    }

    public static class Ext {
        public static void commitEvent(String page, int eventId) {
            hit(page, eventId, null, null, null, null);
        }

        public static void commitEvent(String page, int eventId, Object arg1) {
            hit(page, eventId, arg1, null, null, null);
        }

        public static void commitEvent(String page, int eventId, Object arg1, Object arg2) {
            hit(page, eventId, arg1, arg2, null, null);
        }

        public static void commitEvent(String page, int eventId, Object arg1, Object arg2, Object arg3) {
            hit(page, eventId, arg1, arg2, arg3, null);
        }

        public static void commitEvent(String page, int eventId, Object arg1, Object arg2, Object arg3, String... kvs) {
            hit(page, eventId, arg1, arg2, arg3, kvs);
        }

        public static void commitEvent(int eventId, Object... args) {
            Object[] a = args != null ? args : new Object[0];
            // In this stub the first vararg becomes the page and the next three ARG1 to ARG3, so
            // (2101, "Home", "x") sends page Home with ARG1 x.
            hit(a.length > 0 ? String.valueOf(a[0]) : null, eventId, a.length > 1 ? a[1] : null,
                    a.length > 2 ? a[2] : null, a.length > 3 ? a[3] : null, null);
        }

        /** A custom event: the name goes to ARG1 and the properties become fields of the hit. */
        public static void commitEvent(String eventName, Properties properties) {
            Map<String, String> hit = toMap(properties);
            hit.put(LogField.PAGE.toString(), UTPageHitHelper.getInstance().getCurrentPageName());
            hit.put(LogField.EVENTID.toString(), "19999");
            hit.put(LogField.ARG1.toString(), eventName);
            UTAnalytics.getInstance().getDefaultTracker().send(hit);
        }
    }

    public static class Page {
        public static void enter(String page) {
            UTAnalytics.getInstance().getDefaultTracker().pageAppear(page, page);
        }

        public static void leave(String page) {
            UTAnalytics.getInstance().getDefaultTracker().pageDisAppear(page);
        }

        public static void goBack() {
            hit(null, 2101, "GoBack", null, null, null);
        }

        public static void buttonClicked(String control) {
            hit(null, 2101, "Button-" + control, null, null, null);
        }

        public static void ctrlClicked(CT type, String control) {
            hit(null, 2101, type + "-" + control, null, null, null);
        }

        public static void updatePageProperties(String page, Properties properties) {
            UTAnalytics.getInstance().getDefaultTracker().updatePageProperties(page, toMap(properties));
        }
    }

    public static class Adv {
        public static void ctrlClicked(String page, CT type, String control, String... kvs) {
            hit(page, 2101, type + "-" + control, null, null, kvs);
        }
    }
}
