/*
 * Implements the load-more footer by inflating a layout and switching a container, a hint text and
 * a loading image between four states. Each show* method sets the container's clickable flag, and
 * the click handler calls clickLoadMore only while that flag is true. As a result, taps count in
 * the get-more and failed states but not while waiting or after finishing. Hint texts start with
 * built-in defaults that setHints can replace, and each show* call reads the current text when it
 * runs.
 */
package com.handmark.pulltorefresh.library.internal;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.briretec.bbclient.android.R;

public class DefaultFooterLayout extends BaseFooterLayout {
    private View container;
    private ImageView loadingView;
    private TextView hintView;
    private String noMoreText = "呱，没有更多内容了";
    private String clickToLoadText = "点击加载更多";
    private String loadingText = "正在加载更多";
    private String failText = "点击重新加载";

    public DefaultFooterLayout(Context context, OnLoadMoreClickListener l) {
        super(context, l);

        inflate(context, R.layout.tm_mui_view_getmore_footer, this);
        init();
        // The footer starts hidden and appears only once one of the show* methods is called.
        setVisibility(View.GONE);
    }

    private void init() {
        container = findViewById(R.id.list_getmore_foot);
        container.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                // The id check and the clickable check together let a tap reach the listener only
                // in the clickable states.
                if (v.getId() == R.id.list_getmore_foot) {
                    if (container.isClickable()) {
                        clickLoadMore();
                    }
                }
            }
        });
        hintView = (TextView)findViewById(R.id.list_getmore_foot_tv);
        loadingView = (ImageView)findViewById(R.id.list_getmore_progress);
    }

    @Override
    public boolean isClickable() {
        return container.isClickable();
    }

    @Override
    public void showWait() {
        container.setClickable(false);
        container.setVisibility(View.VISIBLE);
        hintView.setVisibility(View.VISIBLE);
        loadingView.setVisibility(View.VISIBLE);
        setVisibility(View.VISIBLE);
        // The image is replaced and then cast to AnimationDrawable, so this resource must be a
        // frame animation; any other drawable type fails the cast.
        loadingView.setImageResource(R.drawable.jk_common_loading_more);
        AnimationDrawable frameAnimation =
            (AnimationDrawable)loadingView.getDrawable();
        if (frameAnimation != null) {
            frameAnimation.start();
        }
        hintView.setText(loadingText);
    }

    @Override
    public void showGetMore() {
        container.setClickable(true);
        container.setVisibility(View.VISIBLE);
        hintView.setVisibility(View.VISIBLE);
        loadingView.setImageResource(R.drawable.tm_load_cat_full);
        loadingView.setVisibility(View.VISIBLE);
        setVisibility(View.VISIBLE);
        hintView.setText(clickToLoadText);
    }

    @Override
    public void showGetMoreFail() {
        container.setClickable(true);
        container.setVisibility(View.VISIBLE);
        hintView.setVisibility(View.VISIBLE);
        loadingView.setImageResource(R.drawable.tm_load_cat_fail);
        loadingView.setVisibility(View.VISIBLE);
        setVisibility(View.VISIBLE);
        hintView.setText(failText);
    }

    @Override
    public void showFinish(boolean showLoadFinished) {
        // The footer itself is shown either way. With showLoadFinished false, only the container
        // and hint are hidden, so the footer stays in place but empty.
        setVisibility(View.VISIBLE);
        if (showLoadFinished) {
            container.setVisibility(View.VISIBLE);
            hintView.setVisibility(View.VISIBLE);
            hintView.setText(noMoreText);
        } else {
            hintView.setVisibility(View.GONE);
            container.setVisibility(View.GONE);
        }
        // The end image is set but the image view is hidden right after. Clicks stay off until
        // another show* call turns them on.
        loadingView.setImageResource(R.drawable.tm_load_cat_end);
        loadingView.setVisibility(View.GONE);
        container.setClickable(false);
    }

    /**
     * 提示文案设置，如果为空用内置的默认文案
     *
     * @param noMoreText
     * @param loading
     * @param failed
     * @param clickToLoad
     */
    @Override
    public void setHints(String noMoreText, String loading, String failed,
                         String clickToLoad) {
        // A null argument keeps the current text, so one hint can be changed alone. For example,
        // setHints(null, null, "Retry", null) changes only the failed text, which appears on the
        // next showGetMoreFail.
        if (noMoreText != null) {
            this.noMoreText = noMoreText;
        }
        if (loading != null) {
            this.loadingText = loading;
        }
        if (failed != null) {
            this.failText = failed;
        }
        if (clickToLoad != null) {
            this.clickToLoadText = clickToLoad;
        }
    }

    @Override
    public ImageView getLoadingView() {
        return loadingView;
    }

    @Override
    public TextView getHintView() {
        return hintView;
    }
}
