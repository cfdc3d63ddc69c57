/*
 * Builds a small feedback prompt dialog entirely in code: a title and prompt text taken from
 * FeedbackOverallMgr, plus two clickable text buttons in a row. Callers chain make(), the optional
 * listener setters and then showDialog. The manager itself is the click listener for both buttons,
 * and onClick tells them apart by their view tags. The feedback button starts a screenshot and
 * ScreenShotActivity. Every click dismisses the dialog, which runs any registered dismiss
 * listener.
 */
package com.tmall.wireless.screenshotfeedback.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tmall.wireless.screenshotfeedback.DoScreenShot;
import com.tmall.wireless.screenshotfeedback.FeedbackOverallMgr;
import com.tmall.wireless.screenshotfeedback.ScreenShotActivity;

/**
 * 用于提示用户反馈的Dialog
 */
public class SsPromptDialogMgr implements View.OnClickListener {
    public static final String TAG = SsPromptDialogMgr.class.getName();
    private Context mContext;
    private Dialog dialog;
    private DialogInterface.OnShowListener mOnShowListener;
    private DialogInterface.OnDismissListener mOnDismissListener;

    public static SsPromptDialogMgr make() {
        SsPromptDialogMgr ssDialogMgr = new SsPromptDialogMgr();
        return ssDialogMgr;
    }


    /******************************************************************
     *
     *      设置监听，用于随时处理各种Dialog
     *
     ******************************************************************/

    public SsPromptDialogMgr setOnDismissListener(DialogInterface.OnDismissListener onDismissListener) {
        // The listener is stored, not attached: the dialog's own dismiss handler reads this field
        // when dismissal happens, so setting it even after showDialog still takes effect.
        mOnDismissListener = onDismissListener;
        return this;
    }

    /**
     * showDialog calls this listener right after show(), so it must be set before that call to be
     * used.
     */
    public SsPromptDialogMgr setOnShowListener(DialogInterface.OnShowListener onShowListener) {
        mOnShowListener = onShowListener;
        return this;
    }

    /******************************************************************
     *
     *      Dialog的真正显示逻辑
     *
     ******************************************************************/

    /**
     * 真真开始显示Dialog吧
     *
     * @param context 上下文
     */
    public void showDialog(Context context) {

        // A null context does nothing: no dialog is created and neither listener is called.
        if (context != null) {
            // Kept so onClick can take the screenshot and start the activity from the same
            // context.
            mContext = context;

            // Every call builds a new Dialog and overwrites the field, so onClick only dismisses
            // the latest one.
            dialog = new Dialog(context);
            // Window features must be requested before content is set, which happens further down.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

            Window window = dialog.getWindow();
            // Shared by the title, the prompt and the button row: full width, content height, and
            // 5 px top and bottom margins.
            LinearLayout.LayoutParams centerParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            centerParam.bottomMargin = 5;
            centerParam.topMargin = 5;
            centerParam.gravity = Gravity.CENTER;
            LinearLayout.LayoutParams textParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // Both buttons use this weight of 1, so they split the row evenly.
            textParam.weight = 1f;

            //最重要的部分，程序中设置布局
            LinearLayout dialogLayout = new LinearLayout(mContext);
            dialogLayout.setOrientation(LinearLayout.VERTICAL);
            dialogLayout.setPadding(10, 10, 10, 10);

            TextView titleView = new TextView(context);
            titleView.setTextColor(Color.parseColor("#56abe4"));
            titleView.setPadding(10, 10, 10, 10);
            titleView.setTextSize(18);
            titleView.setGravity(Gravity.CENTER);

            TextView promptView = new TextView(context);
            promptView.setPadding(10, 10, 10, 10);
            promptView.setTextSize(14);

            TextView doFeedbackView = new TextView(context);
            doFeedbackView.setTextColor(Color.parseColor("#56abe4"));
            // onClick dispatches on this exact tag string. Renaming it here without changing
            // onClick makes the button only dismiss the dialog.
            doFeedbackView.setTag("doFeedbackView");
            doFeedbackView.setTextSize(15);

            TextView cancelView = new TextView(context);
            cancelView.setTextSize(15);
            cancelView.setTextColor(Color.parseColor("#56abe4"));
            cancelView.setTag("cancelView");

            // The texts are read from the FeedbackOverallMgr singleton each time the dialog is
            // shown.
            titleView.setText(FeedbackOverallMgr.getInstance().DIALOG_TITLE);
            promptView.setText(FeedbackOverallMgr.getInstance().DIALOG_PROMPT);
            doFeedbackView.setText("我要反馈");
            doFeedbackView.setGravity(Gravity.CENTER);
            cancelView.setText("取消");
            cancelView.setGravity(Gravity.CENTER);
            promptView.setTextColor(Color.parseColor("#B6000000"));

            doFeedbackView.setOnClickListener(this);
            cancelView.setOnClickListener(this);

            cancelView.setPadding(20, 0, 20, 10);
            doFeedbackView.setPadding(20, 0, 20, 10);

            LinearLayout bottomLayout = new LinearLayout(mContext);
            bottomLayout.setOrientation(LinearLayout.HORIZONTAL);
            bottomLayout.addView(doFeedbackView, textParam);
            bottomLayout.addView(cancelView, textParam);
            bottomLayout.setPadding(10, 10, 10, 10);

            dialogLayout.addView(titleView, centerParam);
            dialogLayout.addView(promptView, centerParam);
            dialogLayout.addView(bottomLayout, centerParam);

            int roundRadius = 15; // 圆角半径
            int strokeWidth = 5; // 边框宽度
            GradientDrawable backGround = new GradientDrawable();
            backGround.setColor(Color.WHITE);
            backGround.setCornerRadius(roundRadius);
            // Stroke and fill are both white, so the rounded corners show without a visible
            // border.
            backGround.setStroke(strokeWidth, Color.WHITE);
            //最重要的一行，窗口内容显示为我们设置的布局
            window.setContentView(dialogLayout);

            window.setBackgroundDrawable(backGround);

            ////一些展示和隐藏本Dialog的监听事件///////////
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    if (mOnDismissListener != null) {
                        // The wrapper forwards every dismissal, whatever triggered it, to the
                        // listener held in the field at that moment.
                        mOnDismissListener.onDismiss(dialog);
                    }
                }
            });

            dialog.show();
            if (mOnShowListener != null) {
                mOnShowListener.onShow(dialog);
            }
        }

    }


    /**
     * 显示完以后，对本Dialog做的操作
     * @param v 当前点击的View即"我要反馈"或者"取消"
     */
    @Override
    public void onClick(View v) {

        String tag = (String) v.getTag();
        if (tag != null) {
            if (tag.equals("doFeedbackView")) {
                // 需要截图
                DoScreenShot.shoot((Activity) mContext);

                // 跳转过去
                Intent intent = new Intent(mContext, ScreenShotActivity.class);
                mContext.startActivity(intent);

            }

        }
        // Reached for both buttons and for an untagged view, so every click closes the dialog.
        dialog.dismiss();
    }
}
