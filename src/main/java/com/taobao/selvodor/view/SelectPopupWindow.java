/*
 * Shows a full-screen popup with one list per level of a tree of options, laid out side by side
 * for cascading selection. selectedOptions holds the chosen option for each level. The constructor
 * seeds it from the first option flagged as default, or else from the first option at each level,
 * and initContentView builds one list and adapter per level from it. Each click replaces one entry
 * and then either swaps the next level's list to the children of the clicked option, or closes the
 * popup and reports the final choice through onSelectedListener. Adapters compare their rows with
 * selectedOptions to colour the chosen one.
 */
package com.taobao.selvodor.view;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.briretec.bbclient.android.R;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * 适用于级联选择，弹出框
 */
public class SelectPopupWindow extends PopupWindow {
    // 级联选择应该的对话框，应该是个竖向的布局
    private LinearLayout mSelectView;
    // 级联选择的各级的ListView的适配器
    private ArrayList<SelectListAdapter> selectListAdapters;
    //当前的options
    private List<SelectView.Option> options;
    //需要的层数
    private int levelCount;
    //上下文
    private Context mContext;
    //选中的监听
    private SelectView.OnSelectedListener onSelectedListener;
    //点击监听
    private SelectView.OnOptionClickListener onOptionClickListener;
    //选中第一个表示全部
    private boolean allAsFirstOption = true;
    // 记录选中的option，此时要包含没有nextLevel的Option，这样一来，根据该选中的option才能够遍历到最底层的option，或者选中的时候显示的是颜色
    private LinkedList<SelectView.Option> selectedOptions;
    // 选中和未选中的颜色
    private int selectedColor;
    /**
     * Both colours stay 0 until setTextColor is called, and 0 makes getView fall back to the
     * resource colours.
     */
    private int unselectedColor;

    /**
     * The selection listener is called while the constructor runs if any option is flagged as
     * default, so it must be non-null. options must hold at least one entry because initData and
     * the first list read it.
     */
    public SelectPopupWindow(Context context, List<SelectView.Option> options, int levelCount, SelectView.OnSelectedListener onSelectedListener,
            SelectView.OnOptionClickListener onOptionClickListener) {
        super(context);
        this.mContext = context;
        this.options = options;
        this.levelCount = levelCount;
        this.onSelectedListener = onSelectedListener;
        this.onOptionClickListener = onOptionClickListener;

        initData();
        initContentView();
        initPopupWindow();
    }

    @Override
    public void showAsDropDown(View anchor) {
        // On API level 24 the MATCH_PARENT height set in initPopupWindow is replaced by the space
        // below the anchor: a 1920-pixel-tall display and an anchor ending at 300 give a height of
        // 1620.
        if (Build.VERSION.SDK_INT == 24) {//Android 7.0 上手动计算弹出高度
            Rect r = new Rect();
            anchor.getGlobalVisibleRect(r);
            int h = anchor.getResources().getDisplayMetrics().heightPixels - r.bottom;
            setHeight(h);
        }
        super.showAsDropDown(anchor);
    }

    /**
     * The colours are read each time a row is bound, so calling this before the popup is shown
     * affects every row.
     */
    public void setTextColor(int selectedColor, int unSelectedColor) {// 应该在初始化级联选择View的时候就设置
        this.selectedColor = selectedColor;
        this.unselectedColor = unSelectedColor;
    }

    private void initData() {
        selectListAdapters = new ArrayList<>(levelCount);

        selectedOptions = new LinkedList<>();
        boolean hasSelected = setDefaultSelection(options);
        // 哪怕没有一个默认选项。也需要返回第一个选项
        if (!hasSelected) {
            // Without a default, level 0 takes options[0] and each deeper level takes the first
            // child of the one above. With levelCount 3 the chain is options[0], its first child,
            // and that child's first child, so every option on this chain needs a non-empty child
            // list down to the last level.
            selectedOptions.add(options.get(0));
            for (int i = 1; i < levelCount; i++) {
                selectedOptions.add(selectedOptions.get(i - 1).getNextLevelOptions().get(0));
            }
        }
    }

