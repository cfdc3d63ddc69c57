/* Stand-in for the image loader's view target: the view it draws into; setTagId names the view tag it may use. */
package com.alibaba.glide.request.target;

import android.view.View;

public abstract class ViewTarget<V extends View, R> extends Target<R> {
    private static int sTagId;
    protected final V view;

    public ViewTarget(V view) {
        this.view = view;
    }

    public V getView() {
        return view;
    }

    public static void setTagId(int tagId) {
        sTagId = tagId;
    }
}
