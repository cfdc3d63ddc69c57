/*
 * A GIF image view the user can drag around the screen, and which still responds to taps.
 * ACTION_DOWN records the start point. Each ACTION_MOVE shifts the bounds by the finger's delta,
 * clamps them inside 0..layoutMaxX and 0..layoutMaxY, and stores them in lastL..lastB. The layout
 * override then replays those stored bounds, so the parent's layout passes do not snap the view
 * back. ACTION_UP fires a click only if the finger travelled less than 10 px in total. onDecode
 * resizes the bounds to the decoded GIF's size.
 */
package com.taobao.selvodor.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;

import com.taobao.alijk.view.JkImageGifView;
import com.taobao.selvodor.view.banner.ScreenUtil;

public class JKMoveGifView extends JkImageGifView implements JkImageGifView.DecodeListener {

    /**
     * view可移动的范围(最右和最底边)(单位：px)
     */
    private int layoutMaxX;
    private int layoutMaxY;

    /**
     * Raw screen coordinates of the previous event, refreshed after each move, so dx/dy are
     * per-event deltas rather than totals.
     */
    private int lastX;
    private int lastY;

    /**
     * 判定为onClick()事件的触控位移半径 (单位: px)
     */
    private static final int ON_CLICK_RADIUS_PX = 10;

    /**
     * Raw coordinates at ACTION_DOWN, used at ACTION_UP to measure total travel for click
     * detection.
     */
    private int initX;
    private int initY;

    private int dx, dy;
    private int newLeft;

    private int newtop;

    private int newRight;

    private int newBottom;

    /**
     * Set on the first ACTION_MOVE, and nothing in this class clears it; from then on, layout
     * ignores the parent's bounds.
     */
    private boolean moved = false;

    private int screenWidth;

    /**
     * The last bounds chosen by a drag or by onDecode; the layout override reuses them once moved
     * is true.
     */
    private int lastL;
    private int lastT;
    private int lastR;
    private int lastB;

    /**
     * 屏幕高度(px)
     */
    private int screenHeight;

    public JKMoveGifView(Context context) {
        this(context, null, 0);
    }

