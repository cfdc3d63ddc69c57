/*
 * Runs a bottom dialog with a grid of check boxes that lets the user pick between a minimum and a
 * maximum number of items. update copies the caller's ConfigDialogItem list into editable
 * ConfigDialogItemData entries. show resets each entry's check from the original at the same
 * index, recounts, builds the dialog on first use and opens it. Each toggle changes
 * mSelectedCount, and updateView recolors the tip and enables save only when the count is within
 * bounds. Saving passes the checked entries to the OnSaveListener; update must come before show,
 * which does nothing without items.
 */
package com.taobao.alijk.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.TextView;

import com.briretec.bbclient.android.R;
import com.taobao.alijk.model.ConfigDialogItem;
import com.taobao.alijk.model.ConfigDialogItemData;

import java.util.ArrayList;
import java.util.List;

public class JKConfigDialog implements View.OnClickListener {

    private Context mContext;

    /**
     * Index-aligned with mItems: show reads both lists at the same index, so they must come from
     * the same update call.
     */
    private List<ConfigDialogItem> mOriginItems;
    private List<ConfigDialogItemData> mItems;

    private int mMinCount = 0;
    /**
     * With the default bounds, any count from 0 upward passes.
     */
    private int mMaxCount = Integer.MAX_VALUE;

    private String mOutMinTip;
    private String mOutMaxTip;
    private String mDefaultTip;

    private com.taobao.ecoupon.view.BottomDialog mDialog;
    private View mContentView;
    private GridView mGridView;
    private ConfigItemsAdapter mAdapter;

    /**
     * Count of checked entries, reset in show and then kept in step by the check box listener
     * rather than by recounting.
     */
    private int mSelectedCount;

    /** 保存和取消 **/
    private TextView mSaveView;
    private OnSaveListener mSaveListener;

    private TextView mTipView;
    private OnSelectedCountChangeListener mOnSelectedCountChangeListener;

    public void update(List<ConfigDialogItem> items) {
        // mItems is replaced even for null or empty input, so a later show returns without
        // opening.
        mItems = new ArrayList<ConfigDialogItemData>();
        mOriginItems = items;
        if (items == null || items.isEmpty()) {
            return;
        }

        for (ConfigDialogItem item : items) {
            mItems.add(new ConfigDialogItemData(item.getItemTitle(), item.getItemId(), item.isItemChecked()));
        }

        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    public void show() {
        if (mItems == null || mItems.isEmpty() || mOriginItems == null) {
            return;
        }

        if (mDialog == null) {
            initDialog();
        }

        // Drops toggles left unsaved from an earlier showing by reloading the checks from the
        // originals.
        mSelectedCount = 0;
        for (int i = 0; i< mItems.size(); i++) {
            ConfigDialogItemData item = mItems.get(i);
            ConfigDialogItem origin = mOriginItems.get(i);
            item.checked = origin.isItemChecked();

            if (item.checked) {
                mSelectedCount++;
            }
        }

        updateView();
        // Save starts disabled even when the starting count is in range, and is enabled only after
        // a toggle lands in range. Example: with min 1, max 3 and two boxes checked, save stays
        // off until the user changes a box and the count is still between 1 and 3.
        mSaveView.setEnabled(false);
        mAdapter.notifyDataSetChanged();
        mDialog.show();
    }

    private void initDialog() {
        mContentView = LayoutInflater.from(mContext).inflate(R.layout.selvodor_ui_config_dialog, null);
        mDialog = new com.taobao.ecoupon.view.BottomDialog(mContext);
        mDialog.initViewAutoHeight(mContentView);

        mGridView = (GridView) mContentView.findViewById(R.id.selvodor_ui_config_dialog_gridview);
        mAdapter = new ConfigItemsAdapter();
        mGridView.setAdapter(mAdapter);

        mContentView.findViewById(R.id.selvodor_ui_config_dialog_cancel).setOnClickListener(this);
        mSaveView = (TextView) mContentView.findViewById(R.id.selvodor_ui_config_dialog_confirm);
        mSaveView.setOnClickListener(this);

        mTipView = (TextView) mContentView.findViewById(R.id.selvodor_ui_config_dialog_tip);
        // Only a starting value; updateView replaces it on every show.
        if (mOutMinTip != null) {
            mTipView.setText(mOutMinTip);
        }
    }

    /**
     * Returns the working copies, not the originals. Requires update to have run, since mItems is
     * null before then and after destroy.
     */
    public List<ConfigDialogItem> getSelectedItems() {
        List<ConfigDialogItem> items = new ArrayList<ConfigDialogItem>();
        for (ConfigDialogItemData item : mItems) {
            if (item.checked) {
                items.add(item);
            }
        }
        return items;
    }

    public JKConfigDialog(Context context) {
        mContext = context;
    }

    public void setMinAndMax(int min, int max) {
        mMinCount = min;
        mMaxCount = max;
    }

    public void setTips(String outMinTip, String outMaxTip, String defaultTip) {
        mOutMinTip = outMinTip;
        mOutMaxTip = outMaxTip;
        mDefaultTip = defaultTip;
    }

    private class ViewHolder {
        CheckBox itemView;
    }

    private class ConfigItemsAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return mItems == null ? 0 : mItems.size();
        }

