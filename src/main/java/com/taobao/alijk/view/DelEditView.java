/*
 * Wraps an EditText and a delete ImageView, inflated from one layout, in a RelativeLayout, and
 * passes most setters straight to those two children. A private TextWatcher installed in init
 * forwards every callback to the optional caller watcher. It then shows the delete button only
 * while the text is non-empty and the view is clickable, and cuts text longer than mMaxLength.
 * Tapping the delete button empties the field, which runs the same watcher and so hides the button
 * again. setClickable and setEnabled switch the field between editable and read-only by changing
 * its focus and input type.
 */
package com.taobao.alijk.view;

import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.briretec.bbclient.android.R;

public class DelEditView extends RelativeLayout implements View.OnClickListener {
    private EditText mEtContent;
    private ImageView mIvDel;
    /**
     * Upper bound on text length, applied only by the watcher in init; characters beyond it are
     * cut on the next text change.
     */
    private int mMaxLength = 35;
    private boolean mHasDelBtn = true;
    private TextWatcher mTextWatcher;
    private boolean mClickable = true;

    public DelEditView(Context context) {
        super(context);
        init();
    }

    public DelEditView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public DelEditView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public void setHint(String hint) {
        mEtContent.setHint(hint);
    }

    public void setHintTextColor(int color) {
        mEtContent.setHintTextColor(color);
    }

    /**
     * The new limit takes effect on the next edit; text already longer than it is not cut until
     * then.
     */
    public void setMaxLength(int length) {
        mMaxLength = length;
    }

    public void setText(String string) {
        mEtContent.setText(string);
    }

    public String getText() {
        return mEtContent.getText().toString();
    }

    public void setTextColor(int color) {
        mEtContent.setTextColor(color);
    }

    public void setTextSize(int size) {
        mEtContent.setTextSize(size);
    }

    public void setTextbackground(int resid) {
        mEtContent.setBackgroundResource(resid);
    }

    public void setDelDrawable(int resid) {
        mIvDel.setImageResource(resid);
    }

    public void setDelDrawablePadding(int left, int top, int right, int bottom) {
        mIvDel.setPadding(left, top, right, bottom);
    }

    /**
     * When false, the watcher leaves the delete button's visibility as it is.
     */
    public void setHasDelBtn(boolean hasDelBtn) {
        mHasDelBtn = hasDelBtn;
    }

    public void setInputType(int type) {
        mEtContent.setInputType(type);
    }

    /**
     * Only one caller watcher is kept, and a new call replaces the previous one. It gets each
     * event before the length cut, so it can see text longer than the limit.
     */
    public void setTextWatcher(TextWatcher textWatcher) {
        mTextWatcher = textWatcher;
    }

    public void setSelection(int index) {
        mEtContent.setSelection(index);
    }

    private void init() {
        View view = inflate(getContext(), R.layout.jk_view_del_edit, this);
        mEtContent = (EditText) view.findViewById(R.id.content_edit);
        mIvDel = (ImageView) view.findViewById(R.id.button_del);

        mEtContent.addTextChangedListener(
                new TextWatcher() {

                    @Override
                    public void afterTextChanged(Editable edt) {
                        if (mTextWatcher != null) {
                            mTextWatcher.afterTextChanged(edt);
                        }

                        if (mHasDelBtn) {
                            if (edt.length() > 0 && mClickable) {
                                mIvDel.setVisibility(View.VISIBLE);
                            } else {
                                mIvDel.setVisibility(View.GONE);
                            }

                            postInvalidate();
                        }

                        // Setting the cut text runs afterTextChanged again, now with a length
                        // equal to the limit, so the cut stops after one pass. Example: with the
                        // default 35, pasting 40 characters leaves the first 35 and puts the caret
                        // at 35.
                        if (edt.length() > mMaxLength) {
                            mEtContent.setText(edt.subSequence(0, mMaxLength));
                            mEtContent.setSelection(mMaxLength);
                        }
                    }

                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                        if (mTextWatcher != null) {
                            mTextWatcher.beforeTextChanged(s, start, count, after);
                        }
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        if (mTextWatcher != null) {
                            mTextWatcher.onTextChanged(s, start, before, count);
                        }
                    }
                }
        );

        mIvDel.setOnClickListener(this);
    }

    @Override
    public void setClickable(boolean clickable) {
        // Also read by the watcher, so while this is false the delete button is hidden on the next
        // text change.
        mClickable = clickable;
        if (!clickable) {
            mEtContent.clearFocus();
            // TYPE_NULL stops the soft keyboard from editing the field.
            mEtContent.setInputType(InputType.TYPE_NULL);//关闭软键盘
        } else {
            mEtContent.setFocusableInTouchMode(true);
            mEtContent.requestFocus();
            mEtContent.setFocusable(true);
            // Overwrites any type set through setInputType with plain text.
            mEtContent.setInputType(InputType.TYPE_CLASS_TEXT); //弹出软键盘
            showIMM(mEtContent);
        }
    }

    public static void showIMM(final View editText) {
        UiHelper.showIMM(editText);
    }

    public EditText getEditText() {
        return mEtContent;
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // Enabling returns here, so the text color, input type and delete button set while
        // disabled are left as they are.
        if (enabled) {
            return;
        }
        if (getContext() != null && getContext().getResources() != null) {
            mEtContent.setTextColor(getContext().getResources().getColor(R.color.selvodor_ui_color_gray_999999));
        }
        setClickable(false);
        mIvDel.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        final int id = v.getId();
        if (id == R.id.button_del) {
            // Clearing triggers afterTextChanged with length 0, which hides the button when
            // mHasDelBtn is true.
            mEtContent.setText("");
        }
    }
}
