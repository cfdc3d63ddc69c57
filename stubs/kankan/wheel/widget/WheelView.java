package kankan.wheel.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the wheel widget: a column of visibleItems rows with the current item in the middle
 * row; dragging by one row's height moves to the next or previous item (wrapping when cyclic),
 * and each change of the current item is told to the changing listeners. Rows above and below the
 * middle are shaded from the top / bottom shadow colour to the middle one.
 */
public class WheelView extends LinearLayout {
    private static final int DEFAULT_ITEM_HEIGHT = 40;

    private AbstractWheelTextAdapter adapter;
    private int currentItem;
    private int visibleItems = 5;
    private int itemHeight;
    private boolean cyclic;
    private int[] shadowColors = {0xFFFFFFFF, 0x00FFFFFF, 0xFFFFFFFF};
    private final List<OnWheelChangedListener> changingListeners = new ArrayList<OnWheelChangedListener>();
    private float lastY;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setViewAdapter(AbstractWheelTextAdapter viewAdapter) {
        adapter = viewAdapter;
        int count = adapter == null ? 0 : adapter.getItemsCount();
        if (currentItem >= count) {
            currentItem = Math.max(0, count - 1);
        }
        rebuild();
    }

    public AbstractWheelTextAdapter getViewAdapter() {
        return adapter;
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setCurrentItem(int index) {
        setCurrentItem(index, false);
    }

    /** An index out of range is ignored unless the wheel is cyclic, where it wraps. */
    public void setCurrentItem(int index, boolean animated) {
        // The animated flag is ignored in this stub: the current item changes at once and the
        // listeners are told, where the wheel library scrolls smoothly to the item when animated
        // is true.
        int count = adapter == null ? 0 : adapter.getItemsCount();
        if (count == 0) {
            return;
        }
        if (index < 0 || index >= count) {
            if (!cyclic) {
                return;
            }
            index = ((index % count) + count) % count;
        }
        if (index != currentItem) {
            int old = currentItem;
            currentItem = index;
            rebuild();
            for (OnWheelChangedListener listener : new ArrayList<OnWheelChangedListener>(changingListeners)) {
                listener.onChanged(this, old, index);
            }
        }
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    public void setVisibleItems(int count) {
        visibleItems = count;
        rebuild();
    }

    public void setCyclic(boolean isCyclic) {
        cyclic = isCyclic;
        rebuild();
    }

    public void setItemHeight(int height) {
        itemHeight = height;
        rebuild();
    }

    public void setShadowColor(int start, int middle, int end) {
        shadowColors = new int[]{start, middle, end};
        invalidate();
    }

    private void rebuild() {
        removeAllViews();
        int count = adapter == null ? 0 : adapter.getItemsCount();
        int half = visibleItems / 2;
        for (int row = 0; row < visibleItems; row++) {
            int index = currentItem - half + row;
            if (cyclic && count > 0) {
                index = ((index % count) + count) % count;
            }
            TextView view;
            if (index >= 0 && index < count) {
                view = adapter.getItem(index);
            } else {
                view = new TextView(getContext());
            }
            addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, itemHeight > 0 ? itemHeight : DEFAULT_ITEM_HEIGHT * 2));
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Unlike the library's wheel, which follows the finger pixel by pixel, flings and then
        // settles on an item, this stub only steps one item for each full row height dragged (80
        // px by default, DEFAULT_ITEM_HEIGHT * 2) and does nothing on release.
        int step = itemHeight > 0 ? itemHeight : DEFAULT_ITEM_HEIGHT * 2;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                float dy = lastY - event.getY();
                if (Math.abs(dy) >= step) {
                    setCurrentItem(currentItem + (dy > 0 ? 1 : -1), true);
                    lastY = event.getY();
                }
                return true;
            default:
                return true;
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        int half = visibleItems / 2;
        if (half == 0 || getChildCount() <= half) {
            return;
        }
        int top = getChildAt(half).getTop();
        int bottom = getChildAt(half).getBottom();
        GradientDrawable topShadow = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{shadowColors[0], shadowColors[1]});
        topShadow.setBounds(0, 0, getWidth(), top);
        topShadow.draw(canvas);
        GradientDrawable bottomShadow = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{shadowColors[1], shadowColors[2]});
        bottomShadow.setBounds(0, bottom, getWidth(), getHeight());
        bottomShadow.draw(canvas);
    }
}
