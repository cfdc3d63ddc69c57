/*
 * Progress dialog that replaces the platform layout with its own spinning image and an optional
 * message. The layout is installed only in show, so a message set earlier is stored and applied
 * there, while calls made after show update the text view directly. dismiss stops the rotation
 * before closing.
 */
package com.taobao.qui.component;

import android.app.ProgressDialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.briretec.bbclient.android.R;

public class CoProgressDialog extends ProgressDialog {

    /**
     * One full turn every 1000 ms.
     */
    private final static int DURATION = 1000;

    private ImageView progressView;
    private TextView messageView;
    private CharSequence message;

    public CoProgressDialog(Context context) {
        super(context, R.style.ProgressDialog);
    }

    @Override
    public void setMessage(CharSequence message) {
        // The message is stored even before show, because messageView stays null until show looks
        // it up.
        this.message = message;
        if (messageView != null) {
            messageView.setVisibility(TextUtils.isEmpty(message) ? View.GONE : View.VISIBLE);
            messageView.setText(message);
        }
    }

    public void setMessage(int resId) {
        // A resource id of 0 or below is ignored and the previous message stays.
        if (resId > 0) {
            message = getContext().getString(resId);
            if (messageView != null) {
                messageView.setVisibility(TextUtils.isEmpty(message) ? View.GONE : View.VISIBLE);
                messageView.setText(message);
            }
        }
    }

    @Override
    public void show() {
        super.show();

        // The content is set after super.show; each show inflates the layout again and starts a
        // new animation.
        setContentView(R.layout.qui_progress_dialog);
        setCanceledOnTouchOutside(false);

        messageView = (TextView) this.findViewById(R.id.text_view);
        setMessage(message);

        progressView = (ImageView) this.findViewById(R.id.progress_bar);
        Animation an = new RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        an.setInterpolator(new LinearInterpolator());
        // A count of -1 repeats forever; the linear interpolator keeps the speed steady, and the
        // 0.5 pivots turn the image about its centre.
        an.setRepeatCount(-1);
        an.setFillAfter(true);
        an.setDuration(DURATION);
        progressView.startAnimation(an);
    }

    @Override
    public void dismiss() {
        // Clearing first stops the endless rotation; the null check covers dismiss before any
        // show.
        if (progressView != null) progressView.clearAnimation();
        super.dismiss();
    }
}
