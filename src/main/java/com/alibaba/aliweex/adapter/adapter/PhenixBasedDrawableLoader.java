/*
 * Loads an image from a URL into a drawable target through Phenix. setDrawable posts the work to
 * the UI thread through WXSDKManager. There, an empty URL clears a StaticTarget; otherwise it
 * starts a size-limited fetch whose success listener puts the final bitmap, stretched to fill, on
 * the target.
 */
package com.alibaba.aliweex.adapter.adapter;

import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.Gravity;

import com.taobao.phenix.intf.Phenix;
import com.taobao.phenix.intf.event.IPhenixListener;
import com.taobao.phenix.intf.event.SuccPhenixEvent;
import com.taobao.weex.WXSDKManager;
import com.taobao.weex.adapter.DrawableStrategy;
import com.taobao.weex.adapter.IDrawableLoader;

public class PhenixBasedDrawableLoader implements IDrawableLoader {

    @Override
    public void setDrawable(final String url, final DrawableTarget drawableTarget, final DrawableStrategy drawableStrategy) {
        try {
            WXSDKManager.getInstance().postOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (drawableTarget != null) {
                        // An empty URL clears the target only when it is a StaticTarget; other
                        // target types still send the empty URL to Phenix.
                        if (TextUtils.isEmpty(url) && drawableTarget instanceof StaticTarget) {
                            ((StaticTarget) drawableTarget).setDrawable(null, false);
                        } else {
                            // The strategy's width and height limit the decoded size, and
                            // notSharedDrawable(true) asks Phenix for a drawable that is not
                            // shared.
                            Phenix.instance().load(url)
                                  .limitSize(null, drawableStrategy.width, drawableStrategy.height)
                                  .notSharedDrawable(true)
                                  .succListener(new DrawableLoadSuccess(drawableTarget))
                                  .fetch();
                        }
                    }
                }
            }, 0);
        } catch (Throwable e) {
            // Any failure while posting is only printed, so callers never receive the exception.
            e.printStackTrace();
        }
    }

    private static class DrawableLoadSuccess implements IPhenixListener<SuccPhenixEvent> {
        private DrawableTarget mDrawableTarget;

        DrawableLoadSuccess(DrawableTarget target) {
            mDrawableTarget = target;
        }

        @Override
        public boolean onHappen(SuccPhenixEvent succPhenixEvent) {
            BitmapDrawable drawable = succPhenixEvent.getDrawable();
            // Intermediate results are skipped, so only the final drawable reaches the target, and
            // only when the target is a StaticTarget.
            if (drawable != null && !succPhenixEvent.isIntermediate()) {
                drawable.setGravity(Gravity.FILL);
                if (mDrawableTarget instanceof StaticTarget) {
                    ((StaticTarget) mDrawableTarget).setDrawable(drawable, true);
                }
            }
            return true;
        }
    }
}
