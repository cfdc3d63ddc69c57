/*
 * Wrapper, not itself a dialog, that lazily builds a BottomDialog listing BottomSelectDialogItem
 * rows, optionally with a radio button that marks the current item. Setters only store layout ids,
 * title, colour, radio mode, current item and data; show builds the dialog on its first call, as
 * long as items exist, and reuses it afterwards. Tapping a row records it as current, passes it to
 * the listener and dismisses; the cancel view dismisses. Layout, height and radio settings are
 * read when the dialog or its rows are first built, so set them before the first show.
 */
package com.taobao.selvodor.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.briretec.bbclient.android.R;
import com.taobao.selvodor.model.BottomSelectDialogItem;
import com.taobao.ecoupon.view.BottomDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 底部常用选择对话框
 */
public class BottomSelectDialog implements AdapterView.OnItemClickListener, View.OnClickListener {

    /**
     * Row height in dp, converted to pixels in initDialog; for example, at density 2 a row is 90
     * px.
     */
    private static final int ITEM_HEIGHT_DP = 45;

    public BottomSelectDialog(Context context){
        mContext = context;
        // Default row text colour, replaceable through setItemClolor before rows are created.
        itemTextColor = context.getResources().getColor(R.color.selvodor_ui_color_green_00b4a4);
    }

    private ListView mListView;
    private TextView mTitleView;
    private BottomDialog mDialog;
    private ListAdapter mAdapter;
    private Context mContext;
    private int itemHeight;

    /**
     * An id of 0 means no custom layout was given, and initDialog then fills in all four default
     * ids.
     */
    private int mLayoutId = 0;
    private int mTitleViewId = 0;
    private int mCancelViewId = 0;
    private int mListViewId = 0;
    private int itemTextColor;

    //多选单选
    private boolean showRadio = false;
    private int radioBackground = R.drawable.jk_checkbox_selector;

    /**
     * All three view ids must exist inside the given layout, because initDialog looks them up
     * there without checks; they are used only the first time the dialog is built.
     */
    public void setCustomLayout(int layoutId,int listViewId,int titleViewId,int cancelViewId){
        mLayoutId = layoutId;
        mListViewId = listViewId;
        mTitleViewId = titleViewId;
        mCancelViewId = cancelViewId;
    }

    public View getContentView(){
        return mDialog != null ? mDialog.getContentView() : null;
    }

    private void initDialog() {

        // The cast truncates; for example, density 1.5 gives 67.5, which becomes 67 px.
        itemHeight = (int) (ITEM_HEIGHT_DP * mContext.getResources().getDisplayMetrics().density );

        mDialog = new BottomDialog(mContext);

        if(mLayoutId == 0){
            setCustomLayout(R.layout.selvodor_ui_bottom_select_dialog,
                    R.id.selvodor_ui_bottom_dialog_select_dialog_list,
                    R.id.selvodor_ui_bottom_dialog_select_dialog_title,
                    R.id.selvodor_ui_bottom_dialog_select_dialog_cancel);
        }

        View view = LayoutInflater.from(mContext).inflate(mLayoutId,null,false);
        mListView = (ListView)view.findViewById(mListViewId);

        mTitleView = (TextView)view.findViewById(mTitleViewId);
        view.findViewById(mCancelViewId).setOnClickListener(this);

        // If the rows would take more than half the screen, the list is capped at half the screen
        // height; for example, 20 rows of 90 px (1800) on a 1920 px screen become 960. Otherwise
        // the layout's own height is kept.
        int height = itemHeight * mItemList.size();
        int physicHeight = mContext.getResources().getDisplayMetrics().heightPixels;

        if (height > mContext.getResources().getDisplayMetrics().heightPixels / 2){
            ViewGroup.LayoutParams param = mListView.getLayoutParams();
            if (param != null) {
                param.height = physicHeight / 2;
            }
        }
        mDialog.initViewAutoHeight(view);

        // The adapter reads mItemList directly, so later setDataList calls show up through
        // notifyDataSetChanged.
        mAdapter = new ListAdapter();
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(this);
        // Applies a title stored before the dialog existed, now that the title view is available.
        setTitle(mTitle);
    }

    public void show() {
        // A null or empty list neither shows anything nor builds the dialog.
        if (mItemList == null || mItemList.isEmpty()) {
            return;
        }
        if (mDialog == null) {
            initDialog();
        }

        if (mDialog != null) {
            mDialog.show();
        }
    }

    private String mTitle;

    public void setTitle(String title) {
        mTitle = title;
        // Before the first show, the title is only stored and is applied in initDialog.
        if (mTitleView != null) {
            if (TextUtils.isEmpty(title)) {
                mTitleView.setVisibility(View.GONE);
            } else {
                mTitleView.setVisibility(View.VISIBLE);
                mTitleView.setText(title);
            }
        }
    }

