/*
 * Shows a caller-supplied view as a dialog stretched to the full display width, placed at a y
 * offset equal to the display height, and not closed by touches outside it. Callers create it,
 * call init with the layout before show, and may call onDestroy afterwards to release the stored
 * context.
 */
package com.taobao.ecoupon.view.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import com.briretec.bbclient.android.R;

public class BottomCommonDialog extends Dialog {

    private Context context;

    public BottomCommonDialog(Context context) {
        this(context, R.style.BaseDialog);
    }

    private BottomCommonDialog(Context context, int style) {
        super(context, style);
        this.context = context;
    }

    public void init(View dialogLayout){
        LayoutInflater.from(context);
        setContentView(dialogLayout);
        int w = getWinWidth(context);
        int h = getWinHeight(context);
        // The current window attributes are read, changed and written back with setAttributes so
        // the new width and y offset take effect.
        WindowManager.LayoutParams plone = getWindow().getAttributes();
        plone.width = w;
        plone.y = h;
        getWindow().setAttributes(plone);
        setCanceledOnTouchOutside(false);
    }

    public void setOnConfirmListener(OnConfirmListener listener){
        this.listener = listener;
    }

    private OnConfirmListener listener;

    public interface OnConfirmListener{
        void onConfirm(int choice);
    }

    public int getWinWidth(Context context){
        WindowManager w = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
        return (int)w.getDefaultDisplay().getWidth();
    }

    public int getWinHeight(Context context){
        WindowManager w = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
        return (int)w.getDefaultDisplay().getHeight();
    }

    @Override
    public void show() {
        super.show();
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    /**
     * After this, init or either size getter with the stored context would throw a
     * NullPointerException when calling getSystemService.
     */
    public void onDestroy() {
        context = null;
    }

}
