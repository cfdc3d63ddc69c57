/*
 * Styles a radio button for one row of a settings menu. Styled attributes set its background, text
 * size, text color and horizontal padding. The standard radio circle is removed and a check
 * drawable is shown at the right edge instead. Its height comes from an attribute value, not from
 * its text.
 */
package com.taobao.qui.component.menuitem;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatRadioButton;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;

import com.briretec.bbclient.android.R;

/**
 * 设置下拉框单行RadioButton样式
 *
 */
public class CoMenuSubRadioButton extends AppCompatRadioButton {
    private int height;

    public CoMenuSubRadioButton(Context context) {
        this(context, null);
    }

    public CoMenuSubRadioButton(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.CoMenuRadioButtonStyle);
    }

    public CoMenuSubRadioButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttrs(context, attrs, defStyleAttr);
    }

    private void initAttrs(Context context, AttributeSet attrs, int defStyleAttr) {
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.CoMenuRadioButton, defStyleAttr,
                R.style.CoMenuRadioButtonTheme_Sub);

        Drawable background = ta.getDrawable(R.styleable.CoMenuRadioButton_setting_radio_button_background);
        Drawable drawableRight = ta.getDrawable(R.styleable.CoMenuRadioButton_setting_radio_button_drawable);
        // Zero when the attribute is absent, which makes onMeasure take the height from the
        // parent's spec instead.
        height = ta.getDimensionPixelSize(R.styleable.CoMenuRadioButton_setting_radio_button_height, 0);
        int textSize = ta.getDimensionPixelSize(R.styleable.CoMenuRadioButton_setting_radio_button_text_size, 0);
        int textColor = ta.getColor(R.styleable.CoMenuRadioButton_setting_radio_button_text_color, 0);
        int paddingLeft = ta.getDimensionPixelSize(R.styleable.CoMenuRadioButton_setting_radio_button_padding_left, 0);
        int paddingRight = ta.getDimensionPixelSize(R.styleable.CoMenuRadioButton_setting_radio_button_padding_right, 0);

        ta.recycle();

        // Without the default button drawable, the right-side compound drawable is the only check
        // indicator.
        setButtonDrawable(null);
        setBackgroundDrawable(background);

        if (drawableRight == null) {
            drawableRight = getResources().getDrawable(R.drawable.selector_bg_setting_radio);
        }
        // setCompoundDrawables needs bounds already set, so they are set to the drawable's minimum
        // size.
        drawableRight.setBounds(0, 0, drawableRight.getMinimumWidth(), drawableRight.getMinimumHeight());
        setCompoundDrawables(null, null, drawableRight, null);

        setGravity(Gravity.CENTER_VERTICAL);
        // textSize was read in pixels, so the unit is given as px to avoid scaling it a second
        // time.
        setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        setTextColor(textColor);
        setPadding(paddingLeft, 0, paddingRight, 0);

        setClickable(true);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // When no height attribute was set, the first spec size is stored in the field and reused
        // on every later measure; a first spec of 120 px fixes the height at 120 px. The width
        // takes the spec size whatever the mode.
        if (height == 0) {
            height = MeasureSpec.getSize(heightMeasureSpec);
        }
        setMeasuredDimension(width, height);
    }
}
