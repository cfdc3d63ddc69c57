/*
 * Stand-in for the IM kit's grid-template renderer: lays the Box tree out in the container, a
 * grid unit being unitDp dp; images load through the kit's image view; a box with actions
 * carries them (tag R.id.template_item_action) and gets the click listener.
 */
package com.alibaba.mobileim.kit.template;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.alibaba.mobileim.fundamental.widget.WXNetworkImageView;
import com.alibaba.mobileim.gingko.model.message.template.Box;
import com.briretec.bbclient.android.R;

public class FlexGridViewManager {
    public static View getContentLayoutFromMsg(Context context, float unitDp, ViewGroup container, Box box, int position,
                                               boolean isSelf, View.OnClickListener listener, Object a, Object b, Object c) {
        if (box == null) {
            return null;
        }
        float unit = unitDp * context.getResources().getDisplayMetrics().density;
        View view = build(context, unit, box, listener);
        container.addView(view, new ViewGroup.LayoutParams(Math.round(box.w * unit),
                box.fitHeight ? ViewGroup.LayoutParams.WRAP_CONTENT : Math.round(box.h * unit)));
        return view;
    }

    private static View build(Context context, float unit, Box box, View.OnClickListener listener) {
        View view;
        if ("img".equals(box.cs)) {
            WXNetworkImageView image = new WXNetworkImageView(context);
            if (box.url != null) {
                image.setIMImageUrl(box.url);
            }
            view = image;
        } else if ("txt".equals(box.cs)) {
            TextView text = new TextView(context);
            text.setText(box.text);
            if (box.textColor != null) {
                text.setTextColor(Color.parseColor(box.textColor));
            }
            if (box.textSize > 0) {
                text.setTextSize(android.util.TypedValue.COMPLEX_UNIT_PX, box.textSize * unit);
            }
            view = text;
        } else {
            FrameLayout frame = new FrameLayout(context);
            for (Box child : box.children) {
                FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(Math.round(child.w * unit),
                        child.fitHeight ? ViewGroup.LayoutParams.WRAP_CONTENT : Math.round(child.h * unit));
                lp.leftMargin = Math.round(child.x * unit);
                lp.topMargin = Math.round(child.y * unit);
                frame.addView(build(context, unit, child, listener), lp);
            }
            view = frame;
        }
        if (box.bgColor != null) {
            GradientDrawable bg = new GradientDrawable();
            bg.setColor(Color.parseColor(box.bgColor));
            bg.setCornerRadius(box.radius * unit);
            view.setBackground(bg);
        }
        if (!box.actions.isEmpty()) {
            view.setTag(R.id.template_item_action, box.actions);
            view.setOnClickListener(listener);
        }
        return view;
    }
}
