/*
 * The placeholder is shown, or the image cleared, before any fetch starts, so a null or empty URL
 * leaves the view blank or on its placeholder, and no listener is called.
 */
package com.taobao.uikit.extend.feature.features;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.taobao.phenix.intf.Phenix;
import com.taobao.phenix.intf.event.FailPhenixEvent;
import com.taobao.phenix.intf.event.IPhenixListener;
import com.taobao.phenix.intf.event.SuccPhenixEvent;
import com.taobao.uikit.feature.features.AbsFeature;

/**
 * Stand-in for the UI kit's URL image feature: shows the placeholder, loads the URL through the
 * image loader (Phenix stand-in), then shows the image, or the error image when the load fails;
 * the listeners are told. A result for a URL that is no longer the host's is dropped.
 */
public class ImageLoadFeature extends AbsFeature<ImageView> {
    private IPhenixListener<SuccPhenixEvent> succListener;
    private IPhenixListener<FailPhenixEvent> failListener;
    private int placeHoldResId;
    private int errorResId;
    private String url;

    @Override
    public void constructor(Context context, AttributeSet attrs, int defStyle) {
    }

    public void setStrategyConfig(Object config) {
    }

    public ImageLoadFeature skipAutoSize(boolean skip) {
        return this;
    }

    public void pause() {
    }

    public void resume() {
    }

    public ImageLoadFeature succListener(IPhenixListener<SuccPhenixEvent> listener) {
        succListener = listener;
        return this;
    }

    public ImageLoadFeature failListener(IPhenixListener<FailPhenixEvent> listener) {
        failListener = listener;
        return this;
    }

    public void setPlaceHoldImageResId(int resId) {
        placeHoldResId = resId;
    }

    public void setErrorImageResId(int resId) {
        errorResId = resId;
    }

    public void setImageUrl(final String imageUrl) {
        url = imageUrl;
        final ImageView host = getHost();
        if (host == null) {
            return;
        }
        if (placeHoldResId != 0) {
            host.setImageResource(placeHoldResId);
        } else {
            host.setImageDrawable(null);
        }
        if (imageUrl == null || imageUrl.length() == 0) {
            return;
        }
        Phenix.instance().with(host.getContext()).load(imageUrl).succListener(new IPhenixListener<SuccPhenixEvent>() {
            @Override
            public boolean onHappen(SuccPhenixEvent event) {
                if (imageUrl.equals(url)) {
                    host.setImageDrawable(event.getDrawable());
                    if (succListener != null) {
                        succListener.onHappen(event);
                    }
                }
                return false;
            }
        }).failListener(new IPhenixListener<FailPhenixEvent>() {
            @Override
            public boolean onHappen(FailPhenixEvent event) {
                if (imageUrl.equals(url)) {
                    if (errorResId != 0) {
                        host.setImageResource(errorResId);
                    }
                    if (failListener != null) {
                        failListener.onHappen(event);
                    }
                }
                return false;
            }
        }).fetch();
    }
}
