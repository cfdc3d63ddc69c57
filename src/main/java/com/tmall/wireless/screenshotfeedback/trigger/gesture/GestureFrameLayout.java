/*
 * Full-screen overlay that watches each touch for the press gesture and hands every other event to
 * the activity's own content. When the detector is valid and the gesture is reported, it opens the
 * screenshot dialog for the hosting activity and consumes the event. Otherwise the event goes to
 * the first child of its parent, which is treated as the activity content, and the overlay also
 * sizes itself to that view.
 */
package com.tmall.wireless.screenshotfeedback.trigger.gesture;

import android.app.Activity;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.tmall.wireless.screenshotfeedback.FeedbackOverallMgr;

public class GestureFrameLayout extends FrameLayout {

    private PressGesture pressGesture;
    private View activityContent;

    public GestureFrameLayout(Context context) {
        super(context);
        pressGesture = new PressGesture(FDGestureDetector.getFingerCount(), FDGestureDetector.getLongPressTime());
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        boolean result;
        // PressGesture only sees events while the detector is valid, because the && skips onTouch
        // otherwise.
        if (FDGestureDetector.isValid() && pressGesture.onTouch(ev)) {
            FeedbackOverallMgr.getInstance().showScreenShotDialog((Activity)getContext());
            result = true;
        } else {
            if (activityContent == null) {
                activityContent = ((ViewGroup) getParent()).getChildAt(0);
            }
            result = activityContent.dispatchTouchEvent(ev);
        }

        return result;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (activityContent == null) {
            activityContent = ((ViewGroup) getParent()).getChildAt(0);
        }
        setMeasuredDimension(activityContent.getMeasuredWidth(),activityContent.getMeasuredHeight());
    }
}
