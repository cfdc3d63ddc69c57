/*
 * Stand-in for the outside analytics SDK's tracker: hits are recorded locally (the last 500, read
 * with getHits()). A page view is recorded as event 2001 when its page disappears, with the page's
 * properties; skipped pages record nothing.
 */
package com.ut.mini;

import com.alibaba.analytics.core.model.LogField;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class UTTracker {
    private static final int MAX_HITS = 500;
    private final LinkedList<Map<String, String>> mHits = new LinkedList<Map<String, String>>();
    private final Map<Object, String> mPageNames = new IdentityHashMap<Object, String>();
    private final Map<Object, Map<String, String>> mPageProperties = new IdentityHashMap<Object, Map<String, String>>();
    private final Map<Object, Boolean> mSkipped = new IdentityHashMap<Object, Boolean>();
    private Map<String, String> mNextPageProperties = new HashMap<String, String>();
    private String mCurrentPageName;

    public synchronized void send(Map<String, String> hit) {
        if (hit == null) {
            return;
        }
        mHits.add(new HashMap<String, String>(hit));
        if (mHits.size() > MAX_HITS) {
            mHits.removeFirst();
        }
    }

    /** The recorded hits, oldest first. */
    public synchronized List<Map<String, String>> getHits() {
        return new ArrayList<Map<String, String>>(mHits);
    }

    public synchronized void pageAppear(Object page, String pageName) {
        if (mSkipped.containsKey(page)) {
            return;
        }
        String name = pageName != null ? pageName : page.getClass().getSimpleName();
        mPageNames.put(page, name);
        Map<String, String> props = new HashMap<String, String>(mNextPageProperties);
        mNextPageProperties = new HashMap<String, String>();
        mPageProperties.put(page, props);
        mCurrentPageName = name;
    }

    public synchronized void pageAppearDonotSkip(Object page, String pageName) {
        mSkipped.remove(page);
        pageAppear(page, pageName);
    }

    public synchronized void pageDisAppear(Object page) {
        String name = mPageNames.remove(page);
        Map<String, String> props = mPageProperties.remove(page);
        if (name == null || mSkipped.remove(page) != null) {
            return;
        }
        Map<String, String> hit = new HashMap<String, String>(props);
        hit.put(LogField.PAGE.toString(), name);
        hit.put(LogField.EVENTID.toString(), "2001");
        send(hit);
    }

    public synchronized void updatePageProperties(Object page, Map<String, String> properties) {
        Map<String, String> props = mPageProperties.get(page);
        if (props != null && properties != null) {
            props.putAll(properties);
        }
    }

    public synchronized void updateNextPageProperties(Map<String, String> properties) {
        if (properties != null) {
            mNextPageProperties.putAll(properties);
        }
    }

    public synchronized void skipPage(Object page) {
        mSkipped.put(page, Boolean.TRUE);
    }

    synchronized String getCurrentPageName() {
        return mCurrentPageName;
    }
}
