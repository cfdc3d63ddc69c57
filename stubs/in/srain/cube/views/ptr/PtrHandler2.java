package in.srain.cube.views.ptr;

import android.view.View;

/** Stand-in for the pull-to-refresh library (load-more variant): adds the pull-up (load more) side. */
public interface PtrHandler2 extends PtrHandler {
    boolean checkCanDoLoadMore(PtrFrameLayout frame, View content, View footer);

    void onLoadMoreBegin(PtrFrameLayout frame);
}
