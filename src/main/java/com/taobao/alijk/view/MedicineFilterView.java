/*
 * Filter bar for medicine lists, made of three sort buttons, an optional condition button and an
 * optional category dropdown, each reporting through Callback. Every constructor inflates the
 * layout and wires the sort buttons; the condition and category parts stay inactive until
 * initConditionFilter and initCategoryFilter are called. The state lives in selectedOrder,
 * selectedOption, selectedBand and selectedSpecification. Every filterCallback call sends all
 * four, so changing one filter reissues the others unchanged. Sort clicks also log an analytics
 * event whose name depends on the isShop and isSearch flags set through setShopAndSearch.
 */
package com.taobao.alijk.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.briretec.bbclient.android.R;
import com.taobao.selvodor.business.out.StoreCategoryInfo;
import com.taobao.selvodor.utHelper.UTHelper;
import com.taobao.selvodor.utils.Utils;
import com.taobao.selvodor.view.SelectView;

import java.util.ArrayList;
import java.util.List;

public class MedicineFilterView extends RelativeLayout {
    /**
     * Sort codes kept in selectedOrder and passed as the first argument of filterCallback.
     */
    public static final int ORDER_TOGETHER = 0;
    public static final int ORDER_SALES = 1;
    public static final int ORDER_PRICE_ASC = 2;
    public static final int ORDER_PRICE_DESC = 3;

    private TextView priceOrder;
    private TextView togetherOrder;
    private TextView salesOrder;
    private TextView conditionView;
    private ImageView orderIcon;
    private SelectView selectView;
    private int selectedOrder;
    /**
     * Current category; every constructor starts it as the ALL option, so sort clicks can read its
     * code before any category is chosen.
     */
    private SelectView.Option selectedOption;
    /**
     * Band and specification are only stored by their setters and go out with the next
     * filterCallback; they are null until set.
     */
    private String selectedBand;
    private String selectedSpecification;

    /**
     * Highlight colour for the active sort or condition button; textColor is the normal state.
     */
    private int pressedTextColor = Color.parseColor("#2AA7DC");
    private int textColor = Color.parseColor("#333333");

    /**
     * Makes initCategoryFilter configure the dropdown only once.
     */
    private boolean categoryFilterInited = false;
    /**
     * Together these two flags pick the analytics event names; with both false, sort clicks log
     * nothing.
     */
    private boolean isShop;
    private boolean isSearch;

    private Callback callback;

    public MedicineFilterView(Context context) {
        super(context);
        selectedOption = new SelectView.Option("ALL", "全部分类");
        initView();
    }

