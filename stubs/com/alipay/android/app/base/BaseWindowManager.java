/*
 * Stand-in for the payment cashier runtime's window manager base: it holds the form shower that a
 * hosting activity registers, starts the hosting activities and hands actions to the event handler.
 */
package com.alipay.android.app.base;

import android.content.Context;
import android.content.Intent;

import com.alipay.android.app.exception.AppErrorException;
import com.alipay.android.app.flybird.ui.FlybirdEventListener;
import com.alipay.android.app.flybird.ui.data.FlybirdFrameStack;
import com.alipay.android.app.flybird.ui.data.FlybirdWindowFrame;
import com.alipay.android.app.flybird.ui.event.FlybirdActionType;
import com.alipay.android.app.flybird.ui.event.FlybirdEventHandler;
import com.alipay.android.app.flybird.ui.window.FlyBirdWindowActivity;
import com.alipay.android.app.flybird.ui.window.FlybirdIFormShower;
import com.alipay.android.app.flybird.ui.window.FlybirdLocalViewActivity;
import com.alipay.android.app.flybird.ui.window.FlybirdLocalViewActivityAdapter;
import com.alipay.android.app.sys.GlobalContext;

public abstract class BaseWindowManager {
    protected final Object uiStateLock = new Object();
    protected int mBizId;
    protected String mPackageName;
    protected FlybirdEventListener mEventListener;
    protected FlybirdEventHandler mFbEventHandler;
    protected volatile FlybirdIFormShower mCurrentFormShower;
    private FlybirdIFormShower mMainShower;
    private FlybirdIFormShower mLocalViewShower;

    public abstract FlybirdFrameStack getFrameStack();

    public abstract void executeOnloadAction(FlybirdActionType type);

    public abstract void onDataChange(FlybirdFrameStack dataSource, FlybirdWindowFrame currentData, boolean isFalseBack)
            throws AppErrorException;

    public abstract void exit(String msgError);

    public abstract void onException(Throwable e) throws AppErrorException;

    public abstract void dispose();

    public abstract void dispose(int bizId, int what, Object result, int type);

    public void onFrameChanged(FlybirdWindowFrame frame) throws AppErrorException {
    }

    public void disposeUI() {
    }

    public void onEvent(FlybirdActionType action) {
        mFbEventHandler.hanleEvent(action);
    }

    /** A hosting activity's adapter registers here; a local settings shower stacks over the main one. */
    public void onWindowLoaded(FlybirdIFormShower shower) {
        synchronized (uiStateLock) {
            if (shower instanceof FlybirdLocalViewActivityAdapter) {
                mLocalViewShower = shower;
            } else {
                mMainShower = shower;
            }
            mCurrentFormShower = shower;
            shower.setOnFormEventLinstener(mEventListener);
            uiStateLock.notifyAll();
        }
    }

    public FlybirdIFormShower getCurrentIFormShower() {
        return mCurrentFormShower;
    }

    public boolean isLocalViewShowerExist() {
        return mLocalViewShower != null;
    }

    public void finishLocalViewShower() {
        mLocalViewShower = null;
        mCurrentFormShower = mMainShower;
        if (mMainShower == null) {
            exit(null);
        }
    }

    public void finishFlybirdActivity() {
        if (mMainShower != null && mMainShower.getShowerActivity() != null) {
            mMainShower.getShowerActivity().finish();
        }
        mMainShower = null;
        mCurrentFormShower = mLocalViewShower;
    }

    public void createMainContainer() {
        startHost(FlyBirdWindowActivity.class);
    }

    public void createLocalViewContainer() {
        startHost(FlybirdLocalViewActivity.class);
    }

    private void startHost(Class<?> activity) {
        Context context = GlobalContext.getInstance().getContext();
        Intent intent = new Intent(context, activity);
        intent.putExtra(FlybirdIFormShower.KEY_ID, mBizId);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public boolean isStartFlybirdActivityFromOutAppFailed() {
        return false;
    }

    public boolean isStartLocalActivityFromOutAppFailed() {
        return false;
    }

    public boolean isVidActivityVisible() {
        return false;
    }

    public android.app.Activity getVidActivity() {
        return null;
    }
}
