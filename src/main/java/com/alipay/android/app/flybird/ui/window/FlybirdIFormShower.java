/*
 * Abstract base for the object that both receives a trade window's activity callbacks, as an
 * IActivityAdapter, and shows its content, as an IShower. Subclasses must supply the core display
 * operations such as content, loading, dialogs, toasts and the current view, while optional UI
 * hooks like masks, navigation buttons, ad views and progress text default to doing nothing.
 * KEY_ID is the bundle key under which the window activities read the trade's business id.
 */
package com.alipay.android.app.flybird.ui.window;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;

import com.alipay.android.app.base.pay.IActivityAdapter;
import com.alipay.android.app.birdnest.navbar.NavBarClickAction;
import com.alipay.android.app.flybird.ui.data.FlybirdDialogButton;
import com.alipay.android.app.flybird.ui.data.FlybirdWindowFrame;
import com.alipay.android.app.flybird.ui.dialog.FlybirdDialogEventDesc;
import com.alipay.android.app.flybird.ui.event.FlybirdOnFormEventListener;
import com.alipay.android.app.flybird.ui.show.IShower;

import java.util.List;

public abstract class FlybirdIFormShower extends IActivityAdapter implements IShower {
    /**
     * Intent extra and saved-state key for the trade business id that FlyBirdWindowActivity and
     * FlybirdLocalViewActivity read in onCreate.
     */
    public static final String KEY_ID = "CallingPid";

    /**
     * Activity used as the context for the broadcasts below; it must be set before either notify
     * method runs, because LocalBroadcastManager.getInstance reads the application context from
     * it.
     */
    protected Activity mActivity = null;

    /*
     * 设置表单事件监听
     */
    public abstract void setOnFormEventLinstener(final FlybirdOnFormEventListener formEventListener);

    /*
     * 显示内容主体
     */
    public abstract void showContentView(final View view, final int flyBirdAnimId,
            final FlybirdWindowFrame windowFrame);

    /*
     * 隐藏当前主体
     */
    public void hideContentView() {
    }

    /*
     * 添加阴影
     */
    public void addMaskView() {
    }

    /*
     * 去掉阴影
     */
    public void removeMaskView() {
    }

    public abstract void showLoading(final String... data);

    public abstract void dismissLoading();

    public void updateProgressMessage(String text) {
    }

    public void showNavButton(final String lftTxt, final NavBarClickAction lftAction, final String rTxt,
            final NavBarClickAction rAction) {
    }

    public void showAdWebView(String imgBg, String data, String position) {
    }

    public abstract void showDialog(final String title, final String content,
            final List<FlybirdDialogButton> buttonList);

    public abstract void showCustomOptDialog(final String title, final String content,
            final List<FlybirdDialogEventDesc> eventList);

    public abstract void showToast(final String text, final String color);

    public abstract Activity getShowerActivity();

    public abstract void setAnimMode(int animMode);

    public abstract View getCurrentView();

    /**
     *  fp auth timeout notification, sent as a local broadcast with result 113.
     */
    protected void notifyFpAuthTimeout() {
        Intent intent = new Intent();
        intent.setAction("fingerprint_authenticate_result");
        intent.putExtra("result", 113);
        LocalBroadcastManager.getInstance(mActivity).sendBroadcast(intent);
    }


    /**
     * Sends the same result code 113 as the auth timeout, but under the fingerprint register
     * action, to receivers registered on this process's local broadcast manager.
     */
    protected void notifyFpRegisterTimeout() {
        Intent intent = new Intent();
        intent.setAction("msp.fp.register.broadcaster");
        intent.putExtra("result", 113);
        LocalBroadcastManager.getInstance(mActivity).sendBroadcast(intent);
    }
}
