package in.srain.cube.views.ptr;

import android.view.View;

/** Stand-in for the pull-to-refresh library (load-more variant): decides and starts a pull-down refresh. */
public interface PtrHandler {
    boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header);

    void onRefreshBegin(PtrFrameLayout frame);
}