    /**
     * Searches the tree depth-first and stops at the first option flagged as default, returning
     * true as soon as one is found at any depth. The chain is then rebuilt from that option by
     * walking previous-level links up to the root and first children downward, and the listener is
     * told about the option itself.
     */
    private boolean setDefaultSelection(List<SelectView.Option> options) {
        boolean result = true;
        for (SelectView.Option option : options) {
            if (option.isDefaultSelected()) {
                onSelectedListener.onSelected(option);
                selectedOptions.clear();
                selectedOptions.addFirst(option);
                SelectView.Option tmpOption = option;
                while (tmpOption.hasPreviousLevel()) {
                    selectedOptions.addFirst(tmpOption.getPreviousLevelOption());
                    tmpOption = tmpOption.getPreviousLevelOption();
                }
                tmpOption = option;
                while (tmpOption.hasNextLevel() && tmpOption.getNextLevelOptions().size() > 0) {
                    selectedOptions.add(tmpOption.getNextLevelOptions().get(0));//第一个位都选
                    tmpOption = tmpOption.getNextLevelOptions().get(0);
                }
                return result;
            } else {
                if (option.hasNextLevel()) {
                    // Recursing into children before moving on means a default deep under an
                    // earlier option wins over any later sibling at this level.
                    if (setDefaultSelection(option.getNextLevelOptions())) {
                        return result;
                    } else {
                        continue;
                    }
                } else {
                    continue;
                }
            }
        }
        return false;
    }

