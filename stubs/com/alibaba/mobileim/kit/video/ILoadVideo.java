/* Stand-in for the IM kit's video download callback. */
package com.alibaba.mobileim.kit.video;

public interface ILoadVideo {
    void onLoadImage(String retVideoPath, String url);

    void notfiyProgress(int progress, String url);

    void notifyError(int code, String info, String url);
}
