/* Stand-in for the payment cashier runtime's frame stack: pushing or popping shows the new top through the window manager. */
package com.alipay.android.app.flybird.ui.data;

import com.alipay.android.app.base.BaseWindowManager;
import com.alipay.android.app.exception.AppErrorException;

import java.util.ArrayList;
import java.util.List;

public class FlybirdFrameStack {
    private final List<FlybirdWindowFrame> mFrames = new ArrayList<FlybirdWindowFrame>();
    private BaseWindowManager mObserver;

    public void addDataSourceObserver(BaseWindowManager observer) {
        mObserver = observer;
    }

    public void pushFrame(FlybirdWindowFrame frame) throws AppErrorException {
        synchronized (mFrames) {
            mFrames.add(frame);
        }
        if (mObserver != null) {
            mObserver.onDataChange(this, frame, false);
        }
    }

    public FlybirdWindowFrame peekFrame() {
        synchronized (mFrames) {
            return mFrames.isEmpty() ? null : mFrames.get(mFrames.size() - 1);
        }
    }

    /** The top template (1) or local (11) window, under any toast, dialog or loading frame. */
    public FlybirdWindowFrame getTopFlybirdOrNativeWindow() {
        synchronized (mFrames) {
            for (int i = mFrames.size() - 1; i >= 0; i--) {
                int type = mFrames.get(i).getWindowType();
                if (type == 1 || type == 11) {
                    return mFrames.get(i);
                }
            }
            return null;
        }
    }

    public FlybirdWindowFrame getTopWindowFrame() {
        return getTopFlybirdOrNativeWindow();
    }

    public FlybirdWindowFrame getCurrentDefaultWindow() {
        return getTopFlybirdOrNativeWindow();
    }

    /**
     * Pops the top window (down to tplId when given). Returns true when no window is left to go
     * back to, so the caller leaves; otherwise the window below is shown again.
     */
    public boolean popTopWindowFrame(boolean toTpl, String tplId) throws AppErrorException {
        FlybirdWindowFrame below;
        synchronized (mFrames) {
            FlybirdWindowFrame top = getTopFlybirdOrNativeWindow();
            if (top == null) {
                return true;
            }
            int index = mFrames.indexOf(top);
            if (toTpl && tplId != null) {
                for (int i = mFrames.size() - 1; i >= 0; i--) {
                    if (tplId.equals(mFrames.get(i).getmTpId())) {
                        index = i;
                        break;
                    }
                }
            }
            while (mFrames.size() > index) {
                mFrames.remove(mFrames.size() - 1);
            }
            below = getTopFlybirdOrNativeWindow();
        }
        if (below == null) {
            return true;
        }
        if (mObserver != null) {
            mObserver.onDataChange(this, below, true);
        }
        return false;
    }

    public void clearDataStack() {
        synchronized (mFrames) {
            mFrames.clear();
        }
    }
}
