/*
 * Builds an anchored dropdown menu in a PopupWindow: callers add ActionItems, then call show,
 * which rebuilds the list adapter if items changed, decides whether the menu fits below the
 * anchor, picks the matching background, and places the window. calculatePopWindowPos does the fit
 * test and the vertical position. mIsDirty links the item methods to show, so the list is only
 * rebuilt on the next show. A row tap dismisses the popup and then reports the tapped item and its
 * position to the registered listener.
 */
package com.taobao.selvodor.view;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.briretec.bbclient.android.R;
import com.taobao.selvodor.util.OrderUtils;

import java.util.ArrayList;

public class ArrowPopWindow extends PopupWindow {
    protected final int LIST_PADDING = 10;
    private final int[] mLocation;
    private ArrayList<ActionItem> mActionItems;
    /**
     * Set by addAction and cleanAction and cleared by populateActions, so the adapter is replaced
     * only when the item list has changed since the last show.
     */
    private boolean mIsDirty;
    private ListView mListView;
    private OnItemOnClickListener mItemOnClickListener;
    private int popupGravity;
    private View contentView;
    private Context mContext;

    public ArrowPopWindow(Context context, int width, int height) {
        mLocation = new int[2];
        mActionItems = new ArrayList();
        this.popupGravity = Gravity.NO_GRAVITY;
        this.mContext = context;
        this.setFocusable(true);
        this.setTouchable(true);
        this.setOutsideTouchable(true);
        this.setWidth(width);
        this.setHeight(height);
        // A non-null background is set so that outside touches can dismiss the popup.
        this.setBackgroundDrawable(new BitmapDrawable());
        this.setContentView((LayoutInflater.from(this.mContext)).inflate(R.layout.arrow_popup, (ViewGroup) null));
        this.setAnimationStyle(R.style.AnimTools);
        this.initUI();
    }

    public ArrowPopWindow(Context context) {
        // -2 is the value of ViewGroup.LayoutParams.WRAP_CONTENT, so the window sizes itself to
        // its content.
        this(context, -2, -2);
    }

