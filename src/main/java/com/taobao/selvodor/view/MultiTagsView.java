/*
 * Lays out a list of strings as tag views in rows, starting a new row when the estimated width of
 * the current row would reach this view's measured width. Building waits for a width: setTags
 * stores the list and marks it pending, and the rows are built once onMeasure has run; after that,
 * each setTags builds at once. addAllTags measures a one-character sample tag to get width
 * figures, then calls addOneLine repeatedly, stacking each row below the previous one, within the
 * caps set by setMaxCount.
 */
package com.taobao.selvodor.view;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.briretec.bbclient.android.R;
import com.taobao.selvodor.utils.CommonUtils;

import java.util.List;

/**
 * 多排标签布局
 */

public class MultiTagsView extends RelativeLayout {
    private static final String TAG = "MultiTagsView";
    private static final int TAGS_INVALID_ID = -1;

    /**
     * Static, so it is shared by every instance; it is only used below API 17, where
     * View.generateViewId does not exist.
     */
    private static int mGeneratedID = 1;    // 用于Tag控件的ID生成
    private int mMaxTagsCount = 10;         // 支持的最大Tag个数
    private int mMaxLinesCount = 10;        // 支持的最大行数
    private int mHmargin = 6;               // 单位为dp
    private int mVmargin = 9;
    /**
     * A RelativeLayout rule verb applied to every row and to the scratch container; with the
     * default, each row is centered horizontally.
     */
    private int mLineLayoutAlign = RelativeLayout.CENTER_HORIZONTAL;       // 各行默认的横向布局，类似于不可嵌套的LinearLayout（水平）

    private List<String> mTagsArray = null;

    int mMeasuredWidth;                     // View宽度
    int mSingleWordTagWidth;
    int mSingleWordWidth;

    boolean mCanAddView = false;            // 宽度测量完成之前不能添加View
    boolean mNeedAddView = false;           // 宽度测量完成，标签内容更新之后，需要添加View

    public MultiTagsView(Context context) {
        super(context);
    }

    public MultiTagsView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public void setTags(List<String> tagsString) {
        mTagsArray = tagsString;
        mNeedAddView = true;
        addTagViews();
    }