    public MedicineFilterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        selectedOption = new SelectView.Option("ALL", "全部分类");
        initView();
    }

    public MedicineFilterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        selectedOption = new SelectView.Option("ALL", "全部分类");
        initView();
    }

    private void initView() {
        // The layout must be inflated before initOrder looks up the sort views inside it.
        inflate(getContext(), R.layout.selvodor_b2b_medicine_search_filter, this);

        initOrder();
    }


    public void setShopAndSearch(boolean isShop,boolean isSearch){
        this.isShop = isShop;
        this.isSearch = isSearch;
    }
    /**
     * The perform methods only update selectedOrder, the text colours and the icon, without
     * calling the callback, so a caller can restore a sort state without the callback firing.
     */
    public void performOrderTogether(){
        selectedOrder = ORDER_TOGETHER;

        togetherOrder.setTextColor(pressedTextColor);
        salesOrder.setTextColor(textColor);
        priceOrder.setTextColor(textColor);
        orderIcon.setImageResource(R.drawable.selvodor_b2b_store_filter_icon);
    }

    public void performOrderSales(){
        selectedOrder = ORDER_SALES;

        togetherOrder.setTextColor(textColor);
        salesOrder.setTextColor(pressedTextColor);
        priceOrder.setTextColor(textColor);
        orderIcon.setImageResource(R.drawable.selvodor_b2b_store_filter_icon);
    }

    public void performOrderPriceAsd(){
        selectedOrder = ORDER_PRICE_ASC;

        togetherOrder.setTextColor(textColor);
        salesOrder.setTextColor(textColor);
        priceOrder.setTextColor(pressedTextColor);
        // Ascending and descending differ only in the icon drawable; the price label is
        // highlighted in both.
        orderIcon.setImageResource(R.drawable.selvodor_b2b_store_filter_asc);
    }

    public void performOrderPriceDesc(){
        selectedOrder = ORDER_PRICE_DESC;

        togetherOrder.setTextColor(textColor);
        salesOrder.setTextColor(textColor);
        priceOrder.setTextColor(pressedTextColor);
        orderIcon.setImageResource(R.drawable.selvodor_b2b_store_filter_desc);
    }

    private void initOrder() {
        togetherOrder = (TextView) findViewById(R.id.selvodor_b2b_medicine_filter_order);
        togetherOrder.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // only react when the order type changes
                if (selectedOrder != ORDER_TOGETHER) {
                    // Repeating the current order neither restyles the buttons nor calls the
                    // callback.
                    performOrderTogether();

                    if (null != callback) {
                        callback.filterCallback(
                                ORDER_TOGETHER, selectedOption.getOptionCode(),selectedBand,selectedSpecification);
                    }
                }
                // Analytics is logged on every click, including repeats of the current order.
                if (isShop && isSearch) {
                    UTHelper.ctrlClicked("ShopSearchList_Default_Button");
                }else if (isShop && !isSearch){
                    UTHelper.ctrlClicked("Shop_Default_Button");
                }else if (!isShop && isSearch) {
                    UTHelper.ctrlClicked("HomeSearch_Default_Button");
                }
            }
        });

        // The initial state matches ORDER_TOGETHER: highlighted text and selectedOrder 0, with the
        // sales and price buttons set to the normal colour below.
        togetherOrder.setTextColor(pressedTextColor);
        selectedOrder = ORDER_TOGETHER;

        salesOrder = (TextView) findViewById(R.id.selvodor_b2b_medicine_filter_sell);
        salesOrder.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // only react when the order type changes
                if (selectedOrder != ORDER_SALES) {
                    performOrderSales();

                    if (null != callback) {
                        callback.filterCallback(
                            ORDER_SALES, selectedOption.getOptionCode(),selectedBand,selectedSpecification);
                    }

                }
                if(isShop && isSearch) {
                    UTHelper.ctrlClicked("ShopSearchList_Sales_Button");
                }else if (isShop && !isSearch) {
                    UTHelper.ctrlClicked("Shop_Sales_Button");
                }else if (!isShop && isSearch) {
                    UTHelper.ctrlClicked("HomeSearch_Sales_Button");
                }
            }
        });
        salesOrder.setTextColor(textColor);


        priceOrder = (TextView) findViewById(R.id.selvodor_b2b_medicine_filter_price);
        // Shared by the price label and its icon, so either one toggles price sorting.
        OnClickListener priceClick = new OnClickListener() {

            @Override
            public void onClick(View v) {
                // price order click
                if (selectedOrder != ORDER_PRICE_ASC) {
                    performOrderPriceAsd();

                    if (null != callback) {
                        callback.filterCallback(ORDER_PRICE_ASC,
                            selectedOption.getOptionCode(),selectedBand,selectedSpecification);
                    }
                } else if (selectedOrder != ORDER_PRICE_DESC) {
                    performOrderPriceDesc();

                    if (null != callback) {
                        callback.filterCallback(ORDER_PRICE_DESC,
                            selectedOption.getOptionCode(),selectedBand,selectedSpecification);
                    }
                }
                if( isShop && isSearch ){
                    UTHelper.ctrlClicked("ShopSearchList_Price_Button");
                }else if(isShop && !isSearch) {
                    UTHelper.ctrlClicked("Shop_Price_Button");
                }else if( !isShop && isSearch ) {
                    UTHelper.ctrlClicked("HomeSearch_Price_Button");
                }
            }
        };

        priceOrder.setOnClickListener(priceClick);

        priceOrder.setTextColor(textColor);

        orderIcon = (ImageView) findViewById(R.id.selvodor_b2b_medicine_filter_price_icon);
        // The icon gets the same listener, so tapping the arrow behaves like tapping the price
        // text.
        orderIcon.setOnClickListener(priceClick);
    }

    /**
     * Until this is called conditionView is null, the condition button stays in its layout state
     * and lightenConditionFilter does nothing.
     */
    public void initConditionFilter() {
        conditionView = (TextView) findViewById(R.id.selvodor_b2b_medicine_filter_condition);
        conditionView.setVisibility(View.VISIBLE);
        conditionView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only asks the host to open conditions; no filter state is sent with it.
                if (null != callback) {
                    callback.openConditions();
                }
            }
        });
    }

    /**
     * true paints the condition button in the highlight colour, false in the normal colour; before
     * initConditionFilter it is a no-op.
     */
    public void lightenConditionFilter(boolean lighten){
        if(conditionView != null){
            if(lighten){
                conditionView.setTextColor(pressedTextColor);
            }else{
                conditionView.setTextColor(textColor);
            }
        }

    }
    /**
     * Only the first call builds the dropdown; because of categoryFilterInited, later calls with
     * other lists are ignored.
     */
    public void initCategoryFilter(List<StoreCategoryInfo> categoryInfoList) {
        if (!categoryFilterInited) {
            // category view
            selectView = (SelectView) findViewById(R.id.selvodor_b2b_medicine_filter_category);

            SelectView.OnSelectedListener onSelectedListener = new SelectView.OnSelectedListener() {
                @Override
                public void onSelected(SelectView.Option selectedOption) {
                    // The title turns blue for a specific category and back to gray for ALL; the
                    // chosen option then replaces the stored one, and the current order is resent
                    // with it.
                    if(!"ALL".equals(selectedOption.getOptionCode())){
                        selectView.getTitleTextView().setTextColor(getContext().getResources().getColor(
                                R.color.selvodor_b2b_color_2aa7dc));
                    }else{
                        selectView.getTitleTextView().setTextColor(getContext().getResources().getColor(
                                R.color.selvodor_ui_color_gray_333333));
                    }
                    // The parameter shadows the field, so the outer instance is named explicitly.
                    MedicineFilterView.this.selectedOption = selectedOption;
                    if (null != callback) {
                        callback.filterCallback(selectedOrder, selectedOption.getOptionCode(),selectedBand,selectedSpecification);
                    }
                }
            };
            // The title and option click hooks only log analytics; the actual selection arrives
            // through onSelectedListener.
            selectView.init("全部分类", initCategoryFilterData(categoryInfoList), onSelectedListener,new SelectView.OnOptionClickListener() {
                @Override
                public void onTitleClick(String name) {
                    UTHelper.ctrlClicked("Shop_AllType_Button");
                }

                @Override
                public void onOptionClick(int firstPosition, int secondPosition, SelectView.Option option) {
                    UTHelper.ctrlClicked("Shop_Types_Button");
                }
            });
            // Styling: white backgrounds, gray text at size 14, no dividers, down and up arrows
            // with a 6dp value converted to pixels, and blue or gray item text.
            selectView.setBackgroundColor(getContext().getResources().getColor(R.color.selvodor_ui_color_white_ffffff), getContext().getResources().getColor(R.color.selvodor_ui_color_white_ffffff));
            selectView.setTextColor(getContext().getResources().getColor(R.color.selvodor_ui_color_gray_333333),getContext().getResources().getColor(R.color.selvodor_ui_color_gray_333333));
            selectView.setTextSize(14);
            selectView.setDividerVisible(false);
            selectView.setSelectIcon(R.drawable.selvodor_b2b_store_filter_down, R.drawable.selvodor_b2b_store_filter_up, Utils.dip2px(getContext(), 6.0F));
            selectView.setItemTextColor(getContext().getResources().getColor(R.color.selvodor_b2b_color_2aa7dc),getContext().getResources().getColor(R.color.selvodor_ui_color_gray_333333));
            categoryFilterInited = true;
        }
    }

    /**
     * ALL always comes first, followed by one option per category in list order; two categories
     * give three options, with ALL at index 0.
     */
    private ArrayList<SelectView.Option> initCategoryFilterData(List<StoreCategoryInfo> categoryInfoList) {
        ArrayList<SelectView.Option> options = new ArrayList<SelectView.Option>();
        SelectView.Option opAll = new SelectView.Option("ALL", "全部分类");
        options.add(opAll);
        for (StoreCategoryInfo categoryInfo : categoryInfoList) {
            SelectView.Option op = new SelectView.Option(categoryInfo.categoryId, categoryInfo.categoryName);
            options.add(op);
        }

        return options;
    }

    public void setOnCallback(Callback callback) {
        this.callback = callback;
    }
    /**
     * filterCallback receives the whole current filter state each time; openConditions is called
     * only from the condition button.
     */
    public interface Callback {
        void filterCallback(int order, String categoryId,String band,String specification);

        /**
         * 回调 打开条件筛选
         */
        void openConditions();
    }
    /**
     * Stores the band without calling the callback; it takes effect on the next sort or category
     * change.
     */
    public void setSelectedBand(String band){
        this.selectedBand = band;
    }

    public void setSelectedSpecification(String specification){
        this.selectedSpecification = specification;
    }
}
