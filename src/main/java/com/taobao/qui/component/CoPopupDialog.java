/*
 * Builds a full-width popup dialog anchored to the bottom of the screen. A builder collects a
 * title, an optional body view, a button label and a button listener, and build inflates a fixed
 * layout into a new dialog. When the left button is pressed, the wrapper listener installed in
 * build calls the dialog's own onClick, which hides it, and then runs the caller's listener.
 * Outside this package the dialog is obtained only through the builder, since its constructor is
 * package-private.
 */
package com.taobao.qui.component;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.briretec.bbclient.android.R;

public class CoPopupDialog extends Dialog implements View.OnClickListener {

    CoPopupDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.button_left) {
            hide();
        }
    }

    public static Builder builder() {
        return new Builder();
    }

    public static class Builder {

        private String title;
        private View contentView;
        private String actionText;
        private View.OnClickListener onClickListener;

        private Builder() {
        }

        public Builder title(String title) {
            this.title = title;
            return this;
        }

        public Builder contentView(View contentView) {
            this.contentView = contentView;
            return this;
        }

        public Builder actionText(String text) {
            this.actionText = text;
            return this;
        }

        public Builder actionListener(View.OnClickListener listener) {
            this.onClickListener = listener;
            return this;
        }

        /**
         * Builder fields are read only when build runs, so setters called afterwards do not affect
         * a dialog already built; each call creates a new dialog and inflates a fresh layout.
         */
        public CoPopupDialog build(Context context) {
            // ui
            final CoPopupDialog dialog = new CoPopupDialog(context, R.style.AlertDialog);

            LayoutInflater inflater = LayoutInflater.from(context);
            View view = inflater.inflate(R.layout.qui_pop_dialog, null);

            dialog.setContentView(view);

            Window dialogWindow = dialog.getWindow();
            dialogWindow.setGravity(Gravity.BOTTOM);
            dialogWindow.setWindowAnimations(R.style.PopupDialog_Animation);

            TextView textView = (TextView) view.findViewById(R.id.text_title);
            // A null title is passed straight to setText, which shows an empty label.
            textView.setText(title);

            if (contentView != null) {
                FrameLayout container = (FrameLayout) view.findViewById(R.id.content_view);
                container.addView(contentView);
            }

            // The dialog itself handles the button click, then the caller's action listener runs.
            View buttonLeft = view.findViewById(R.id.button_left);
            // Without actionText the button keeps the label from the layout.
            if (actionText != null) {
                ((TextView) buttonLeft).setText(actionText);
            }
            // Copied into a final local, so the anonymous listener keeps the value the field had
            // at build time.
            final View.OnClickListener actionListener = onClickListener;
            buttonLeft.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.onClick(v);
                    if (actionListener != null) {
                        actionListener.onClick(v);
                    }
                }
            });

            // set attr
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            // Width is the full screen width in pixels and height wraps the content, so together
            // with bottom gravity the dialog spans the bottom edge.
            lp.x = 0;
            lp.width = context.getResources().getDisplayMetrics().widthPixels;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            dialogWindow.setAttributes(lp);

            return dialog;
        }
    }
}
