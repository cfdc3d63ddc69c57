package com.handmark.pulltorefresh.library;

import com.handmark.pulltorefresh.library.internal.BaseFooterLayout;

/**
 * Supplies the app's own "load more" footer for lists (registered with UIConfigFactory); a list
 * falls back to DefaultFooterLayout when there is none or it answers null.
 */
public interface IPullViewLoadingFactory {
    BaseFooterLayout createFooterLoadingView();
}
