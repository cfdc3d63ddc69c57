/*
 * Builds and shows the app's alert dialogs, toasts and waiting dialogs. The showDialog overloads
 * all go through createDialog. It uses the stylized builder from HoloAlertBuilderFactory, adds a
 * negative button only when a listener is given, and stops touches outside from dismissing the
 * dialog. The showToast overloads all end in showToast(String, int), which reuses the single
 * static Toast in theToast and builds it from the application context, not from any Context
 * argument. The get, create and onCreate methods return their dialogs unshown, while the show
 * methods call show themselves.
 */
package com.taobao.alijk.utils;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.briretec.bbclient.android.R;
import com.taobao.selvodor.GlobalConfig;
import com.taobao.selvodor.uihelper.HoloAlertBuilderFactory;
import com.taobao.alijk.view.iconfont.IconFont;
import com.taobao.diandian.util.StringUtils;

public class MessageUtils {
    /**
     * Shared by every showToast call and created on first use. It is rebuilt only when it is
     * missing, when its view is gone, or when setText throws.
     */
    private static Toast theToast = null;

    public static void showDialog(Context ctx, String title, String message,
            DialogInterface.OnClickListener listener1,
            DialogInterface.OnClickListener listener2) {
        // The Cancel button appears only if listener2 is non-null, because createDialog leaves it
        // out for a null listener.
        createDialog(ctx, title, message, R.string.ddt_confirm, listener1,
                R.string.ddt_cancel, listener2).show();
    }

        public static void showDialog(Context ctx, String title, String message, int positiveBtnText, int negativeBtnText,
                DialogInterface.OnClickListener listener1, DialogInterface.OnClickListener listener2) {
        // The button texts are string resource ids. 0 or a negative id falls back to the default
        // confirm or cancel string.
        createDialog(ctx, title, message, positiveBtnText, listener1,
                negativeBtnText, listener2).show();
    }

    public static void showCustomeDialog(Context ctx, String title,
            int customViewId, String positiveBtnText, String negativeBtnText,
            DialogInterface.OnClickListener listener, boolean cancelable) {
        // Because the layout is inflated with a null parent, layout parameters on its root view
        // are not applied.
        View view = LayoutInflater.from(ctx).inflate(customViewId, null);
        showCustomDialog(ctx, title, view, positiveBtnText, negativeBtnText,
                listener, cancelable);
    }

    public static void showCustomDialog(Context ctx, String title,
            View customView, String positiveBtnText, String negativeBtnText,
            DialogInterface.OnClickListener listener, boolean cancelable) {

        AlertDialog.Builder builder = HoloAlertBuilderFactory
                .createStylizedBuilder(ctx);
        // One listener serves both buttons, so it has to tell them apart by its which argument.
        // The negative button is added only when negativeBtnText is non-empty.
        builder.setTitle(title).setView(customView)
                .setPositiveButton(positiveBtnText, listener)
                .setCancelable(cancelable);
        if (!TextUtils.isEmpty(negativeBtnText)) {
            builder.setNegativeButton(negativeBtnText, listener);
        }
        builder.create().show();

    }

