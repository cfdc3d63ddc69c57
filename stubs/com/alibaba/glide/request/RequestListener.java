/* Stand-in for the image loader's listener: true means handled (the target is not updated). */
package com.alibaba.glide.request;

import com.alibaba.glide.load.DataSource;
import com.alibaba.glide.load.engine.GlideException;
import com.alibaba.glide.request.target.Target;

public interface RequestListener<R> {
    boolean onLoadFailed(GlideException e, Object model, Target<R> target, boolean isFirstResource);

    boolean onResourceReady(R resource, Object model, Target<R> target, DataSource dataSource, boolean isFirstResource);
}
