/* Stand-in for the IM kit's self-help menu analytics: events are recorded locally (getEvents()). */
package com.alibaba.mobileim.kit.selfhelpmenu;

import java.util.ArrayList;
import java.util.List;

public class TBSMenuEvent {
    private static final List<String> sEvents = new ArrayList<String>();

    public static synchronized void doCustomClickEvent(String page, String event, Object properties) {
        sEvents.add(page + " " + event + " " + properties);
    }

    public static synchronized List<String> getEvents() {
        return new ArrayList<String>(sEvents);
    }
}
