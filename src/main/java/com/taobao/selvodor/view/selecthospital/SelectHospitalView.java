/*
 * Shows a hospital list with pull-to-refresh and automatic load-more, under two header buttons
 * that drop down pickers: a two-column city/area picker and a one-column condition picker. Data
 * comes in through the setters, and user actions go out through SelectHospitalListener. Tapping a
 * header opens its popup when the matching list is already cached; otherwise it asks the listener
 * for data, and the listener can reply through the setter overload with needShow set to true.
 * mCityId, mAreaId and mHospitalDesc keep the last choices so that each later popup opens on them.
 */
package com.taobao.selvodor.view.selecthospital;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.briretec.bbclient.android.R;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.TMPullToRefreshListView;
import com.tmall.wireless.ui.widget.TMListView;
import com.taobao.alijk.view.selecthospital.SelectConditionInfo;
import com.taobao.alijk.view.selecthospital.SelectHospitalAdapter;
import com.taobao.alijk.view.selecthospital.SelectHospitalAreaInfo;
import com.taobao.alijk.view.selecthospital.SelectHospitalCityInfo;
import com.taobao.alijk.view.selecthospital.SelectHospitalInfo;

import java.util.ArrayList;
import java.util.List;

public class SelectHospitalView extends LinearLayout implements View.OnClickListener,
        AdapterView.OnItemClickListener, PullToRefreshBase.OnRefreshListener, TMListView.loadMoreListener{
    private LinearLayout    mLlSelectArea;
    private ImageView       mIvSelectArea;
    private TextView        mTvSelectArea;

    private LinearLayout    mLlSelectSort;
    private ImageView       mIvSelectSort;
    private TextView        mTvSelectSort;

    private TMPullToRefreshListView mLvHospitals;
    private SelectHospitalAdapter   mSelectHospitalAdapter;

    private Context         mContext;

    /**
     * Holds every page loaded so far. Pages are appended, and the list is emptied only by a
     * refresh in setHospitalData.
     */
    private List<SelectHospitalInfo>    mSelectHospitals = new ArrayList<>();
    private List<SelectConditionInfo>   mSelectConditionInfoList = new ArrayList<>();
    private List<SelectHospitalCityInfo> mSelectHospitalCityInfoList = new ArrayList<>();

    /**
     * These are indexes into mSelectHospitalCityInfoList and into that city's area list. Starting
     * at 0 means the first city and first area are preselected before any choice is made.
     */
    private int     mCityId = 0;
    private int     mAreaId = 0;

    /**
     * Holds the text of the last chosen condition, which is handed to the popup as its current
     * selection. It stays null until the user picks one.
     */
    private String  mHospitalDesc;
    private String  mAreaCode;

    private SelectHospitalListener  mSelectHospitalListener;

    public SelectHospitalView(Context context) {
        super(context);
        mContext = context;
        initView();
    }

    public void setSelectConditionData(List<SelectConditionInfo> selectConditions) {
        setSelectConditionData(selectConditions, false);
    }

    public void setSelectConditionData(List<SelectConditionInfo> selectConditions, boolean needShow) {
        // The previous list object is emptied before it is replaced, so a caller still holding
        // that earlier list sees it cleared. Passing the same instance again skips the clear, so
        // that list's contents survive.
        if (mSelectConditionInfoList != selectConditions) {
            mSelectConditionInfoList.clear();
        }
        // The caller's list is kept by reference. Later changes the caller makes to it show up in
        // the next popup.
        mSelectConditionInfoList = selectConditions;
        if (needShow) {
            showHospitalConditionsPopupWindow();
        }
    }

    public void setSelectCityData(List<SelectHospitalCityInfo> selectHospitalCityList) {
        setSelectCityData(selectHospitalCityList, false);
    }

    public void setSelectCityData(List<SelectHospitalCityInfo> selectHospitalCityList, boolean needShow) {
        // Same replace-and-clear rule as setSelectConditionData: the old city list is emptied only
        // when a different list is passed.
        if (mSelectHospitalCityInfoList != selectHospitalCityList) {
            mSelectHospitalCityInfoList.clear();
        }
        mSelectHospitalCityInfoList = selectHospitalCityList;
        if (needShow) {
            showSelectAreaPopWindow();
        }
    }

    public void setHospitalData(List<SelectHospitalInfo> selectHospitals) {
        setHospitalData(selectHospitals, false);
    }

    /**
     * Appends a page to the accumulated list, or replaces the list when isRefresh is true. For
     * example, a first page of 10 followed by a second page of 10 gives the adapter 20 rows. A
     * null or empty page adds nothing, but the adapter is still notified.
     */
    public void setHospitalData(List<SelectHospitalInfo> selectHospitals, boolean isRefresh) {
        if (isRefresh) {
            mSelectHospitals.clear();
        }

        if (selectHospitals != null && selectHospitals.size() > 0) {
            mSelectHospitals.addAll(selectHospitals);
        }
        mSelectHospitalAdapter.setHospitalData(mSelectHospitals);
        mSelectHospitalAdapter.notifyDataSetChanged();

        // Only a refresh jumps back to the first row, so appending a page keeps the user's scroll
        // position.
        if (isRefresh) {
            mLvHospitals.getRefreshableView().setSelection(0);
        }
    }

    /**
     * 左上角选择区域名称
     * @param cityName
     */
    public void setCityName(String cityName) {
        mTvSelectArea.setText(cityName);
    }

    /**
     * 左上角选择区域图标
     * @param id
     */
    public void setCityImage(int id) {
        mIvSelectArea.setBackgroundResource(id);
    }

    public void setSelectSort(String sort) {
        mTvSelectSort.setText(sort);
    }

    public void setSelectArea(String area) {
        mTvSelectArea.setText(area);
    }

    /**
     * When another page exists, the first page and later pages take the same call. When none
     * remains, the first page uses the one-argument loadMoreOnFinish(false) and later pages use
     * the no-argument form.
     */
    public void setHasNext(int pageNum, boolean hasNext) {
        if (pageNum == 1) {
            if (hasNext) {
                mLvHospitals.getRefreshableView().loadMoreOnSuccessWithMore();
            } else {
                mLvHospitals.getRefreshableView().loadMoreOnFinish(false);
            }
        } else {
            if (hasNext) {
                mLvHospitals.getRefreshableView().loadMoreOnSuccessWithMore();
            } else {
                mLvHospitals.getRefreshableView().loadMoreOnFinish();
            }
        }
    }

    public void setSelectHospitalListener(SelectHospitalListener selectHospitalListener) {
        mSelectHospitalListener = selectHospitalListener;
    }

    /**
     * 初始化布局
     */
    private void initView() {
        // Inflating with this as the root attaches the layout directly to this LinearLayout, so
        // the findViewById calls below search its children.
        View view = inflate(mContext, R.layout.select_hospital_view, this);
        mLlSelectArea = (LinearLayout) view.findViewById(R.id.select_area_layout);
        mIvSelectArea = (ImageView) view.findViewById(R.id.select_area_iv);
        mTvSelectArea = (TextView) view.findViewById(R.id.select_area);

        mLlSelectSort = (LinearLayout) view.findViewById(R.id.select_sort_layout);
        mIvSelectSort = (ImageView) view.findViewById(R.id.select_sort_iv);
        mTvSelectSort = (TextView) view.findViewById(R.id.select_sort);
        mLvHospitals = (TMPullToRefreshListView) view.findViewById(R.id.select_hospital_list);
        mLvHospitals.setOnRefreshListener(this);
        // Registers this view as the load-more listener, so scrolling near the end calls
        // onLoadMore and forwards it to SelectHospitalListener.
        mLvHospitals.getRefreshableView().enableAutoLoadMore(mContext, this);

        mSelectHospitalAdapter = new SelectHospitalAdapter(mContext);
        mLvHospitals.setAdapter(mSelectHospitalAdapter);
        mLvHospitals.setOnItemClickListener(this);

        mLlSelectArea.setOnClickListener(this);
        mLlSelectSort.setOnClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The listener is told only about positions that fall within the loaded hospital list. The
        // position is passed on unchanged, and the caller indexes its own data with it.
        if (mSelectHospitals != null && mSelectHospitals.size() > position && mSelectHospitalListener != null) {
            mSelectHospitalListener.onItemClick(position);
        }
    }

    @Override
    public void onClick(View v) {
        // The arrow is switched to the "less" icon on tap and restored when the popup is dismissed
        // or a choice is made. With nothing cached, the listener is asked to load the data instead
        // of a popup opening.
        if (v.getId() == R.id.select_area_layout) {
            mIvSelectArea.setBackgroundResource(R.drawable.ddt_waimai_notice_less_arrow_icon);
            if (mSelectHospitalCityInfoList.size() > 0) {
                showSelectAreaPopWindow();
            } else {
                if (mSelectHospitalListener != null) {
                    mSelectHospitalListener.onClickArea();
                }
            }
        } else if (v.getId() == R.id.select_sort_layout) {
            mIvSelectSort.setBackgroundResource(R.drawable.ddt_waimai_notice_less_arrow_icon);
            if (mSelectConditionInfoList.size() > 0) {
                showHospitalConditionsPopupWindow();
            } else {
                if (mSelectHospitalListener != null) {
                    mSelectHospitalListener.onClickCondition();
                }
            }
        }
    }

    @Override
    public void onLoadMore() {
        if (mSelectHospitalListener != null) {
            mSelectHospitalListener.onLoadMore();
        }
    }

    /**
     * 显示区域筛选的PopWindow
     */
    private void showSelectAreaPopWindow() {
        // The first column lists every city's description, in the same order as
        // mSelectHospitalCityInfoList, so a column index is also a city index.
        final List<String> strOneList = new ArrayList<String>();
        for (int i = 0; i < mSelectHospitalCityInfoList.size(); i ++) {
            strOneList.add(mSelectHospitalCityInfoList.get(i).getCityDesc());
        }

        List<String> strTwoList = new ArrayList<String>();
        // The second column starts with the areas of the remembered city. The city list must be
        // non-empty and mCityId must be in range, or get throws IndexOutOfBoundsException. A city
        // with a null area list shows an empty column.
        List<SelectHospitalAreaInfo> selectHospitalAreaList = mSelectHospitalCityInfoList.get(mCityId).getAreaInfoList();
        if (selectHospitalAreaList != null) {
            for (int i = 0; i < selectHospitalAreaList.size(); i ++) {
                strTwoList.add(selectHospitalAreaList.get(i).getAreaDesc());
            }
        }

        final SelectPopupWindow selectPopupWindow = new SelectPopupWindow(mContext, strOneList, strTwoList, mCityId, mAreaId);
        selectPopupWindow.setTwoSelectClickListener(new SelectPopupWindow.TwoSelectClickListener() {
            @Override
            public void onTwoClick(String selected, int nId) {
                // Tapping a city in the first column only rebuilds the area column for city nId.
                // mCityId stays unchanged until an area is actually chosen.
                List<String> strTwoList = new ArrayList<String>();
                List<SelectHospitalAreaInfo> selectHospitalAreaList = mSelectHospitalCityInfoList.get(nId).getAreaInfoList();
                if (selectHospitalAreaList != null) {
                    for (int i = 0; i < selectHospitalAreaList.size(); i ++) {
                        strTwoList.add(selectHospitalAreaList.get(i).getAreaDesc());
                    }
                }
                selectPopupWindow.setTwoList(strTwoList);
            }

            @Override
            public void onTwoSelect(String strCityName, int nCityId, int nAreaId) {
                mTvSelectArea.setText(strCityName);
                mCityId = nCityId;
                mAreaId = nAreaId;
                // The area code is looked up with the chosen indexes. For example, nCityId 1 and
                // nAreaId 2 read the third area of the second city. That city's area list must be
                // non-null here.
                mAreaCode = mSelectHospitalCityInfoList.get(mCityId).getAreaInfoList().get(mAreaId).getAreaCode();
                mIvSelectArea.setBackgroundResource(R.drawable.ddt_waimai_notice_more_arrow_icon);
                if (mSelectHospitalListener != null) {
                    mSelectHospitalListener.selectCityArea(mAreaCode);
                }
            }
        });

        // Resets the arrow whenever the popup closes, including when it is dismissed without a
        // choice.
        selectPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                mIvSelectArea.setBackgroundResource(R.drawable.ddt_waimai_notice_more_arrow_icon);
            }
        });

        selectPopupWindow.showAsDropDown(mLlSelectArea);
    }

    /**
     * 显示弹出的PopWindow
     */
    private void showHospitalConditionsPopupWindow() {
        final List<String> strList = new ArrayList<>();
        for (int i = 0; i < mSelectConditionInfoList.size(); i ++) {
            strList.add(mSelectConditionInfoList.get(i).getSelectName());
        }

        // mHospitalDesc is passed to the popup as the current selection; on first use it is null.
        SelectPopupWindow selectPopupWindow = new SelectPopupWindow(mContext, strList, mHospitalDesc);
        selectPopupWindow.setOneSelectClickListener(new SelectPopupWindow.OneSelectClickListener() {
            @Override
            public void onOneClick(String strText, int nPosition) {
                // The chosen text is stored so that reopening the popup starts from it. The
                // listener receives the display text, not nPosition.
                mHospitalDesc = strText;
                mTvSelectSort.setText(mHospitalDesc);
                mIvSelectSort.setBackgroundResource(R.drawable.ddt_waimai_notice_more_arrow_icon);
                if (mSelectHospitalListener != null) {
                    mSelectHospitalListener.selectCondition(mHospitalDesc);
                }
            }
        });

        selectPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                mIvSelectSort.setBackgroundResource(R.drawable.ddt_waimai_notice_more_arrow_icon);
            }
        });

        selectPopupWindow.showAsDropDown(mLlSelectSort);
    }

    @Override
    public void onRefresh(PullToRefreshBase refreshView) {
        if (mSelectHospitalListener != null) {
            mSelectHospitalListener.onRefresh();
        }
    }

    /**
     * The owner uses this interface to receive user choices and data requests. selectCityArea
     * carries the chosen area code and selectCondition the chosen condition text. onClickArea and
     * onClickCondition fire only when the matching list is empty, asking the owner to fetch it.
     */
    public interface SelectHospitalListener {
        void selectCondition(String strHospitalDesc);

        void selectCityArea(String strAreaCode);

        void onLoadMore();

        void onRefresh();

        void onClickCondition();

        void onClickArea();

        void onItemClick(int nPosition);
    }
}