    /**
     * Builds only when both flags are set; clearing mNeedAddView first makes later measure passes
     * skip rebuilding until setTags is called again.
     */
    private void addTagViews() {
        if (mNeedAddView && mCanAddView) {
            mNeedAddView = false;
            addAllTags();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Every measure pass refreshes the width, but the tags are rebuilt here only if setTags
        // left them pending.
        mMeasuredWidth = getMeasuredWidth();
        mCanAddView = true;
        addTagViews();
    }

    public void setLineLayoutAlign(int align) {
        mLineLayoutAlign = align;
    }

    /**
     * Values are in dp and are converted to pixels while building, so this setter and the others
     * only affect the next build, not rows already shown.
     */
    public void setTagsMargin(int hMargin, int vMargin) {
        mHmargin = hMargin;
        mVmargin = vMargin;
    }

    public void setMaxCount(int tagCount, int lineCount) {
        mMaxTagsCount = tagCount;
        mMaxLinesCount = lineCount;
    }

    // 实际构造容器和标签的函数
    private void addAllTags() {
        removeAllViews();
        if (mTagsArray == null || mTagsArray.size() <= 0)
            return;

        int start = 0;
        // 决定结束的位置（最后一个）
        int end;
        // end is exclusive and capped, e.g. 15 tags with the default cap of 10 gives end = 10, so
        // only tags 0 to 9 can be shown.
        if (mTagsArray.size() < mMaxTagsCount) {
            end = mTagsArray.size();
        } else {
            end = mMaxTagsCount;
        }

        // 计算Tag总共占用的行数
        int linecount = 0;

        int last_id = TAGS_INVALID_ID;  // 用于记录视图ID
        int vmargin = CommonUtils.dpToPx(getContext(), mVmargin);

        RelativeLayout backlineView = new RelativeLayout(getContext());
        if (Build.VERSION.SDK_INT >= 17) {
            backlineView.setId(View.generateViewId());
        } else {
            backlineView.setId(generateMyViewID());
        }
        RelativeLayout.LayoutParams backLineParam = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        backLineParam.addRule(mLineLayoutAlign);
        addView(backlineView, backLineParam);

        // With a non-null root, inflate attaches the tag to backlineView and returns backlineView
        // itself, so v and the width measured below are those of the container holding the
        // one-character sample.
        View v = LayoutInflater.from(getContext())
                .inflate(R.layout.item_doctor_tag, backlineView);
        TextView tv = (TextView) v.findViewById(R.id.doctor_tag_name);
        tv.setText("国");
        int w = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        int h = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        try {
            v.measure(w, h);
            mSingleWordTagWidth = v.getMeasuredWidth();
            tv = (TextView) v.findViewById(R.id.doctor_tag_name);
            mSingleWordWidth = (int) tv.getTextSize();
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        removeView(v);

        // Each pass fills one row from start, and rows that got no tags are dropped. With 5 tags
        // fitting 3 and 2 per row, start goes 0, 3, 5; a last pass with start == end adds nothing
        // and moves start to 6, which ends the loop. Tags left over after mMaxLinesCount rows are
        // not shown.
        do {
            RelativeLayout lineView = new RelativeLayout(getContext());
            if (Build.VERSION.SDK_INT >= 17) {
                lineView.setId(View.generateViewId());
            } else {
                lineView.setId(generateMyViewID());
            }
            RelativeLayout.LayoutParams param = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            param.addRule(mLineLayoutAlign);
            start = addOneLine(backlineView, lineView, start, end);
            if (lineView.getChildCount() > 0) {
                if (last_id == TAGS_INVALID_ID) {
                    param.setMargins(0, 0, 0, 0);
                } else {
                    param.addRule(RelativeLayout.BELOW, last_id);
                    param.setMargins(0, vmargin, 0, 0);
                }
                addView(lineView, param);
                last_id = lineView.getId();
                linecount++;
            }
        } while (start <= end && linecount < mMaxLinesCount);
        removeView(backlineView);
    }

    /**
     * Places tags from start into lineView until the next one would not fit, and returns the index
     * of the first tag left over. A row gets no tag only when start >= end; it then returns start
     * + 1 so that the caller's loop ends.
     */
    private int addOneLine(ViewGroup backLineView, ViewGroup lineView, int start, int end) {
        int last_id = TAGS_INVALID_ID;
        int first_id = TAGS_INVALID_ID;
        int[] tag_width_array = new int[end - start];
        int tags_count = 0;

        int hmargin = CommonUtils.dpToPx(getContext(), mHmargin);

        for (int i = start; i < end; i++) {
            View v = LayoutInflater.from(getContext())
                    .inflate(R.layout.item_doctor_tag, null);
            TextView tv = (TextView) v.findViewById(R.id.doctor_tag_name);
            tv.setText(mTagsArray.get(i));
            // An estimate, not a measurement: a sample width of 60px and a text size of 40px give
            // a 4-character tag 60 + 3 * 40 = 180px.
            int tag_width = mSingleWordTagWidth + (mTagsArray.get(i).length() - 1) * mSingleWordWidth;
            RelativeLayout.LayoutParams param = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            if (Build.VERSION.SDK_INT >= 17) {
                v.setId(View.generateViewId());
            } else {
                v.setId(generateMyViewID());
            }

            // The first tag of a row is placed whatever its width, so a tag wider than the view
            // still gets a row of its own.
            if (last_id != TAGS_INVALID_ID) {  //need to calculate parent view width
                int cal_width = 0;
                cal_width += tag_width;
                // Adds the new tag to the tags already placed, each counted with a margin. With
                // view width 400, hmargin 10, placed tags 180 and 100 and a new tag of 120, the
                // sum is 120 + 190 + 110 = 420 >= 400, so the row ends and that tag starts the
                // next one.
                for (int j = 0; j < tags_count; j++) {
                    cal_width += tag_width_array[j];
                    cal_width += hmargin;
                }
                if (cal_width >= mMeasuredWidth) {
                    break;
                }
                if (tags_count > 0) {
                    param.addRule(RelativeLayout.RIGHT_OF, last_id);
                    param.addRule(RelativeLayout.ALIGN_TOP, last_id);
                    param.setMargins(hmargin, 0, 0, 0);
                }
            } else {
                first_id = v.getId();
                param.setMargins(0, 0, 0, 0);
            }
            tag_width_array[tags_count++] = tag_width;
            last_id = v.getId();
            if (first_id == TAGS_INVALID_ID) {
                first_id = v.getId();
            }
            lineView.addView(v, param);
        }
        int result = 0;
        if (tags_count == 0) {
            result = 1;
        } else {
            result = tags_count;
        }
        start += result;
        return start;
    }

    private int generateMyViewID() {
        return mGeneratedID++;
    }
}
