package com.taobao.uikit.feature.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.ListView;

import com.taobao.uikit.feature.features.AbsFeature;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the UI kit's feature list view: a ListView that holds features and passes scroll
 * events to every scroll listener set on it (setOnScrollListener adds one, removeOnScrollListener drops one).
 */
public class TListView extends ListView {
    private final List<AbsFeature<? super ListView>> mFeatures = new ArrayList<AbsFeature<? super ListView>>();
    private final List<OnScrollListener> mScrollListeners = new ArrayList<OnScrollListener>();

    public TListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        super.setOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                for (OnScrollListener l : new ArrayList<OnScrollListener>(mScrollListeners)) {
                    l.onScrollStateChanged(view, scrollState);
                }
            }

            @Override
            public void onScroll(AbsListView view, int first, int visible, int total) {
                for (OnScrollListener l : new ArrayList<OnScrollListener>(mScrollListeners)) {
                    l.onScroll(view, first, visible, total);
                }
            }
        });
    }

    /** Sets up the features that the attributes name; the stand-in has none to add. */
    public void init(Context context, AttributeSet attrs, int defStyle) {
    }

    @SuppressWarnings("unchecked")
    public boolean addFeature(AbsFeature<? super ListView> feature) {
        if (feature == null || findFeature(feature.getClass()) != null) {
            return false;
        }
        ((AbsFeature<ListView>) feature).setHost(this);
        return mFeatures.add(feature);
    }

    public AbsFeature<? super ListView> findFeature(Class<?> clazz) {
        for (AbsFeature<? super ListView> f : mFeatures) {
            if (f.getClass() == clazz) {
                return f;
            }
        }
        return null;
    }

    /**
     * Unlike Android's ListView, where each call replaces the one scroll listener and null clears
     * it, this stub adds the listener to the list that the constructor's relay calls, and a null
     * argument changes nothing.
     */
    @Override
    public void setOnScrollListener(OnScrollListener l) {
        if (l != null && mScrollListeners != null) {
            mScrollListeners.add(l);
        }
    }

    public void removeOnScrollListener(OnScrollListener l) {
        mScrollListeners.remove(l);
    }
}