    /**
     * 显示对话框
     * 
     * @param context
     * @param strTitle
     *            标题
     * @param strText
     *            文字内容
     * @param listener
     *            确认按钮回调
     * @param showNegative
     *            是否显示取消按钮
     */
    public static void showDialog(Context context, String strTitle,
            String strText, DialogInterface.OnClickListener listener,
            boolean showNegative) {
        DialogInterface.OnClickListener cancelListener = null;
        // This listener must exist, because createDialog adds the negative button only when one is
        // given. Passing 0 as its id gives the button the default cancel text.
        if (showNegative) {
            cancelListener = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            };
        }
        createDialog(context, strTitle, strText, R.string.ddt_confirm, listener, 0,
                cancelListener).show();
    }

    public static void showDialog(Context context, String strTitle,
                                  String strText, DialogInterface.OnClickListener listener, int resId,
                                  boolean showNegative) {
        DialogInterface.OnClickListener cancelListener = null;
        if (showNegative) {
            cancelListener = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            };
        }
        // Works like the overload above, but resId sets the positive button text; 0 falls back to
        // the default confirm string.
        createDialog(context, strTitle, strText, resId, listener, 0,
                cancelListener).show();
    }

        public static AlertDialog createDialog(Context context, String title,
            CharSequence msg, int nPositiveBtn, DialogInterface.OnClickListener onClickListener,
                                           int nNegativeBtn,
            DialogInterface.OnClickListener onCancelListener) {

        AlertDialog.Builder dialog = HoloAlertBuilderFactory
                .createStylizedBuilder(context);
        if (onCancelListener != null) {
            // Without a cancel listener there is no negative button at all, whatever nNegativeBtn
            // is.
            dialog.setNegativeButton(nNegativeBtn > 0 ? nNegativeBtn
                    : R.string.ddt_cancel, onCancelListener);
        }
        dialog.setPositiveButton(nPositiveBtn > 0 ? nPositiveBtn
                : R.string.ddt_confirm, onClickListener);
        // A null or empty title leaves the dialog title unset.
        if(!StringUtils.isEmpty(title)) {
        	dialog.setTitle(title);
        }
        dialog.setMessage(msg);
        AlertDialog d = dialog.create();
        // Touches outside the dialog do not dismiss it.
        d.setCanceledOnTouchOutside(false);
        return d;
    }


    public final static void showToast(int id, int duration) {
        // The string is resolved through the application context, so no Activity is needed.
        String toastString = GlobalConfig.getApplication().getApplicationContext().getString(id);
        showToast(toastString, duration);
    }

    public final static void showToast(Context context, java.lang.String toastString) {
        // The context argument is ignored, and the duration is always LENGTH_LONG.
        showToast(toastString, Toast.LENGTH_LONG);
    }

    public final static void showToast(String toastString, int duration) {
        // duration matters only when a new Toast is created here. A reused toast keeps the
        // duration it was made with, so one first shown with LENGTH_SHORT stays short even when
        // LENGTH_LONG is asked for later.
        if (theToast == null || theToast.getView() == null) {
            theToast = Toast.makeText(GlobalConfig.getApplication().getApplicationContext(), "", duration);
        }

        // If setText throws on the reused toast, a new toast is made with the current duration and
        // replaces it in theToast.
        try {
            theToast.setText(toastString);
        } catch (Exception ex) {
            theToast = Toast.makeText(GlobalConfig.getApplication().getApplicationContext(), "", duration);
            theToast.setText(toastString);
        }
        theToast.show();
    }

    public final static void showToast(int nMessageResourceId) {
        // This goes through showToast(String), so a blank resource string is replaced by the
        // default network-failure text.
        showToast(GlobalConfig.getApplication().getApplicationContext().getString(nMessageResourceId));
    }

    public final static void showToast(String sMessage) {

        String tips = "网络连接失败，请稍候再试";

        // A null, empty or whitespace-only message is replaced by the fixed network-failure text.
        // A non-blank message is shown untrimmed.
        if (sMessage != null && !StringUtils.isEmpty(sMessage.trim())) {
            tips = sMessage;
        }
        showToast(GlobalConfig.getApplication().getApplicationContext(), tips);
    }
    public static ProgressDialog getProgressDialog(Context mContext,
            int requestTitle) {
        ProgressDialog progressDialog = new ProgressDialog(mContext);
        // This version explicitly allows cancelling with the back key; the String version below
        // leaves cancelable unset.
        progressDialog.setMessage(mContext.getString(requestTitle));
        progressDialog.setIndeterminate(true);
        progressDialog.setCancelable(true);
        return progressDialog;
    }

    public static ProgressDialog getProgressDialog(Context mContext,
            String requestTitle) {
        ProgressDialog progressDialog = new ProgressDialog(mContext);
        progressDialog.setMessage(requestTitle);
        progressDialog.setIndeterminate(true);
        return progressDialog;
    }

    /**
     * 显示等待的 Dialog
     */
    public static Dialog onCreateDialog(Context mContext, String loading_title) {
        Dialog dialog = new Dialog(mContext, R.style.tc_dialogTheme);
        dialog.setContentView(R.layout.ddt_app_progress_dialog);
        TextView tv = (TextView) dialog.findViewById(R.id.progress_dialog_message);
        tv.setText(loading_title);
        // The dialog cannot be cancelled with the back key, so the caller has to dismiss it when
        // loading ends.
        dialog.setCancelable(false);
        return dialog;
    }

    public static Dialog createAlertDialog(Context context, int unicodeId, String txt) {
        Dialog dialog = new Dialog(context, R.style.tc_dialogTheme);
        dialog.setContentView(R.layout.ddt_alert_dialog);
        IconFont icon = (IconFont) dialog.findViewById(R.id.attention_alert_star);
        TextView text = (TextView) dialog.findViewById(R.id.attention_alert_text);
        // Both views come from the ddt_alert_dialog layout, and the dialog is returned unshown.
        icon.setText(unicodeId);
        text.setText(txt);
        return dialog;
    }
 
    public static Dialog createTipDialog(Context ctx, String title, String tips, String txt) {
        final Dialog dialog = new Dialog(ctx, R.style.fd_translucent);
        // Once the content is set, a click anywhere on attention_layout dismisses the dialog.
        dialog.setContentView(R.layout.selvodor_tip_dialog);
        ((View)dialog.findViewById(R.id.attention_layout)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        TextView mTvTitle = (TextView) dialog.findViewById(R.id.attention_tip_title);
        TextView mTvTip = (TextView) dialog.findViewById(R.id.attention_tip_tip);
        TextView text = (TextView) dialog.findViewById(R.id.attention_tip_content);
        mTvTitle.setText(title);
        // The tip line is hidden when tips is empty.
        if(TextUtils.isEmpty(tips)){
        	mTvTip.setVisibility(View.GONE);
        } else {
        	mTvTip.setVisibility(View.VISIBLE);
        	mTvTip.setText(tips);
        }
        text.setText(txt);
        return dialog;
    }

    public static void showScrollDialog(Context ctx, String title, String subtitle, String content,
            String positiveText, final DialogInterface.OnClickListener positiveOnClickListener,
                                        String negativeText,
            final DialogInterface.OnClickListener negativeOnClickListener) {
        final AlertDialog myDialog = new AlertDialog.Builder(ctx).create();
        // show() has to run before the window content is replaced, because AlertDialog installs
        // its own layout when it is first shown and would overwrite content set earlier.
        myDialog.show();
        final Window window = myDialog.getWindow();
        window.setBackgroundDrawableResource(R.drawable.transparent);
        window.setContentView(R.layout.selvodor_common_scroll_alert_dialog);
        TextView titleTv = (TextView) window.findViewById(R.id.selvodor_common_title);
        titleTv.setText(title);
        TextView subtitleTv = (TextView) window.findViewById(R.id.selvodor_common_subtitle);
        if (!TextUtils.isEmpty(subtitle)) {
            subtitleTv.setVisibility(View.VISIBLE);
            subtitleTv.setText(subtitle);
        } else {
            subtitleTv.setVisibility(View.GONE);
        }
        TextView contentTv = (TextView) window.findViewById(R.id.selvodor_common_content);
        contentTv.setText(content);
        Button positiveBtn = (Button) window.findViewById(R.id.selvodor_common_submit);
        // An empty positiveText keeps the label defined in the layout; negativeText below works
        // the same way.
        if (!TextUtils.isEmpty(positiveText)) {
            positiveBtn.setText(positiveText);
        }
        positiveBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            	// A given listener receives 1 for the positive button and 0 for the negative one,
            	// not the DialogInterface button constants. The dialog is not dismissed for it, so
            	// the listener has to dismiss it.
            	if(positiveOnClickListener != null) {
            		positiveOnClickListener.onClick(myDialog, 1);
            	} else {
            		myDialog.dismiss();	
            	}
            }
        });
        Button negativeBtn = (Button) window.findViewById(R.id.selvodor_common_cancel);
        if (!TextUtils.isEmpty(negativeText)) {
        	negativeBtn.setText(negativeText);
        }
        negativeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            	if(negativeOnClickListener != null) {
            		negativeOnClickListener.onClick(myDialog, 0);
            	} else {
            		myDialog.dismiss();	
            	}
            }
        });
        WindowManager.LayoutParams lp = window.getAttributes();
        DisplayMetrics d = ctx.getResources().getDisplayMetrics(); // 获取屏幕尺寸
        // The height is set to 80% of the screen whatever the content, so a 1920 px screen gives
        // 1536 px.
        lp.height = (int) (d.heightPixels * 0.8); // 高度改成屏幕的0.8
        window.setAttributes(lp);
    }
   
}
