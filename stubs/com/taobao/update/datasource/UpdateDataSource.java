/*
 * Stand-in for the outside dynamic-update SDK: update links are queued but never fetched.
 */
package com.taobao.update.datasource;

import java.util.ArrayList;
import java.util.List;

public class UpdateDataSource {
    private static final UpdateDataSource sInstance = new UpdateDataSource();
    private final List<String> mQueued = new ArrayList<String>();

    public static UpdateDataSource getInstance() {
        return sInstance;
    }

    public synchronized void addUpdateInfo(String url) {
        mQueued.add(url);
    }
}
