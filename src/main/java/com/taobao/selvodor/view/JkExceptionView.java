/*
 * Builds a placeholder page for a network error, a general error or empty data, and shows it
 * inside a given container. The constructor inflates selvodor_error_page, looks up its title and
 * image views, fills them according to the type, and adds the page to the container. A
 * LinearLayout container gets explicit match-parent params; any other container gets addView's
 * defaults. setCustomeView swaps in a caller's view through the same add path, after destroy has
 * detached the current one.
 */
package com.taobao.selvodor.view;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.briretec.bbclient.android.R;
import com.taobao.selvodor.base.BaseEmptyView;
import com.taobao.diandian.util.TaoLog;

public class JkExceptionView extends BaseEmptyView {
    private static final String TAG = "JkExceptionView";

    private ImageView mIconView;
    private TextView mMsgView;

    private ExceptionViewType mType;

    /**
     * If context or container is null, the constructor logs and returns early, so no page is
     * inflated or added, although mType is still stored.
     */
    public JkExceptionView(ViewGroup container, ExceptionViewType type) {
        super(container);
        this.mType = type;
        if (getContext() == null || getContainer() == null) {
            TaoLog.Loge(TAG, "context and container can not be null");
            return;
        }
        // attachToRoot is false because the page is added explicitly below with chosen layout
        // params.
        mExcepView = LayoutInflater.from(getContext()).inflate(R.layout.selvodor_error_page, getContainer(), false);
        // This must run before setViewMoreInfo: the setters skip their work while mMsgView and
        // mIconView are null.
        initView();
        setViewMoreInfo(type);
        if (getContainer() instanceof LinearLayout) {
            LinearLayout.LayoutParams layoutParam = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.MATCH_PARENT, Gravity.CENTER);
            getContainer().addView(mExcepView, layoutParam);
        } else {
            getContainer().addView(mExcepView);
        }
    }

    @Override
    public View getWrappedExcepView() {
        return mExcepView;
    }


    /**
     * 设置异常的文案
     *
     * @param type
     */
    public void setViewMoreInfo(ExceptionViewType type) {
        // A null type makes the enum switch throw a NullPointerException.
        switch (type) {
            case NETERROR:
                setMessageText(getContext().getResources().getString(R.string.selvodor_common_neterror_title));
                setIcon(R.drawable.selvodor_common_error);
                break;
            case ERROR:
                setMessageText(getContext().getResources().getString(R.string.selvodor_common_error_title));
                setIcon(R.drawable.selvodor_common_error);
                break;
            case EMPTY:
                setMessageText(getContext().getResources().getString(R.string.selvodor_common_nodata_title));
                setIcon(R.drawable.selvodor_common_empty);
                break;
        }
    }

    private void initView() {
        // If either id is missing from the layout, the field stays null and the matching setter
        // does nothing.
        mMsgView = (TextView) mExcepView.findViewById(R.id.selvodor_error_title);
        mIconView = (ImageView) mExcepView.findViewById(R.id.selvodor_error_image);
    }


    @Override
    protected void setClickListener(View.OnClickListener onClickListener) {
        // A null listener is ignored, so any listener set earlier stays in place.
        if (onClickListener != null) {
            mExcepView.setOnClickListener(onClickListener);
        }
    }

    public JkExceptionView setMessageText(String value) {
        // Null or empty text is ignored and the existing text is kept, which also keeps chained
        // calls working.
        if (mMsgView != null && !TextUtils.isEmpty(value)) {
            mMsgView.setText(value);
        }
        return this;
    }

    public JkExceptionView setIcon(int resID) {
        // A resource id of 0 or below is ignored.
        if (mIconView != null && resID > 0) {
            mIconView.setImageResource(resID);
        }
        return this;
    }


    @Override
    public void destroy() {
        // The view is removed and cleared only when it is attached; a second call finds null and
        // does nothing, while an unattached view keeps its reference.
        if (mExcepView != null && mExcepView.getParent() != null) {
            ViewGroup parent = (ViewGroup) mExcepView.getParent();
            parent.removeView(mExcepView);
            mExcepView = null;
        }
    }

    @Override
    public void setCustomeView(View view) {
        if (getContainer() == null) {
            TaoLog.Loge(TAG, "container can not be null");
            return;
        }
        // The view added earlier is removed from its container before the new one is added.
        destroy();
        // The reference is replaced even if destroy found no parent for the old view.
        mExcepView = view;
        if (getContainer() instanceof LinearLayout) {
            LinearLayout.LayoutParams layoutParam = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.MATCH_PARENT, Gravity.CENTER);
            getContainer().addView(mExcepView, layoutParam);
        } else {
            getContainer().addView(mExcepView);
        }
    }


    /**
     * Selects which text and icon setViewMoreInfo applies; NETERROR and ERROR share an icon but
     * differ in text.
     */
    public static enum ExceptionViewType {
        NETERROR, ERROR, EMPTY
    }

}