    public void setItemClolor(int color){
        itemTextColor = color;
    }

    public void showRadio(boolean show) {
        showRadio = show;
    }

    public void setRadioBackground(int background){
        radioBackground = background;
    }

    private List<BottomSelectDialogItem> mItemList;

    private BottomSelectDialogItem mCurrent;

    public void setCurrent(BottomSelectDialogItem current) {
        mCurrent = current;
    }

    public void setDataList(List<BottomSelectDialogItem> itemList) {
        mItemList = itemList;
        // This refresh happens only after the dialog is built. It then sizes the list to the rows
        // plus one pixel per row, replacing the half-screen cap; for example, 3 rows of 90 px give
        // 273. The cast requires the list to sit directly in a LinearLayout.
        if (mAdapter != null && mListView != null && mItemList != null) {
            mAdapter.notifyDataSetChanged();
            LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) mListView.getLayoutParams();
            param.height = mItemList.size() * itemHeight + mItemList.size();
        }
    }

    /**
     * Wraps each string in a DialogItem, whose equals compares content, so setCurrent can match
     * these rows.
     */
    public void setDataList(String... itemList) {
        List<BottomSelectDialogItem> list = new ArrayList<BottomSelectDialogItem>();
        for (String s : itemList) {
            BottomSelectDialogItem item = new DialogItem(s);
            list.add(item);
        }
        setDataList(list);
    }

    private OnItemSelectListener mOnItemSelectListener;

    public void setOnItemSelectListener(OnItemSelectListener listener) {
        mOnItemSelectListener = listener;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
        // Without a listener a tap does nothing: the current item is not updated and the dialog
        // stays open.
        if (mOnItemSelectListener != null) {
            BottomSelectDialogItem item = (BottomSelectDialogItem) mItemList.get(position);
            mCurrent = item;
            mOnItemSelectListener.onItemSelected(position, item);
            dismiss();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Matches the cancel id chosen in setCustomLayout or the default filled in by initDialog.
        if (id == mCancelViewId){
            dismiss();
        }
    }

    public void dismiss() {
        if (mDialog != null) {
            mDialog.dismiss();
        }
    }

    public interface OnItemSelectListener {
        void onItemSelected(int index, BottomSelectDialogItem item);
    }

    private class ListAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // A null list yields zero rows rather than failing.
            return mItemList == null ? 0 : mItemList.size();
        }

        @Override
        public Object getItem(int position) {
            return mItemList.get(position);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int index, View result, ViewGroup viewGroup) {
            ViewHolder holder;
            // The row type follows showRadio when the row is created, and recycled rows keep the
            // type they were built with.
            if (result == null) {
                holder = new ViewHolder();
                // These params apply only to the plain-text row; the inflated radio row keeps its
                // own layout sizes.
                AbsListView.LayoutParams param = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, itemHeight);

                if (showRadio) {
                    result = LayoutInflater.from(mContext).inflate(R.layout.selvodor_ui_chose_item, null, false);
                    holder.titleView = (TextView) result.findViewById(R.id.single_chose_item_title);
                    holder.radio = (RadioButton) result.findViewById(R.id.single_chose_item_radio);

                    holder.radio.setBackgroundResource(radioBackground);
                } else {
                    holder.titleView = new TextView(mContext);
                    holder.titleView.setLayoutParams(param);
                    holder.titleView.setGravity(Gravity.CENTER);

                    result = holder.titleView;
                }
                holder.titleView.setTextColor(itemTextColor);
                result.setTag(holder);
            } else {
                holder = (ViewHolder) result.getTag();
            }

            BottomSelectDialogItem item = mItemList.get(index);
            holder.titleView.setText(item.getItemContent());
            // With no current item, each radio keeps whatever checked state it already had.
            if (showRadio && holder.radio != null && mCurrent != null) {
                // For rows built from strings, this is DialogItem.equals, so a current item with
                // the same content checks the row.
                if (mCurrent.equals(item)) {
                    holder.radio.setChecked(true);
                } else {
                    holder.radio.setChecked(false);
                }

            }
            return result;
        }
    }

    private class ViewHolder {
        private TextView titleView;
        private RadioButton radio;
    }

    /**
     * Row item used by the String-varargs setDataList.
     */
    private class DialogItem implements BottomSelectDialogItem {

        private DialogItem(String s) {
            content = s;
        }

        @Override
        public String getItemContent() {
            return content;
        }

        String content;

        @Override
        public boolean equals(Object o){
            // Equal to a String or another DialogItem with the same content; any other object is
            // unequal.
            if(o != null && o instanceof String){
                return content.equals((String) o);
            }
            if (o instanceof DialogItem) {
                return TextUtils.equals(content, ((DialogItem) o).content);
            }
            return false;
        }
    }
}