    public JKMoveGifView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public JKMoveGifView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle, true);
        init(context);
    }

    /*
     * (non-Javadoc)
     * 
     * @see android.view.View#layout(int, int, int, int)
     * 修改onlayout方法后重写layout方法是为了是自定义view在layout(int selfX, int selfY,int selfmaxX,int selfmaxY)可以移动
     */
    @Override
    public void layout(int l, int t, int r, int b) {
        // Until the user drags, the parent's proposed bounds are accepted as-is.
        if (!moved) {
            super.layout(l, t, r, b);
        } else {
            // After a drag, the stored bounds win, so a relayout triggered elsewhere keeps the
            // view where the user left it.
            super.layout(lastL, lastT, lastR, lastB);
        }
    }

    /**
     * 保存屏幕宽高 设置decode监听器
     * 
     * @param context
     */
    private void init(Context context) {
        // By default the view may move anywhere on the screen, whose size is read once here.
        screenWidth = ScreenUtil.getScreenWidth(context);
        screenHeight = ScreenUtil.getScreenHeight(context);

        layoutMaxX = screenWidth;
        layoutMaxY = screenHeight;

        // Registering itself means onDecode runs when the GIF's size becomes known.
        setDecodeListener(this);
    }

    /**
     * 虚拟方法 容许子类修改可移动区域范围
     */
    public void setLayoutMaxX(int lmw) {
        // Lets a caller shrink the drag area, e.g. to a parent's width, which the ACTION_MOVE
        // clamping then uses as the right edge.
        layoutMaxX = lmw;
    }

    public void setLayoutMaxY(int lmh) {
        layoutMaxY = lmh;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        /** 触控事件触发 */
        switch (event.getAction()) {
            /** 手指碰到屏幕 */
            case MotionEvent.ACTION_DOWN:
                // Raw coordinates are screen-relative, so they stay stable while the view itself
                // moves under the finger; view-relative getX would shift with each layout.
                lastX = (int) event.getRawX();
                lastY = (int) event.getRawY();
                initX = lastX;
                initY = lastY;
                break;

            case MotionEvent.ACTION_MOVE:
                // Example: the last point is (100,200) and the event is at (130,190), so dx=30 and
                // dy=-10, and all four edges shift by that amount.
                moved = true;
                /** 单次触控事件移动距离 */
                dx = (int) event.getRawX() - lastX;
                dy = (int) event.getRawY() - lastY;

                Log.d(TAG, "getLeft(): " + getLeft() + ", getTop(): " + getTop() + ", getRight(): " + getRight()
                        + ", getBottom(): " + getBottom());
                /** View新的坐标位置 */
                newLeft = getLeft() + dx;
                newtop = getTop() + dy;
                newRight = getRight() + dx;
                newBottom = getBottom() + dy;

                Log.d(TAG, "getWidth(): " + getWidth() + ", getHeight(): " + getHeight());

                /** 设置新的位置 */
                if (newLeft < 0) {
                    // Clamping keeps the width; e.g. left=5 and dx=-20 gives -15, so left becomes
                    // 0 and right becomes the width.
                    newLeft = 0;
                    newRight = newLeft + getWidth();
                }
                // Example: with layoutMaxX=1080, width 100 and newRight 1100, right becomes 1080
                // and left 980; because this runs after the left check, a view wider than the area
                // ends with a negative left.
                if (newRight > layoutMaxX) {
                    newRight = layoutMaxX;
                    newLeft = newRight - getWidth();
                }
                if (newtop < 0) {
                    newtop = 0;
                    newBottom = newtop + getHeight();
                }

                if (newBottom > layoutMaxY) {
                    newBottom = layoutMaxY;
                    newtop = newBottom - getHeight();
                }

                // Stored before calling layout, because the override reads these fields once moved
                // is true.
                lastL = newLeft;
                lastT = newtop;
                lastR = newRight;
                lastB = newBottom;

                // This call goes through the override, which passes the same values on via
                // lastL..lastB.
                layout(newLeft, newtop, newRight, newBottom);

                Log.d(TAG, "Request Layout newLeft: " + newLeft + ", newtop: " + newtop + ", newRight: " + newRight
                        + ", newBottom: " + newBottom);

                /** 记录当前坐标位置,准备记录下一次移动距离 */
                lastX = (int) event.getRawX();
                lastY = (int) event.getRawY();
                break;

            case MotionEvent.ACTION_UP:
                // Measured from the ACTION_DOWN point, not the last move, so a drag that returns
                // near its start still counts as a tap.
                dx = (int) event.getRawX() - initX;
                dy = (int) event.getRawY() - initY;
                /**
                 * 当触控事件产生位移时, 不触发onClick响应事件
                 */
                if (getDistance(dx, dy) < ON_CLICK_RADIUS_PX) {
                    performClick();
                }
                break;

            default:
                break;
        }

        /**
         * 触发onClick()事件后如果onTouch()方法返回false， 接下来该事件继续向下传递的过程中不会再被捕获
         * 因此此处一定要返回true令系统认为该onTouch事件处理完结。
         */
        return true;
    }

    @Override
    public void onDecode(int width, int height) {
        // The bounds are set directly to the decoded size while keeping the current top-left
        // corner.
        setLeft(this.getLeft());
        setTop(this.getTop());
        setRight(this.getLeft() + width);
        setBottom(this.getTop() + height);
        
        // Copying the bounds here means the layout override keeps the decoded size even after a
        // drag.
        lastL = getLeft();
        lastT = getTop();
        lastR = getRight();
        lastB = getBottom();
        
        layout(lastL, lastT, lastR, lastB);
    }

    private static final String TAG = "JkImageGifView";

    /**
     * Euclidean distance, e.g. (6,8) gives 10.0.
     */
    public double getDistance(int dx, int dy) {

        return (Math.sqrt(dx * dx + dy * dy));

    }

}