        @Override
        public Object getItem(int position) {
            return mItems.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            ViewHolder holder;
            // Row views are reused, so the text, the check state and the click listener are reset
            // for every position below.
            if (convertView == null) {
                holder = new ViewHolder();
                holder.itemView = (CheckBox) LayoutInflater.from(mContext).inflate(R.layout.selvodor_ui_config_dialog_item, parent, false);

                convertView = holder.itemView;
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            final ConfigDialogItemData title = mItems.get(position);
            holder.itemView.setText(title.title);
            holder.itemView.setChecked(title.checked);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The CheckBox has already flipped when onClick runs, so this is the new
                    // state.
                    boolean checked = ((CheckBox)v).isChecked();

                    if (mOnSelectedCountChangeListener != null) {
                        // The listener gets the count before this toggle; returning false flips
                        // the box back and leaves the count and the entry unchanged. Example: with
                        // 3 checked, checking a fourth passes 3.
                        boolean isPass = mOnSelectedCountChangeListener.onSelectedCountChange(mSelectedCount);

                        if (!isPass) {
                            ((CheckBox)v).setChecked(!checked);
                            return;
                        }
                    }
                    title.checked = checked;
                    if (checked) {
                        mSelectedCount++;
                    } else {
                        mSelectedCount--;
                    }
                    updateView();
                }
            });
            return convertView;
        }
    }

    public void dismiss() {
        if (this.mDialog != null) {
            this.mDialog.dismiss();
        }
    }

    public void destroy() {
        if (mDialog != null) {
            mDialog.dismiss();
            mDialog = null;
        }

        // After this, show returns early because mItems is null, until update is called again.
        mItems = null;
        mOriginItems = null;
        mSaveListener = null;
    }

    public interface OnSelectedCountChangeListener{
        boolean onSelectedCountChange(int selectCount);
    }

    public interface OnSaveListener{
        void onSave(List<ConfigDialogItem> items);
    }

    public void setOnSaveListener(OnSaveListener listener) {
        mSaveListener = listener;
    }

    public void setOnSelectedCountChangeListener(OnSelectedCountChangeListener listener) {
        mOnSelectedCountChangeListener = listener;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.selvodor_ui_config_dialog_confirm) {
            save();
        } else {
            // Cancel closes the dialog without touching the entries, and the next show reloads
            // them from the originals.
            mDialog.dismiss();
        }
    }

    private void save() {
        // Without a listener the dialog just closes. With one, it stays open after onSave, and
        // closing is left to dismiss.
        if (mSaveListener == null || mItems == null) {
            mDialog.dismiss();
            return;
        }

        List<ConfigDialogItem> items = new ArrayList<ConfigDialogItem>();
        for (ConfigDialogItemData item : mItems) {
            if (item.checked) {
                items.add(item);
            }
        }

        mSaveListener.onSave(items);
    }

    private void updateView() {
        // Example with min 2 and max 4: a count of 1 shows the red min tip, 5 shows the red max
        // tip, and 3 shows the gray default tip with save enabled.
        if (mSelectedCount < mMinCount) {
            mTipView.setTextColor(mContext.getResources().getColor(R.color.selvodor_ui_color_red_f3304b));
            mTipView.setText(mOutMinTip);

            mSaveView.setEnabled(false);
        } else if (mSelectedCount > mMaxCount) {
            mTipView.setTextColor(mContext.getResources().getColor(R.color.selvodor_ui_color_red_f3304b));
            mTipView.setText(mOutMaxTip);

            mSaveView.setEnabled(false);
        } else {
            mTipView.setTextColor(mContext.getResources().getColor(R.color.selvodor_ui_color_gray_999999));
            mTipView.setText(mDefaultTip);

            mSaveView.setEnabled(true);
        }
    }
}
