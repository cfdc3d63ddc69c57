/*
 * Hands ViewTarget a fixed resource id to use as its view tag key, calling setTagId only while the
 * static flag is still false.
 */
package com.alibaba.mobileim.fundamental.widget.feature.load.glide;

import com.alibaba.glide.request.target.ViewTarget;
import com.briretec.bbclient.android.R;

public class GlideTagSetter {

    public static final int GlideTagId = R.string.glideTag;
    public static boolean isSetGlideTag = false;

    public static void tryToSetGlideTag() {
        if (!isSetGlideTag) {
            ViewTarget.setTagId(GlideTagId);
            isSetGlideTag = true;
        }
    }

}
