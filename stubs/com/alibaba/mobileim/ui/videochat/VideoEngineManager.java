/* Stand-in for the IM kit's video-call engine: no call engine is bundled, so no call is ever in progress. */
package com.alibaba.mobileim.ui.videochat;

public class VideoEngineManager {
    private static final VideoEngineManager sInstance = new VideoEngineManager();

    public static VideoEngineManager getInstance() {
        return sInstance;
    }

    /** The other party of the call in progress, or null. */
    public String getTargetId() {
        return null;
    }
}
