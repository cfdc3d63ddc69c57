/*
 * Shows centered custom toasts, either plain text or text with a success or failure icon, built
 * from string values or string resources. Each public entry point checks its inputs. It then
 * builds the toast directly when already on the main thread, or posts the same work to a static
 * Handler bound to the main looper. Every path ends in makeText or makeFeedback, which inflate a
 * fresh view and create a new Toast on every call.
 */
package com.taobao.qui.component;

import android.content.Context;
import android.content.res.Resources;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.briretec.bbclient.android.R;

public class CoToast {

    /**
     * Bound to the main looper when the class loads, so any thread can post toast work that has to
     * run on the UI thread.
     */
    private static Handler handler = new Handler(Looper.getMainLooper());

    public static void showNoNetwork (Context context) {
        showShort(context, R.string.qui_toast_no_network);
    }

    public static void showNoData (Context context) {
        showShort(context, R.string.qui_toast_no_data);
    }

    public static void showShort (Context context, String tips) {
        show(context, Toast.LENGTH_SHORT, tips);
    }

    /**
     * resID is passed on unchecked. With no params the plain string is used; otherwise it is
     * formatted with them.
     */
    public static void showShort (Context context, int resID, Object... params) {
        show(context, Toast.LENGTH_SHORT, resID, params);
    }

    public static void showLong (Context context, String tips) {
        show(context, Toast.LENGTH_LONG, tips);
    }

    public static void showLong (Context context, int resID, Object... params) {
        show(context, Toast.LENGTH_LONG, resID, params);
    }

    /**
     * Show feedback Toast with resId
     *
     * @param context Context
     * @param resId   string resource id
     * @param success show success icon or failed icon
     */
    public static void feedback(final Context context, final int resId, final boolean success) {
        // A null context or a non-positive ID shows nothing instead of throwing.
        if (context == null || resId <= 0) {
            return;
        }

        if (isMainThread()) {
            makeFeedback(context, Toast.LENGTH_SHORT, context.getResources().getString(resId), success);
        } else {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // Off the main thread, the string is resolved inside the posted task, on the
                    // main thread.
                    makeFeedback(context, Toast.LENGTH_SHORT, context.getResources().getString(resId), success);
                }
            });
        }
    }

    /**
     * Show feedback Toast with text
     *
     * @param context Context
     * @param res     text to show
     * @param success show success icon or failed icon
     */
    public static void feedback(final Context context, final String res, final boolean success) {
        if (context == null || res == null) {
            return;
        }

        if (isMainThread()) {
            makeFeedback(context, Toast.LENGTH_SHORT, res, success);
        } else {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    makeFeedback(context, Toast.LENGTH_SHORT, res, success);
                }
            });
        }
    }

    private static void show (final Context context, final int duration, final String tips) {
        // Null or empty text is dropped, so an empty toast is never shown.
        if (context == null || tips == null || tips.length() == 0) return;
        if (isMainThread()) {
            makeText(context, duration, tips);
        } else {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    makeText(context, duration, tips);
                }
            });
        }
    }

    private static void show (final Context context, final int duration, int resID, final Object... params) {
        if (context == null) return;

        final Resources resources = context.getResources();
        if (resources == null) return;

        // The string is resolved on the calling thread before any post. Example: a resource "%d
        // items" with params {3} gives "3 items". With no params the text is taken as is, so a
        // literal % in it is not read as a format.
        final String res =  (params != null && params.length > 0) ? resources.getString(resID, params) : resources.getString(resID);

        if (isMainThread()) {
            makeText(context, duration, res);
        } else {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    makeText(context, duration, res);
                }
            });
        }
    }

    private static void makeText(Context context, int duration, String tips) {
        Toast toast = new Toast(context);
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with a null root, so layout attributes on the toast layout's root are not
        // applied from any parent.
        View view = inflater.inflate(R.layout.qui_toast, null);

        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setDuration(duration);
        toast.setView(view);

        TextView textView = (TextView) view.findViewById(R.id.txt_toast);
        textView.setText(tips);

        toast.show();
    }

    private static void makeFeedback(Context context, int duration, String res, boolean success) {
        Toast toast = new Toast(context);
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.qui_feedback, null);

        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setDuration(duration);
        toast.setView(view);

        ImageView image = (ImageView) view.findViewById(R.id.image);
        image.setImageResource(success ? R.drawable.qui_feedback_success : R.drawable.qui_feedback_fail);

        TextView textView = (TextView) view.findViewById(R.id.txt_toast);
        textView.setText(res);

        toast.show();
    }

    /**
     * Threads without a Looper get null here and count as off the main thread, which routes their
     * work through the handler.
     */
    private static boolean isMainThread () {
        return Looper.myLooper() == Looper.getMainLooper();
    }
}
