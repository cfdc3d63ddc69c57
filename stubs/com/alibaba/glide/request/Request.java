/* Stand-in for the image loader's running request: cleared requests deliver nothing. */
package com.alibaba.glide.request;

public class Request {
    private volatile boolean cleared;
    private volatile boolean complete;

    public void clear() {
        cleared = true;
    }

    public boolean isCleared() {
        return cleared;
    }

    public void finish() {
        complete = true;
    }

    public boolean isComplete() {
        return complete;
    }

    public boolean isRunning() {
        return !complete && !cleared;
    }
}