    private void initContentView() {
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        mSelectView = (LinearLayout) inflater.inflate(R.layout.selvodor_ui_select_popup_window, null);
        View.OnClickListener listener = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                SelectPopupWindow.this.dismiss();
            }
        };
        // Tapping this area closes the popup without reporting a selection.
        mSelectView.findViewById(R.id.popDismiss_view).setOnClickListener(listener);
        LinearLayout selectAreaLayout = ((LinearLayout) mSelectView.findViewById(R.id.selectArea_layout));

        // Each level's adapter is stored at the same index in selectListAdapters, which the click
        // handlers use to reach the next level. Only the last level is built with hasNext false.
        for (int i = 0; i < levelCount; i++) {
            //第一个listView不是动态添加的
            ListView listView;
            SelectListAdapter selectListAdapter;
            if (i == 0) {
                listView = (ListView) mSelectView.findViewById(R.id.area_oneLever_lv);
                selectListAdapter = new SelectListAdapter(mContext, i, i != (levelCount - 1), options);
            } else {
                // 构造其他级别的ListView
                listView = new ListView(mContext);
                listView.setDividerHeight(0);
                // Zero width with weight 1 makes the added lists share the leftover row width
                // equally.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1.0f);

                listView.setLayoutParams(params);
                selectAreaLayout.addView(listView);
                // Level i starts with the children of the option chosen at level i - 1 by
                // initData.
                selectListAdapter = new SelectListAdapter(mContext, i, i != (levelCount - 1), selectedOptions.get(i - 1).getNextLevelOptions());
            }
            selectListAdapters.add(selectListAdapter);
            listView.setAdapter(selectListAdapter);

            final int level = i;
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The list at this level shows either the root options or the children of the
                    // option chosen one level up, so position indexes into the same list the
                    // adapter displays.
                    List<SelectView.Option> tmpOptions;
                    if (level == 0) {
                        tmpOptions = options;
                    } else {
                        tmpOptions = selectedOptions.get(level - 1).getNextLevelOptions();
                    }

                    if (onOptionClickListener != null) {
                        onOptionClickListener.onOptionClick(level, position, tmpOptions.get(position));
                    }
                    //listView点击的时候需要更改"表面"的颜色才能保证具有"选中效果"
                    selectedOptions.set(level, tmpOptions.get(position));

                    // With allAsFirstOption set, a first row without children acts as "all": the
                    // popup closes and reports the option chosen one level up, or the row itself
                    // at the top level.
                    if (position == 0 && allAsFirstOption == true && !tmpOptions.get(0).hasNextLevel()) {
                        SelectPopupWindow.this.dismiss();
                        // 第一个option也就是"全部"且没有nextLevel时，有上一级就回调上一级的option
                        if (tmpOptions.get(0).hasPreviousLevel()) {
                            onSelectedListener.onSelected(selectedOptions.get(level).getPreviousLevelOption());
                        } else {
                            onSelectedListener.onSelected(selectedOptions.get(level));
                        }
                    } else {
                        // Refreshing this level's adapter moves the highlight to the new row. An
                        // option that has a next level must not sit on the last level, because
                        // level + 1 then has no adapter.
                        selectListAdapters.get(level).notifyDataSetChanged();
                        // 判断是否有子项
                        if (selectedOptions.get(level).hasNextLevel()) {
                            //把下一级的options替换
                            selectListAdapters.get(level + 1).setOptions(tmpOptions.get(position).getNextLevelOptions());
                            selectListAdapters.get(level + 1).notifyDataSetChanged();
                        } else {
                            // 没有子项的时候需要关闭对话框，使用设置setOnSelectedListener来通知外部
                            //只要这个level选中的没有下一个级别，那么就完成了所有的选择，回调了
                            SelectPopupWindow.this.dismiss();
                            // Reaching an option with no children ends the selection wherever it
                            // sits, even above the last level.
                            onSelectedListener.onSelected(selectedOptions.get(level));
                        }
                    }
                }
            });
        }
    }

    /**
     * Binds one level's options to rows, marking the row whose option is the same object as the
     * entry in selectedOptions at its level.
     */
    private class SelectListAdapter extends BaseAdapter {
        //记录等级，决定显示的option以及点击选中的效果
        private int level;
        //当前的内容
        private List<SelectView.Option> options;
        //上下文
        private Context context;
        //是否有更多的选择
        private boolean hasNext;

        public SelectListAdapter(Context context, int lastLevelIndex, boolean hasNext, List<SelectView.Option> options) {
            this.context = context;
            this.options = options;
            this.level = lastLevelIndex;
            this.hasNext = hasNext;
        }

        public void setOptions(List<SelectView.Option> options) {
            this.options = options;
        }

        @Override
        public int getCount() {
            // A null list yields zero rows, so the list never asks getView for a position.
            return null != options ? options.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            return options.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View contView, ViewGroup parent) {
            ViewHolder viewHolder;
            // Rows are inflated once and then reused through the ViewHolder tag. Every visibility
            // and colour below is therefore set on each bind, overwriting the state left by the
            // previous row.
            if (null == contView) {
                viewHolder = new ViewHolder();
                LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                contView = inflater.inflate(R.layout.selvodor_ui_select_item, null, true);
                viewHolder.name = ((TextView) contView.findViewById(R.id.content_tv));
                viewHolder.bgView = contView.findViewById(R.id.content_layout);
                viewHolder.verticalDivider = contView.findViewById(R.id.vertical_divider);
                viewHolder.horizontalDivider = contView.findViewById(R.id.horizontal_divider);

                viewHolder.select_iv = ((ImageView) contView.findViewById(R.id.select_iv));
                contView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) contView.getTag();
            }
            // The arrow and dividers appear only on levels that lead to another level. The
            // highlight below uses identity, not equals, so the adapter's list must hold the same
            // objects that are kept in selectedOptions.
            if (hasNext) {
                viewHolder.select_iv.setVisibility(View.VISIBLE);
                viewHolder.verticalDivider.setVisibility(View.VISIBLE);
                viewHolder.horizontalDivider.setVisibility(View.VISIBLE);
            } else {
                viewHolder.select_iv.setVisibility(View.GONE);
                viewHolder.verticalDivider.setVisibility(View.INVISIBLE);
                viewHolder.horizontalDivider.setVisibility(View.GONE);
            }
            // 选中之后的字体的颜色变化
            if (options.get(position) == selectedOptions.get(level)) {
                //选中项的文字颜色
                if (selectedColor != 0) {
                    viewHolder.name.setTextColor(selectedColor);
                } else {
                    viewHolder.name.setTextColor(contView.getResources().getColor(R.color.selvodor_ui_color_green_00b4a4));
                }
                //竖线隐藏
                viewHolder.verticalDivider.setVisibility(View.INVISIBLE);
            } else {
                //未选中项的文字颜色
                if (unselectedColor != 0) {
                    viewHolder.name.setTextColor(unselectedColor);
                } else {
                    viewHolder.name.setTextColor(contView.getResources().getColor(R.color.selvodor_ui_color_gray_666666));
                }
                //竖线显示
                if (hasNext) {
                    viewHolder.verticalDivider.setVisibility(View.VISIBLE);
                }
            }
            //每项显示的文字
            viewHolder.name.setText(options.get(position).getOptionName());
            return contView;
        }

        class ViewHolder {
            View bgView;
            TextView name;
            ImageView select_iv;
            View verticalDivider;
            View horizontalDivider;
        }
    }

    /**
     * Sizes the popup to fill its parent and makes it focusable. This must run after
     * initContentView, which creates mSelectView.
     */
    private void initPopupWindow() {
        // 设置属性
        this.setContentView(mSelectView);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setFocusable(true);
        this.setAnimationStyle(R.style.selvodor_ui_style_fade_animation);
        // 设置半透明背景
        ColorDrawable dw = new ColorDrawable(0x50000000);
        this.setBackgroundDrawable(dw);
    }

    public boolean isAllAsFirstOption() {
        return allAsFirstOption;
    }

    /**
     * The flag is read at click time, so changing it affects the next click without rebuilding the
     * lists.
     */
    public void setAllAsFirstOption(boolean allAsFirstOption) {
        this.allAsFirstOption = allAsFirstOption;
    }

}
