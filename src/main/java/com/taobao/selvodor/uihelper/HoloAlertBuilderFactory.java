/*
 * Builds AlertDialog builders that use the app dialog theme. The stylized builder also restyles
 * the platform dialog's title, divider, content panel, message and buttons when the dialog is
 * first shown, finding those views by their android resource names. A caller's OnShowListener is
 * chained so it runs first, and styling follows in a finally block. Any exception during styling
 * is swallowed, leaving the dialog with the look it had reached.
 */
package com.taobao.selvodor.uihelper;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.briretec.bbclient.android.R;

public class HoloAlertBuilderFactory {
    public static AlertDialog.Builder createHoloBuilder(Context context) {
        AlertDialog.Builder builder = null;
        // The constructor that takes a theme needs API 11, so older systems get an unthemed
        // builder.
        if (Build.VERSION.SDK_INT >= 11) {
            builder = new AlertDialog.Builder(context,R.style.ddt_alert_dialog);
        } else {
            builder = new AlertDialog.Builder(context);
        }

        return builder;
    }

    public static StylizedAlertBuilder createStylizedBuilder(Context context) {
        StylizedAlertBuilder builder = new StylizedAlertBuilder(context);

        return builder;
    }

    public static class StylizedAlertBuilder extends AlertDialog.Builder{
        public StylizedAlertBuilder(Context context, int theme){
            super(context, theme);
        }

        public StylizedAlertBuilder(Context context){
            super(context, R.style.ddt_alert_dialog);
        }

        /**
         * Held only until create(), which hands it to the wrapper and clears it, so a listener set
         * once goes to the next dialog created.
         */
        private DialogInterface.OnShowListener mOnShowListener;

        /**
         * Stores the listener for create() to chain; the dialog's own listener slot is taken by
         * StylizedOnShowListener.
         */
        public void setOnShowListener(DialogInterface.OnShowListener onShowListener){
            mOnShowListener = onShowListener;
        }

        class StylizedOnShowListener implements DialogInterface.OnShowListener{
            /**
             * Guards against restyling when the same dialog is shown again.
             */
            boolean stylized = false;
            DialogInterface.OnShowListener onShowListener;
            AlertDialog d = null;
            StylizedOnShowListener(AlertDialog d, DialogInterface.OnShowListener onShowListener){
                this.d = d;
                this.onShowListener = onShowListener;
            }

            @Override
            public void onShow(DialogInterface dialog) {
                // try/finally makes styling run even if the caller's listener throws; that
                // exception still propagates after styling.
                try{
                    if (onShowListener != null){
                        onShowListener.onShow(dialog);
                    }
                } finally {
                    try{

                        if (!stylized){
                            int i = 0;
                            // Views of the platform layout are looked up by name; any view not
                            // found is skipped by the null checks below.
                            i = d.getContext().getResources().getIdentifier("android:id/alertTitle", null, null);
                            TextView title = (TextView)d.findViewById(i);
                            if (title != null){
                                title.setGravity(Gravity.CENTER);
                                title.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
                                // The title color comes from the builder's context, and the other
                                // resources come from the dialog's context.
                                title.setTextColor(getContext().getResources().getColor(R.color.jk_green));

                                // The minimum height goes on the title's parent container, 45dp
                                // converted through dp2px.
                                View v = ((View)title.getParent());
                                v.setMinimumHeight(HoloAlertBuilderFactory.dp2px(d.getContext(), 45));
                            }

                            i = d.getContext().getResources().getIdentifier("android:id/titleDivider", null, null);
                            View v = ((View)d.findViewById(i));
                            if (v != null){
                                v.setBackgroundColor(0xff23c2aa);
                                // This height is in raw pixels, not dp.
                                v.getLayoutParams().height = 2;
                            }

                            i = d.getContext().getResources().getIdentifier("android:id/contentPanel", null, null);
                            v = (View)d.findViewById(i);
                            if (v != null){
                                DisplayMetrics metrics = new DisplayMetrics();
                                WindowManager wm = (WindowManager) d.getContext().getSystemService(Context.WINDOW_SERVICE);
                                Display display = wm.getDefaultDisplay();
                                display.getMetrics(metrics);
                                ((View)v.getParent()).setMinimumWidth(metrics.widthPixels*4/5);
                            }

                            i = d.getContext().getResources().getIdentifier("android:id/message", null, null);
                            TextView message = (TextView)d.findViewById(i);
                            if (message != null){
                                message.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
                                message.setTextColor(0xff666666);
                                message.setGravity(Gravity.CENTER);
                                message.setMinimumHeight(HoloAlertBuilderFactory.dp2px(d.getContext(), 88));
                            }

                            i = d.getContext().getResources().getIdentifier("android:id/buttonPanel", null, null);
                            v = (ViewGroup)d.findViewById(i);
                            if (v != null && v instanceof ViewGroup){
                                int minHeight = HoloAlertBuilderFactory.dp2px(d.getContext(), 46);
                                // Every child of the first child of the button panel is cast to
                                // Button. Any other type throws and is caught below, so stylized
                                // stays false and the next show tries again.
                                ViewGroup buttons = (ViewGroup)((ViewGroup)v).getChildAt(0);
                                for(int j = 0; j < buttons.getChildCount(); j++){
                                    Button c = (Button)buttons.getChildAt(j);
                                    c.setMinimumHeight(minHeight);
                                    c.setTextColor(d.getContext().getResources().getColor(R.color.jk_tc_green));
                                    c.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
                                }
                            }

                            // Set only after every step has run without throwing.
                            stylized = true;
                        }
                    } catch(Exception ex){
                    }
                }
            }
        }

        @Override
        public AlertDialog create(){
            AlertDialog d = super.create();
            // The dialog's show listener slot holds the wrapper, which calls the caller's listener
            // itself.
            d.setOnShowListener(new StylizedOnShowListener(d, this.mOnShowListener));
            mOnShowListener = null;
            return d;
        }
    }

    /**
     * Rounds to the nearest pixel: at density 1.5, 45dp gives 67.5 + 0.5 = 68.
     */
    public static int dp2px(Context context, int dp){
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        DisplayMetrics displaymetrics = new DisplayMetrics();
        display.getMetrics( displaymetrics );

        return (int)((dp) * displaymetrics.density+0.5f);
    }
}
