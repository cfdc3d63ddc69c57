/*
 * Detects a set number of fingers held down together and kept nearly still for a set time.
 * Tracking starts when the last required finger lands: each finger's position and id are saved,
 * and a delayed message is posted on the main looper. Lifting or adding a finger, a cancel, or
 * moving any finger too far removes that message. When the message fires, the press is marked
 * detected, and onTouch then reports true for every event until the next ACTION_DOWN.
 */
package com.tmall.wireless.screenshotfeedback.trigger.gesture;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.MotionEvent;

public class PressGesture {

    /**
     * Limit on squared distance in pixels, about 24 pixels of drift; for example, dx 20 and dy 15
     * give 625 and cancel, while dx 20 and dy 10 give 500 and do not.
     */
    private static final int TOUCH_SLOT = 600;

    private long mPressDuration;

    private boolean mIsTracking;
    private boolean mIsDetected;

    /**
     * One row per required finger, holding its start x, start y and pointer id.
     */
    private int[][] mPointers;

    private static final int INDEX_X = 0;
    private static final int INDEX_Y = 1;
    private static final int INDEX_ID = 2;
    private static final int POINTER_LENGTH = 3;

    private Handler mHandler;

    private static final int MSG_PRESS_DETECT = 0x0;

    public PressGesture(int pointerNum, long period) {
        mPointers = new int[pointerNum][POINTER_LENGTH];
        mPressDuration = period;
        // The main looper also dispatches view touch events, so the delayed callback and onTouch
        // change the flags on the same thread.
        mHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == MSG_PRESS_DETECT) {
                    onDetectPress();
                }
            }
        };
    }

    public boolean onTouch(MotionEvent ev) {
        int pointerCount = ev.getPointerCount();
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            mIsDetected = false;
        }

        // A detected press ignores everything until ACTION_DOWN resets it, and the start check
        // runs before the tracking check so a new press can begin while idle.
        if (mIsDetected) {
        } else if (isStartAction(action, pointerCount)) {
            onStartPress(ev);
        } else if (!mIsTracking) {
        } else if (isEndAction(action, pointerCount)) {
            cancelPress();
        } else if (isMoveAction(action, pointerCount)) {
            onMove(ev);
        }
        return mIsDetected;
    }

    private boolean isStartAction(int action, int pointerCount) {
        boolean result = false;
        if (mPointers.length == pointerCount) {
            if (pointerCount > 1) {
                result = (MotionEvent.ACTION_POINTER_DOWN == action);
            } else {
                result = (MotionEvent.ACTION_DOWN == action);
            }
        }
        return result;
    }

    private boolean isMoveAction(int action, int pointerCount) {
        return (mPointers.length == pointerCount && MotionEvent.ACTION_MOVE == action);
    }

    /**
     * ACTION_POINTER_UP still counts the lifting finger, so it matches no branch, and the cancel
     * comes with the next event that has fewer pointers.
     */
    private boolean isEndAction(int action, int pointerCount) {
        return (mPointers.length != pointerCount
                || MotionEvent.ACTION_UP == action
                || MotionEvent.ACTION_CANCEL == action);
    }

    private void onMove(MotionEvent ev) {
        if (isOutOfSlop(ev)) {
            cancelPress();
        }
    }

    private boolean isOutOfSlop(MotionEvent ev) {
        boolean result = false;
        int pointerNum = mPointers.length;
        for (int i = 0; i < pointerNum; i++) {
            int[] pointer = mPointers[i];
            int index = ev.findPointerIndex(pointer[INDEX_ID]);
            int slop = distanceSquare(pointer[INDEX_X], pointer[INDEX_Y],
                    ev.getX(index), ev.getY(index));
            result = (slop > TOUCH_SLOT);
            if (result) {
                break;
            }
        }
        return result;
    }

    public static final int distanceSquare(float x1, float y1, float x2, float y2) {
        int dx = (int) Math.abs(x1 - x2);
        int dy = (int) Math.abs(y1 - y2);
        return dx * dx + dy * dy;
    }

    private void onStartPress(MotionEvent ev) {
        mIsTracking = true;
        // A non-positive duration detects at once, without saving positions or posting a message.
        if (mPressDuration <= 0) {
            onDetectPress();
        } else {
            saveInitialPointers(ev);
            mHandler.sendEmptyMessageDelayed(MSG_PRESS_DETECT,
                    mPressDuration);
        }
    }

    private void saveInitialPointers(MotionEvent ev) {
        int pointerNum = mPointers.length;
        for (int i = 0; i < pointerNum; i++) {
            // Relies on the event holding exactly the required number of pointers, which
            // isStartAction ensures.
            mPointers[i][INDEX_X] = (int) ev.getX(i);
            mPointers[i][INDEX_Y] = (int) ev.getY(i);
            mPointers[i][INDEX_ID] = ev.getPointerId(i);
        }
    }

    private void cancelPress() {
        mIsTracking = false;
        mHandler.removeMessages(MSG_PRESS_DETECT);
    }

    private void onDetectPress() {
        cancelPress();
        mIsDetected = true;
    }
}
