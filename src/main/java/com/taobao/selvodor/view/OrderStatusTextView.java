/*
 * A status-bar button label that keeps the title it was given next to its displayed text, so the
 * bar can tell the buttons apart.
 */
package com.taobao.selvodor.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.briretec.bbclient.android.R;
import com.taobao.selvodor.utils.Utils;

@SuppressLint("AppCompatCustomView")
public class OrderStatusTextView extends TextView {
    public OrderStatusTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public OrderStatusTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Only this constructor, which the status bar uses when it adds buttons in code, applies the
     * look: 10dp margins, an 80dp width, centred text and the circle_gray_bg_30 background. The
     * 13dp text size is converted to pixels and set in pixel units, so it follows screen density
     * but not the user's font scale.
     */
    public OrderStatusTextView(Context context) {
        super(context);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins(Utils.dip2px(context, 10),
                Utils.dip2px(context, 10),
                Utils.dip2px(context, 10),
                Utils.dip2px(context, 10));
        setWidth(Utils.dip2px(context, 80));
        setGravity(Gravity.CENTER);
        setBackgroundResource(R.drawable.circle_gray_bg_30);
        setLayoutParams(params);
        setTextSize(TypedValue.COMPLEX_UNIT_PX, Utils.dip2px(context, 13));
        setBackgroundResource(R.drawable.circle_gray_bg_30);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

    }

    /**
     * Kept apart from getText so the bar can match the exact title it assigned; setTextValue
     * updates both.
     */
    private String textValue;
    public void setTextValue(String text) {
        textValue = text;
        setText(text, BufferType.NORMAL);
    }

    public String getTextValue() {
        return textValue;
    }
}
