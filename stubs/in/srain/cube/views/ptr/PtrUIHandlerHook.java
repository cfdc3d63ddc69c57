package in.srain.cube.views.ptr;

/**
 * Stand-in for the pull-to-refresh library (load-more variant): runs before a refresh completes;
 * the completion goes on when the hook calls resume().
 */
public abstract class PtrUIHandlerHook implements Runnable {
    private Runnable mResumeAction;

    void takeOver(Runnable resumeAction) {
        mResumeAction = resumeAction;
        run();
    }

    public void resume() {
        Runnable action = mResumeAction;
        mResumeAction = null;
        if (action != null) {
            action.run();
        }
    }
}