    private void initUI() {
        this.mListView = (ListView) this.getContentView().findViewById(R.id.list);
        this.mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int index, long id) {
                // The popup is dismissed before the listener runs, so the listener can safely open
                // another window or show this one again.
                dismiss();
                if (mItemOnClickListener != null) {
                    // The row index maps straight into mActionItems because the adapter reads from
                    // the same list in the same order.
                    mItemOnClickListener.onItemClick((ActionItem) mActionItems.get(index), index);
                }
            }
        });
    }

    /**
     * The contentView argument is only measured for the above-or-below decision; the popup shows
     * its own inflated layout.
     */
    public void show(View anchor, View contentView) {
        // If no action was ever added, no adapter is set and the list stays empty.
        if (this.mIsDirty) {
            this.populateActions();
        }

        WindowParam windowParam = this.calculatePopWindowPos(anchor, contentView);
        anchor.getLocationOnScreen(this.mLocation);
        if (windowParam.isNeedShowUp) {
            this.getContentView().setBackgroundResource(R.drawable.selvodor_popwindow_top);
        } else {
            this.getContentView().setBackgroundResource(R.drawable.selvodor_popwindow_bottom);
        }
        // The x offset is the anchor's left edge, not windowPos[0]; only the computed y is used.
        this.showAtLocation(anchor, this.popupGravity, this.mLocation[0], windowParam.windowPos[1]);
    }

    private void populateActions() {
        this.mIsDirty = false;
        this.mListView.setAdapter(new BaseAdapter() {
            public int getCount() {
                return mActionItems.size();
            }

            public Object getItem(int position) {
                return mActionItems.get(position);
            }

            public long getItemId(int position) {
                return (long) position;
            }

            public View getView(int position, View convertView, ViewGroup parent) {
                ViewHolder viewHolder = null;
                // Row views are recycled: a new row is inflated and given a ViewHolder only when
                // none is passed in, otherwise the cached TextView is reused.
                if (convertView == null) {
                    convertView = LayoutInflater.from(ArrowPopWindow.this.mContext).inflate(R.layout.arrow_popup_item, parent, false);
                    viewHolder = new ViewHolder();
                    viewHolder.titleTv = (TextView) convertView.findViewById(R.id.title);
                    convertView.setTag(viewHolder);
                } else {
                    viewHolder = (ViewHolder) convertView.getTag();
                }

                // If the position is out of range or the item is null, the recycled row keeps its
                // old title.
                if (mActionItems != null && mActionItems.size() > position) {
                    ActionItem actionItem = (ActionItem) mActionItems.get(position);
                    if (actionItem != null) {
                        viewHolder.titleTv.setText(actionItem.mTitle);
                    }
                }
                return convertView;
            }
        });
    }

    /**
     * A null action is ignored and does not mark the list dirty.
     */
    public void addAction(ActionItem action) {
        if (action != null) {
            this.mActionItems.add(action);
            this.mIsDirty = true;
        }

    }

    /**
     * Clearing an already empty list leaves mIsDirty unchanged.
     */
    public void cleanAction() {
        if (!this.mActionItems.isEmpty()) {
            this.mActionItems.clear();
            this.mIsDirty = true;
        }

    }

    /**
     * Returns null for any position outside 0..size-1 instead of throwing.
     */
    public ActionItem getAction(int position) {
        return position >= 0 && position < this.mActionItems.size() ? (ActionItem) this.mActionItems.get(position) : null;
    }

    public void setItemOnClickListener(OnItemOnClickListener onItemOnClickListener) {
        this.mItemOnClickListener = onItemOnClickListener;
    }

    public ArrowPopWindow.WindowParam calculatePopWindowPos(View anchor, View contentView) {
        int[] windowPos = new int[2];
        int[] anchorLoc = new int[2];
        ArrowPopWindow.WindowParam windowParam = new ArrowPopWindow.WindowParam();
        anchor.getLocationOnScreen(anchorLoc);
        int anchorHeight = anchor.getHeight();
        int screenHeight = OrderUtils.getScreenHeight(anchor.getContext());
        int screenWidth = OrderUtils.getScreenWidth(anchor.getContext());
        // measure(0, 0) passes UNSPECIFIED specs, so the view reports its natural size with no
        // screen limit.
        contentView.measure(0, 0);
        int windowHeight = contentView.getMeasuredHeight();
        int windowWidth = contentView.getMeasuredWidth();
        // Show above the anchor when there is not enough room below it
        boolean isNeedShowUp = screenHeight - anchorLoc[1] - anchorHeight < windowHeight;
        // Example: screen height 1920, anchor top 1700, anchor height 100 leaves 120 pixels below;
        // a 300-pixel content height does not fit, so the popup opens upward.
        if (isNeedShowUp) {
            windowPos[0] = screenWidth - windowWidth;
            // Measured from the popup's own content, so that it ends at the anchor's top.
            View popupView = this.getContentView();
            popupView.measure(View.MeasureSpec.makeMeasureSpec(screenWidth, View.MeasureSpec.AT_MOST),
                    View.MeasureSpec.makeMeasureSpec(screenHeight, View.MeasureSpec.AT_MOST));
            // Continuing the example, a popup that measures 300 pixels gets y = 1700 - 300 = 1400,
            // so its bottom edge sits on the anchor's top.
            windowPos[1] = anchorLoc[1] - popupView.getMeasuredHeight();
        } else {
            windowPos[0] = screenWidth - windowWidth;
            // Opening downward, the popup's top edge sits at the anchor's bottom.
            windowPos[1] = anchorLoc[1] + anchorHeight;
        }

        windowParam.windowPos = windowPos;
        windowParam.isNeedShowUp = isNeedShowUp;
        windowParam.anchorHeight = anchorHeight;
        return windowParam;
    }

    public interface OnItemOnClickListener {
        void onItemClick(ActionItem item, int position);
    }

    private class ViewHolder
    {
        public TextView titleTv;
    }
    /**
     * Holds the result of calculatePopWindowPos: screen position, direction and anchor height.
     * show reads only windowPos[1] and isNeedShowUp.
     */
    public static class WindowParam {
        public int[] windowPos;
        public boolean isNeedShowUp;
        public int anchorHeight;

        public WindowParam() {
        }
    }
}
