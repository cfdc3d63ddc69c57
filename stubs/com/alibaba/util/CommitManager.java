/* Stand-in for the IM SDK's event tracking: events are recorded locally (getEvents()). */
package com.alibaba.util;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class CommitManager {
    private static final List<String> sEvents = new ArrayList<String>();

    public static synchronized void commitEvent(String event, String page, long duration, String... args) {
        sEvents.add(event + " " + page + " " + duration + " " + Arrays.toString(args));
    }

    public static synchronized List<String> getEvents() {
        return new ArrayList<String>(sEvents);
    }
}
