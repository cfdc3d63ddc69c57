/* Stand-in for the image loader's target: receives the result or the error image; holds its request. */
package com.alibaba.glide.request.target;

import android.graphics.drawable.Drawable;

import com.alibaba.glide.request.Request;

public abstract class Target<R> {
    private Request request;

    public Request getRequest() {
        return request;
    }

    public void setRequest(Request request) {
        this.request = request;
    }

    public void onResourceReady(Object resource) {
        setResource(resource);
    }

    public void onLoadFailed(Drawable errorDrawable) {
        if (errorDrawable != null) {
            setResource(errorDrawable);
        }
    }

    protected abstract void setResource(Object resource);
}
