/*
 * Bottom-sheet list dialog built on BottomDialog. It inflates a layout holding a title, a list and
 * one button that dismisses, then hands that view to BottomDialog through initView for a fixed
 * height or initViewAutoHeight for a content-sized one. The caller provides the list adapter and
 * item-click listener; show does nothing until an adapter has been set, and an empty title hides
 * the title view.
 */
package com.taobao.selvodor.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.briretec.bbclient.android.R;
import com.taobao.ecoupon.view.BottomDialog;

/**
 * 底部常用选择列表对话框
 * 此类的功能和{@link BottomSelectDialog}一样
 *
 * 如果是新代码 建议使用{@link BottomSelectDialog}
 */
public class BottomListDialog extends BottomDialog implements View.OnClickListener{

    private ListView mListView;
    private TextView mTitleView;
    private TextView mConfirmView;
    private ListAdapter mAdapter;
    private Context mContext;

    public BottomListDialog(Context context) {
        super(context);
        mContext = context;
        // Uses the fixed-height content mode.
        initDialog(false);
    }

    public BottomListDialog(Context context, boolean autoHeight) {
        super(context);
        this.mContext = context;
        initDialog(autoHeight);
    }

    private void initDialog(boolean autoHeight) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.selvodor_ui_bottom_list_dialog, null, false);
        mListView = (ListView)view.findViewById(R.id.selvodor_ui_bottom_dialog_select_dialog_list);
        mTitleView = (TextView)view.findViewById(R.id.selvodor_ui_bottom_dialog_select_dialog_title);
        // The view with the cancel id serves as the confirm view: setConfirmText relabels it and
        // clicking it dismisses.
        mConfirmView = (TextView)view.findViewById(R.id.selvodor_ui_bottom_dialog_select_dialog_cancel);
        mConfirmView.setOnClickListener(this);
        // In auto-height mode a blank footer of fd_40 height is added below the items. It is added
        // here in the constructor, before any setAdapter call, which older ListView versions
        // require for footers.
        if (autoHeight) {
            View endView = new View(mContext);
            AbsListView.LayoutParams param = new AbsListView.LayoutParams(
                    AbsListView.LayoutParams.MATCH_PARENT,
                    mContext.getResources().getDimensionPixelSize(R.dimen.fd_40));
            endView.setLayoutParams(param);
            mListView.addFooterView(endView);
            initViewAutoHeight(view);
        } else {
            initView(view);
        }

    }

    @Override
    public void show() {
        // Showing without an adapter is silently ignored, so setAdapter must come first.
        if (mAdapter != null) {
            super.show();
        }
    }

    public void setTitle(String title) {
        if (mTitleView != null) {
            if (TextUtils.isEmpty(title)) {
                mTitleView.setVisibility(View.GONE);
            } else {
                mTitleView.setVisibility(View.VISIBLE);
                mTitleView.setText(title);
            }
        }
    }

    public void setConfirmText(String text){
        if (mConfirmView != null) {
            mConfirmView.setText(text);
        }
    }

    public void setAdapter(ListAdapter adapter) {
        this.mAdapter = adapter;
        // A null adapter is stored, which makes show do nothing again, but the list keeps the
        // adapter it had before.
        if (mAdapter != null) {
            mListView.setAdapter(adapter);
        }
    }

    public void setOnItemClickListner(AdapterView.OnItemClickListener listener) {
        if (mListView != null){
            mListView.setOnItemClickListener(listener);
        }
    }

    public ListView getListView() {
        return mListView;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Only the cancel-id view registers this listener, so this check just guards against other
        // views.
        if (id == R.id.selvodor_ui_bottom_dialog_select_dialog_cancel){
            dismiss();
        }

    }
}
