package com.handmark.pulltorefresh.library.internal;

import android.view.View;

/**
 * Implemented by a refreshable list so that the pull-to-refresh view can set the list's own empty
 * view, while callers of the list's setEmptyView reach the outer view.
 */
public interface EmptyViewMethodAccessor {
    void setEmptyView(View emptyView);

    void setEmptyViewInternal(View emptyView);
}
