/*
 * Stand-in for the payment cashier runtime's main window shower: it fills FlyBirdWindowActivity
 * with the views the window manager renders, and shows its loading, dialogs and toasts.
 */
package com.alipay.android.app.flybird.ui.window;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.alipay.android.app.flybird.ui.FlyBirdTradeUiManager;
import com.alipay.android.app.flybird.ui.FlybirdWindowManager;
import com.alipay.android.app.flybird.ui.data.FlybirdDialogButton;
import com.alipay.android.app.flybird.ui.data.FlybirdWindowFrame;
import com.alipay.android.app.flybird.ui.dialog.FlybirdDialog;
import com.alipay.android.app.flybird.ui.dialog.FlybirdDialogEventDesc;
import com.alipay.android.app.flybird.ui.event.FlybirdActionType;
import com.alipay.android.app.flybird.ui.event.FlybirdOnFormEventListener;
import com.alipay.android.app.ui.quickpay.window.OnResultReceived;

import java.util.ArrayList;
import java.util.List;

public class FlyBirdWindowActivityAdapter extends FlybirdIFormShower {
    private final int mBizId;
    private FrameLayout mContainer;
    private View mCurrentView;
    private FlybirdOnFormEventListener mListener;
    private ProgressDialog mLoading;

    public FlyBirdWindowActivityAdapter(int bizId) {
        mBizId = bizId;
    }

    @Override
    public void oncreate(Bundle savedInstanceState, Activity activity) {
        mActivity = activity;
        mContainer = new FrameLayout(activity);
        activity.setContentView(mContainer);
        FlybirdWindowManager wm = FlyBirdTradeUiManager.getInstance().getWindowManager(mBizId);
        if (wm != null) {
            wm.onWindowLoaded(this);
        }
    }

    @Override
    public void setOnFormEventLinstener(FlybirdOnFormEventListener formEventListener) {
        mListener = formEventListener;
    }

    @Override
    public void showContentView(final View view, int flyBirdAnimId, FlybirdWindowFrame windowFrame) {
        if (view == null || mContainer == null) {
            return;
        }
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                dismissLoading();
                if (view.getParent() instanceof ViewGroup) {
                    ((ViewGroup) view.getParent()).removeView(view);
                }
                mContainer.removeAllViews();
                mContainer.addView(view);
                mCurrentView = view;
            }
        });
    }

    @Override
    public void showLoading(final String... data) {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mLoading == null) {
                    mLoading = new ProgressDialog(mActivity);
                    mLoading.setCancelable(false);
                }
                mLoading.setMessage(data != null && data.length > 0 ? data[0] : null);
                mLoading.show();
            }
        });
    }

    @Override
    public void dismissLoading() {
        if (mLoading != null && mLoading.isShowing()) {
            mLoading.dismiss();
        }
    }

    @Override
    public void showDialog(final String title, final String content, final List<FlybirdDialogButton> buttonList) {
        final List<FlybirdDialogEventDesc> descs = new ArrayList<FlybirdDialogEventDesc>();
        for (final FlybirdDialogButton button : buttonList) {
            descs.add(new FlybirdDialogEventDesc(button.text, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (button.action != null && mListener != null) {
                        mListener.onEvent(button.action);
                    }
                }
            }));
        }
        showCustomOptDialog(title, content, descs);
    }

    @Override
    public void showCustomOptDialog(final String title, final String content, final List<FlybirdDialogEventDesc> eventList) {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                dismissLoading();
                FlybirdDialog.showDialog(mActivity, title, content, eventList);
            }
        });
    }

    @Override
    public void showToast(final String text, String color) {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                dismissLoading();
                Toast.makeText(mActivity, text, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public Activity getShowerActivity() {
        return mActivity;
    }

    @Override
    public void setAnimMode(int animMode) {
    }

    @Override
    public View getCurrentView() {
        return mCurrentView;
    }

    @Override
    public void openActivity(Intent intent, OnResultReceived resultCallback) {
        mActivity.startActivity(intent);
    }

    @Override
    public void openUrl(String url, OnResultReceived resultCallback) {
        mActivity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    @Override
    public void bindService(Intent intent, OnResultReceived resultCallback, String version) {
    }

    /** Back on a template window goes back one frame (or leaves the cashier). */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && mListener != null) {
            mListener.onEvent(new FlybirdActionType(FlybirdActionType.Type.Back));
            return true;
        }
        return false;
    }

    @Override
    public void dispose() {
        dismissLoading();
        if (mActivity != null && !mActivity.isFinishing()) {
            mActivity.finish();
        }
    }
}
