/*
 * A drop-down selector: a title bar that, when clicked, opens a SelectPopupWindow listing a tree
 * of Option items up to maxLevelCount levels deep. init validates the options, inflates the
 * layout, wires the title click and builds the popup, so it must run before setItemTextColor,
 * which uses the popup directly; the other setters store their values and apply them to views only
 * once those exist. A click switches the bar to pressed colors and the up arrow, and the popup's
 * dismiss listener restores normal colors, the down arrow and the divider. A selection first
 * rewrites the title from the chosen option or its parent, then reaches the caller's listener.
 */
package com.taobao.selvodor.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.briretec.bbclient.android.R;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/**
 * 上下选择器
 */
public class SelectView extends LinearLayout{

    private static final String TAG = "SelectView";

    private RelativeLayout mLlSelect;
    private ImageView mIvSelect;
    private TextView mTvSelect;
    private View mViewLine;

    /**
     * Created in initPopupWindow, so it is null until init has run.
     */
    private SelectPopupWindow selectPopupWindow;
    /**
     * Assigned only when both validations pass; otherwise it keeps its previous value, which is
     * null on the first init.
     */
    private List<Option> options;

    private int textSize;
    /**
     * Zero means unset: the dismiss handler then falls back to a gray resource color.
     */
    private int backgroundColor;
    /**
     * Zero means unset: the click handler then falls back to the white resource color.
     */
    private int pressedBackgroundColor;
    private int textColor;
    private int pressedTextColor;
    /**
     * Zero means unset: the default gray down arrow is used on dismiss, and the same rule applies
     * to upImageRes on click with the green up arrow.
     */
    private int downImageRes;
    private int upImageRes;
    private View selectView;
    private int maxLevelCount = 2;//默认最多支持二级
    /**
     * Deepest level reached by the last validateOptions run; it is passed to the popup as its
     * level count.
     */
    private int levelCount;
    /**
     * Restored to the bar when a "-1" option with no usable parent is selected.
     */
    private String oldTitle;
    /**
     * Read on dismiss, so a divider hidden by setDividerVisible(false) stays hidden after the
     * popup closes.
     */
    private boolean showDivider = true;

    public SelectView(Context context) {
        super(context, null, 0);
    }

