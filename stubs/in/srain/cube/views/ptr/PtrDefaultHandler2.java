package in.srain.cube.views.ptr;

import android.view.View;

/**
 * Stand-in for the pull-to-refresh library (load-more variant): a handler that allows a pull down
 * when the content is scrolled to its top, and a pull up when it is scrolled to its end.
 */
public abstract class PtrDefaultHandler2 implements PtrHandler2 {
    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        return content != null && !content.canScrollVertically(-1);
    }

    @Override
    public boolean checkCanDoLoadMore(PtrFrameLayout frame, View content, View footer) {
        return content != null && !content.canScrollVertically(1);
    }
}
