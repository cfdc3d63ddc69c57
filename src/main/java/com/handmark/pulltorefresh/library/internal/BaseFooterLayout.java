/*
 * Abstract base for a list footer that moves between load-more states (waiting, ready to load,
 * failed, finished) and reports taps through a listener given at construction.
 */
package com.handmark.pulltorefresh.library.internal;

import android.content.Context;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

public abstract class BaseFooterLayout extends RelativeLayout {
    private OnLoadMoreClickListener mMoreClickListener;

    public BaseFooterLayout(final Context context, OnLoadMoreClickListener listener) {
        super(context);
        mMoreClickListener = listener;
    }

    /**
     * Subclasses call this when the footer is tapped. With a null listener it does nothing.
     */
    protected void clickLoadMore() {
        if (mMoreClickListener != null) {
            mMoreClickListener.onLoadMoreClick();
        }
    }

    @Override
    public abstract boolean isClickable();

    public abstract void showWait();

    public abstract void showGetMore();

    public abstract void showGetMoreFail();

    public abstract void showFinish(boolean showLoadFinished);

    public abstract void setHints(String noMoreText, String loading, String failed, String clickToLoad);

    public abstract ImageView getLoadingView();

    public abstract TextView getHintView();

    public interface OnLoadMoreClickListener {
        void onLoadMoreClick();
    }
}