    public SelectView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
    }

    public SelectView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * 初始化控件
     * @param title     标题文字
     * @param options   二级列表数据
     * @param onSelectedListener   选择item 时的回调
     */
    public void init(String title, List<Option> options, OnSelectedListener onSelectedListener){
        // When validation fails, the flag is false and the bar is disabled, so the popup cannot be
        // opened.
        boolean flag = setOptions(options);
        initView(flag, title, onSelectedListener, null);
    }

    /**
     * 初始化控件, 此方法扩展了点击事件
     * @param title 标题文字
     * @param options 二级列表数据
     * @param onSelectedListener 选择item 时的回调
     * @param onOptionClickListener item title 点击回调
     */
    public void init(String title, List<Option> options, OnSelectedListener onSelectedListener, OnOptionClickListener onOptionClickListener){
        boolean flag = setOptions(options);
        initView(flag, title, onSelectedListener, onOptionClickListener);
    }

    /**
     * 使用Mock 数据初始化控件
     */
    public void initMock(){
        init("Mock title", mockData(), new OnSelectedListener() {
            @Override
            public void onSelected(Option option) {
                Toast.makeText(getContext().getApplicationContext(), option.getOptionName(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    public void initOneLevelMock(){
        init("Mock title", mockOneLevelData(), new OnSelectedListener() {
            @Override
            public void onSelected(Option option) {
                Toast.makeText(getContext().getApplicationContext(), option.getOptionName(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * 初始化数据
     */
    private boolean setOptions(List<Option> options){
        // Reset first because validateOptions only raises levelCount through Math.max. The depth
        // it finds then drives validateDefaultOption: for the two-level mock data, levelCount
        // becomes 2, and the first option of each of the two levels must exist.
        levelCount = 0;
        if(validateOptions(options, 1) && validateDefaultOption(options, levelCount)){
            this.options = options;
            return true;
        }
        return false;
    }

    private void initView(boolean flag, final String title, final OnSelectedListener onSelectedListener, final OnOptionClickListener onOptionClickListener) {
        // Passing this as the root attaches the layout to this widget, and the returned view is
        // this widget itself.
        selectView = inflate(getContext(), R.layout.selvodor_ui_select_view, this);
        mLlSelect = (RelativeLayout) selectView.findViewById(R.id.select_layout);
        mIvSelect = (ImageView) selectView.findViewById(R.id.select_iv);
        mTvSelect = (TextView) selectView.findViewById(R.id.select_title);
        mViewLine = selectView.findViewById(R.id.select_line);
        // Kept so the selection handler can fall back to the original title.
        oldTitle = title;
        mTvSelect.setText(oldTitle);
        mLlSelect.setEnabled(flag);

        mLlSelect.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onOptionClickListener != null) {
                    onOptionClickListener.onTitleClick(title);
                }
                // Pressed styling falls back to resources when no custom color has been set.
                mLlSelect.setBackgroundColor(pressedBackgroundColor != 0 ? pressedBackgroundColor : getResources().getColor(R.color.white));
                mTvSelect.setTextColor(pressedTextColor != 0 ? pressedTextColor : getResources().getColor(R.color.selvodor_ui_color_green_00b4a4));
                if(upImageRes != 0){
                    mIvSelect.setImageResource(upImageRes);
                } else {
                    mIvSelect.setImageResource(R.drawable.selvodor_ui_ic_arrow_up_green);
                }
                // Hidden while the popup is open; the dismiss listener brings it back only if
                // showDivider is true.
                mViewLine.setVisibility(GONE);
                selectPopupWindow.showAsDropDown(mLlSelect);
            }
        });
        // Built after setOptions, so the popup receives the validated options and levelCount.
        initPopupWindow(onSelectedListener, onOptionClickListener);
    }

    /**
     * 设置背景色
     * @param backgroundColor         背景色
     * @param pressedBackgroundColor  按压时的背景色
     */
    public void setBackgroundColor(int backgroundColor, int pressedBackgroundColor){
        // Before init the views do not exist yet, so the color is only stored; the dismiss handler
        // applies it later.
        if (mLlSelect != null) {
            mLlSelect.setBackgroundColor(backgroundColor);
        }
        this.backgroundColor = backgroundColor;
        this.pressedBackgroundColor = pressedBackgroundColor;
    }

    /**
     * 设置字体颜色
     * @param textColor          字体颜色
     * @param pressedTextColor   字体按压时颜色
     */
    public void setTextColor(int textColor, int pressedTextColor){
        if(mTvSelect != null){
            mTvSelect.setTextColor(textColor);
        }
        this.textColor = textColor;
        this.pressedTextColor = pressedTextColor;
    }

    /**
     * 设置字体大小
     */
    public void setTextSize(int textSize){
        // The size is not stored, so calling this before init has no effect.
        if(mTvSelect != null){
            mTvSelect.setTextSize(textSize);
        }
    }

    /**
     * 设置分割线是否展示
     */
    public void setDividerVisible(boolean visible) {
        if(mViewLine != null) {
            if (visible) {
                mViewLine.setVisibility(VISIBLE);
            } else {
                mViewLine.setVisibility(GONE);
            }
        }

        showDivider = visible;
    }

    /**
     * 设置选衍的上下箭头
     */
    public void setSelectIcon(int downImageRes, int upImageRes, int interval){
        // Stored so the click and dismiss handlers can swap between the two arrows. The interval
        // becomes the arrow's left margin and is applied only if the view exists.
        this.downImageRes = downImageRes;
        this.upImageRes = upImageRes;
        if(mIvSelect != null){
            mIvSelect.setImageResource(downImageRes);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
            lp.leftMargin = interval;
            mIvSelect.setLayoutParams(lp);
        }
    }

    /**
     * 设置pickerView内容选中与非选中颜色
     */
    public void setItemTextColor(int selectedColor, int unselectedColor){
        // Needs init to have created the popup first.
        selectPopupWindow.setTextColor(selectedColor, unselectedColor);
    }

    private void setMaxLevelCount(int maxLevelCount){
        this.maxLevelCount = maxLevelCount;
    }

    /**
     * 检查data 的正确性
     * @param options                list 数据
     * @param currentLevelCount      level
     */
    private boolean validateOptions(List<Option> options, int currentLevelCount){
        // levelCount holds the deepest level seen so far. With the default maxLevelCount of 2, a
        // tree with a third level raises it to 3, which logs an error and fails the whole
        // validation.
        levelCount = Math.max(levelCount, currentLevelCount);

        if(levelCount > maxLevelCount){
            Log.e(TAG, "Validate option data failed for too many levels. Please checkout your data or increase maxLevelCount");
            return false;
        }

        for(Option option: options){
            // Options without a child list are leaves; recursion enters only non-null lists, one
            // level deeper each time.
            if(option.nextLevelOptions != null) {
                if (!validateOptions(option.nextLevelOptions, currentLevelCount + 1)) {
                    return false;
                }
            }
        }

        return true;
    }

    /**
     * 检查每一级的第一个选项是否都存在
     * @param options         options
     * @param currentLevel    level
     */
    private boolean validateDefaultOption(List<Option> options, int currentLevel){
        // Follows the first option of each list downward for currentLevel steps. Reaching 0
        // succeeds even if the last list is null, while a null or empty list reached earlier gives
        // false.
        boolean result = false;
        if(currentLevel == 0){
            result = true;
        } else if(options != null && options.size() != 0){
            result = validateDefaultOption(options.get(0).getNextLevelOptions(), currentLevel - 1);
        }
        return result;
    }

    private void initPopupWindow(final OnSelectedListener onSelectedListener, final OnOptionClickListener onOptionClickListener){
        // Wraps the caller's listener so that the title text is updated before the caller is
        // notified.
        selectPopupWindow = new SelectPopupWindow(getContext(), options, levelCount, new OnSelectedListener() {
            @Override
            public void onSelected(Option option) {
                // An option coded "-1" shows its parent's name; if the parent is missing or is
                // also coded "-1", the original title returns. For example, a "-1" child under a
                // parent coded "1" named "op1" sets the title to "op1".
                if("-1".equals(option.getOptionCode())){
                    Option previousLevelOption = option.getPreviousLevelOption();
                    if(previousLevelOption != null) {
                        if(!"-1".equals(previousLevelOption.getOptionCode())){
                            mTvSelect.setText(previousLevelOption.getOptionName());
                        } else {
                            mTvSelect.setText(oldTitle);
                        }
                    } else {
                        mTvSelect.setText(oldTitle);
                    }
                }else {
                    Option previousLevelOption = option.getPreviousLevelOption();
                    if(previousLevelOption != null) {
                        // A child whose code equals its parent's code shows the parent's name. In
                        // the mock data, the child coded "1" under op1 (also coded "1") sets the
                        // title to "op1", not "sec1_1". The null check covers options built
                        // without a code.
                        if(option.getOptionCode() != null && option.getOptionCode().equals(previousLevelOption.getOptionCode())){
                            mTvSelect.setText(previousLevelOption.getOptionName());
                        }else{
                            mTvSelect.setText(option.getOptionName());
                        }
                    }else{
                        mTvSelect.setText(option.getOptionName());
                    }
                }
                // Called for every selection after the title update, so the listener passed to
                // init must be non-null.
                onSelectedListener.onSelected(option);
            }
        }, onOptionClickListener);
        // Undoes the pressed styling from the click handler, with gray defaults for any color or
        // icon left at zero.
        selectPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (showDivider) {
                    mViewLine.setVisibility(View.VISIBLE);
                }
                mLlSelect.setBackgroundColor(backgroundColor != 0 ? backgroundColor : getResources().getColor(R.color.selvodor_ui_color_gray_f8f8f8));
                mTvSelect.setTextColor(textColor != 0 ? textColor : getResources().getColor(R.color.selvodor_ui_color_gray_666666));
                if(downImageRes != 0){
                    mIvSelect.setImageResource(downImageRes);
                } else {
                    mIvSelect.setImageResource(R.drawable.selvodor_ui_ic_arrow_down_gray);
                }
            }
        });
    }

    public TextView getTitleTextView() {
        return mTvSelect;
    }

    public ImageView getSelectIcon() {
        return mIvSelect;
    }


    /**
     * 测试代码，创建Mock数据用于界面测试
     */
    private List<Option> mockData() {
        // Builds four top-level options, each with an "All" entry followed by ten children. Codes
        // repeat across levels, which exercises the same-code title rule.
        List<Option> sec0 = new LinkedList<Option>();
        sec0.add(new Option("1", "All"));

        List<Option> sec1 = new LinkedList<Option>();
        sec1.add(new Option("2", "All"));
        for (int i = 0; i < 10; i++) {
            sec1.add(new Option(i + "","sec1_" + i));
        }

        List<Option> sec2 = new LinkedList<Option>();
        sec2.add(new Option("3", "All"));
        for (int i = 0; i < 10; i++) {
            sec2.add(new Option(i + "","sec2_" + i));
        }

        List<Option> sec3 = new LinkedList<Option>();
        sec3.add(new Option("4", "All"));
        for (int i = 0; i < 10; i++) {
            sec3.add(new Option(i + "","sec3_" + i));
        }


        Option op0 = new Option("5", "All selection");
        op0.setNextLevelOptions(sec0);
        Option op1 = new Option("1", "op1");
        op1.setNextLevelOptions(sec1);
        Option op2 = new Option("2", "op2");
        op2.setNextLevelOptions(sec2);
        Option op3 = new Option("3", "op3");
        op3.setNextLevelOptions(sec3);
        List<Option> options = new LinkedList<Option>();
        options.add(op0);
        options.add(op1);
        options.add(op2);
        options.add(op3);
        return options;
    }

    private List<Option> mockOneLevelData() {
        List<Option> options = new LinkedList<Option>();
        Option op0 = new Option("1","All selection");
        options.add(op0);
        // The loop runs once, so the list holds two options.
        for (int i = 1; i < 2; i++) {
            Option op = new Option(i+"","op" + i);
            options.add(op);
        }

        return options;
    }


    /**
     * 选项，可以包含下一级选项。
     * optionName 用于显示，optionInfo 为附带的信息。
     */
    public static class Option {

        private List<Option> nextLevelOptions;
        private String optionName;
        private String optionCode;
        private List<String> optionInfo;
        /**
         * Back-link set by the parent's setNextLevelOptions; the title logic and hasPreviousLevel
         * read it.
         */
        private Option previousLevelOption;
        private boolean defaultSelected = false;// 是否是本项的默认被选中道的option

        public Option(String optionName) {
            this.optionName = optionName;
        }

        public Option(String optionCode, String optionName) {
            this.optionCode = optionCode;
            this.optionName = optionName;
        }

        public Option(String optionName, List<String> info) {
            this.optionName = optionName;
            this.optionInfo = info;
        }


        public String getId() {
            return null;
        }

        public String getName() {
            return null;
        }


        public int getType() {
            return 0;
        }

        /**
         * Links each child back to this option before storing the list. A null argument is ignored
         * and leaves the current list in place.
         */
        public void setNextLevelOptions(List<Option> nextLevelOptions) {
            if (nextLevelOptions != null) {
                for (Option op : nextLevelOptions) {
                    op.previousLevelOption = this;
                }
                this.nextLevelOptions = nextLevelOptions;
            }
        }

        public boolean hasNextLevel() {
            // An empty child list counts as having no next level.
            return nextLevelOptions != null && nextLevelOptions.size() != 0;
        }

        public boolean hasPreviousLevel() {
            return previousLevelOption != null;
        }

        public List<Option> getNextLevelOptions() {
            return nextLevelOptions;
        }

        public String getOptionName() {
            return optionName;
        }

        public List<String> getOptionInfo() {
            return optionInfo;
        }

        public Option getPreviousLevelOption() {
            return previousLevelOption;
        }

        public boolean isDefaultSelected() {
            return defaultSelected;
        }

        public void setDefaultSelected(boolean defaultSelected) {
            this.defaultSelected = defaultSelected;
        }

        public String getOptionCode() {
            return optionCode;
        }

        public void setOptionCode(String optionCode) {
            this.optionCode = optionCode;
        }
    }

    /**
     * onTitleClick fires from the bar click with the title given to init; the listener is also
     * handed to the popup, which calls onOptionClick.
     */
    public interface OnOptionClickListener{
        void onTitleClick(String title);
        void onOptionClick(int currentLevel, int optionLevel, Option option);
    }


    /**
     * 当用户选择Picker中的选项时的回调
     */
    public interface OnSelectedListener {
        void onSelected(Option option);
    }
}
