/*
 * Shows a full-size dimmed layer with a centred text field and a done button at the top right,
 * used to type or edit one piece of text. beginAddText fills the field with an existing
 * TextAction's text, or empties it for a new one, sets the colour, shows the layer and asks for
 * the keyboard. The done button or any outside call to notifyFinishEdit hides the layer and the
 * keyboard, then passes the TextAction being edited (null for new text), the trimmed text and the
 * current colour to the StopAddTextListener. Colour picks during editing recolour the field and
 * the result.
 */
package com.alibaba.mobileim.kit.photodeal.widget;

import com.alibaba.mobileim.kit.photodeal.DealListeners;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.alibaba.mobileim.kit.photodeal.dealaction.TextAction;
import com.briretec.bbclient.android.R;

/**
 * 文字输入层：盖在画布上的输入框与“完成”，结束时把文字交给文字层。
 */
public class EditTextActionLayout extends FrameLayout implements DealListeners.BeginAddTextListener, DealListeners.ColorPickListener {


    private final EditText mEdit;
    private final TextView mDone;
    private DealListeners.StopAddTextListener mStopAddTextListener;
    private TextAction mEditing;
    private int mColor = ColorPickBox.DEFAULT_COLOR;

    public EditTextActionLayout(Context context) {
        this(context, null);
    }

    public EditTextActionLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Being clickable makes the layer take every touch, so nothing underneath reacts while
        // typing.
        setBackgroundColor(0xAA000000);
        setClickable(true);
        mEdit = new EditText(context);
        mEdit.setId(R.id.photo_deal_edit_text);
        mEdit.setBackgroundColor(Color.TRANSPARENT);
        mEdit.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
        mEdit.setGravity(Gravity.CENTER);
        addView(mEdit, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        mDone = new TextView(context);
        mDone.setId(R.id.photo_deal_edit_done);
        mDone.setText(R.string.aliwx_photo_deal_done);
        mDone.setTextColor(Color.WHITE);
        mDone.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        // 12dp of padding on each side enlarges the done button's tap area.
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        mDone.setPadding(pad, pad, pad, pad);
        mDone.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                notifyFinishEdit();
            }
        });
        addView(mDone, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.RIGHT));
    }

    public void setmStopAddTextListener(DealListeners.StopAddTextListener l) {
        mStopAddTextListener = l;
    }

    public EditText getEditText() {
        return mEdit;
    }

    @Override
    public void beginAddText(TextAction editing, int color) {
        // A null here marks the edit as new text rather than a change to an existing one.
        mEditing = editing;
        mColor = color;
        mEdit.setText(editing == null ? "" : editing.text);
        // Puts the cursor after any existing text.
        mEdit.setSelection(mEdit.getText().length());
        mEdit.setTextColor(color);
        setVisibility(VISIBLE);
        // Focus comes first because the keyboard is shown for the focused view.
        mEdit.requestFocus();
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(mEdit, 0);
        }
    }

    /** Ends an edit under way (if any) and hands its text over. */
    public void notifyFinishEdit() {
        // Does nothing when the layer is already hidden, so the listener hears of each edit only
        // once.
        if (getVisibility() != VISIBLE) {
            return;
        }
        setVisibility(GONE);
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(mEdit.getWindowToken(), 0);
        }
        // The edit is cleared before the listener runs, so an edit the listener starts from the
        // callback is not wiped out afterwards.
        TextAction editing = mEditing;
        mEditing = null;
        if (mStopAddTextListener != null) {
            // Trimming turns whitespace-only input into an empty string, which StickerView treats
            // as removing or not adding text.
            mStopAddTextListener.stopAddText(editing, mEdit.getText().toString().trim(), mColor);
        }
    }

    @Override
    public void onColorPick(int color) {
        // Kept so the colour chosen mid-edit is the one handed over on finish.
        mColor = color;
        mEdit.setTextColor(color);
    }
}
