package com.tmall.wireless.ui.feature;

/**
 * Lets a feature put its own wrapper around a recycler of type T.
 */
public interface RecyclerCallback<T> {

    /**
     * Wraps the given recycler.
     */
    T wrapRecycler(T recycler);
}
