/*
 * Shows a bottom dialog with three linked wheels for province, city and district, backed by an
 * AddressEditPresenter that must be set before the dialog is created. Building the dialog
 * registers a prepare listener and asks the presenter for data; the presenter answers with each
 * level's list and a preselected position, which refill the matching wheel. Turning a wheel tells
 * the presenter the new position at once, then schedules a reload of the next level through a
 * handler after a one-second debounce. Confirming dismisses the dialog, hands the presenter's
 * district to the listener and logs it.
 */
package com.taobao.selvodor.address;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.briretec.bbclient.android.R;
import com.taobao.selvodor.view.BottomDialog;
import com.taobao.diandian.util.TaoLog;
import com.tmall.wireless.address.bean.District;
import com.tmall.wireless.address.core.AddressEditPresenter;
import com.tmall.wireless.address.db.Division;

import java.lang.ref.WeakReference;
import java.util.List;

import kankan.wheel.widget.AbstractWheelTextAdapter;
import kankan.wheel.widget.OnWheelChangedListener;
import kankan.wheel.widget.WheelView;

/**
 * Callers set the presenter, style, title, abroad support and listener before showing the dialog,
 * because onCreateDialog reads most of them once when it builds the view.
 */
public class TMAreaSelectorFragment extends DialogFragment implements View.OnClickListener {
    private static final String TAG = "AreaSelectorDialog";

    /**
     * 是否支持海外地址, 为false时从省份列表中移除海外地址(PROVINCE_CODE)
     */
    private boolean isSupportAbroad = true;
    /**
     * 海外地址,国家码
     */
    private static final String PROVINCE_CODE = "990000";

    /**
     * 选择后的回调函数
     * @see District
     */
    public interface OnAreaSelectListener {
        void onAreaSelect(District district);
    }

    /**
     * The presenter lives only in a field, so it must be set on this same instance before
     * onCreateDialog, where setUpView dereferences it.
     */
    public static TMAreaSelectorFragment newInstance(AddressEditPresenter presenter) {
        TMAreaSelectorFragment fragment = new TMAreaSelectorFragment();
        fragment.setPresenter(presenter);
        return fragment;
    }

    public void setPresenter(AddressEditPresenter presenter) {
        this.presenter = presenter;
    }

    /**
     * Read each time onPrepareProvince runs, so it must be set before province data arrives.
     */
    public void supportAbroad(boolean supportAbroad) {
        isSupportAbroad = supportAbroad;
    }

    /**
     * 设置UI样式
     * @param confirmBgColor 确认按钮背影色
     * @param titleTextColor 标题文字色
     * @param itemTextColor 条目文字色
     */
    public void setStyle(int confirmBgColor, int titleTextColor, int itemTextColor) {
        confirmColor = confirmBgColor;
        titleColor = titleTextColor;
        itemColor = itemTextColor;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    private AddressEditPresenter presenter;

    private WheelView provincePicker;
    private WheelView cityPicker;
    private WheelView areaPicker;

    private OnAreaSelectListener listener;
    private PickerHandler pickerHandler;

    /**
     * 确认按钮背影色
     */
    private int confirmColor = 0xff2cc1a6;
    /**
     * 标题文字色
     */
    private int titleColor = 0xff2cc1a6;
    /**
     * 条目文字色
     */
    private int itemColor = 0xff070707;
    /**
     * 标题
     */
    private String title;

    /**
     * Wheels are initialised and listeners attached before prepareData is called last, so prepare
     * callbacks always find ready wheels.
     */
    private void setUpView(View view) {
        //省 市 区 选择栏
        provincePicker = (WheelView) view.findViewById(R.id.province_wheel);
        cityPicker = (WheelView) view.findViewById(R.id.city_wheel);
        areaPicker = (WheelView) view.findViewById(R.id.area_wheel);

        // Each wheel starts with a single "-" placeholder until the presenter supplies data.
        initPicker(provincePicker);
        initPicker(cityPicker);
        initPicker(areaPicker);

        //背景
        view.findViewById(R.id.dialog_container).setOnClickListener(this);
        //确认按钮
        View confirm = view.findViewById(R.id.confirm);
        confirm.setBackgroundColor(confirmColor);
        confirm.setOnClickListener(this);
        //标题
        TextView titleTv = (TextView) view.findViewById(R.id.title);
        titleTv.setTextColor(titleColor);
        titleTv.setOnClickListener(this);
        if (!TextUtils.isEmpty(title)) {
            titleTv.setText(title);
        }

        // The presenter's position updates on every wheel step, but the city reload it triggers is
        // debounced.
        provincePicker.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                presenter.locateProvice(newValue);
                updatePicker(MSG_UPDATE_PICKER_CITY);
            }
        });
        cityPicker.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                presenter.locateCity(newValue);
                updatePicker(MSG_UPDATE_PICKER_AREA);
            }
        });
        areaPicker.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                presenter.locateArea(newValue);
                updatePicker(MSG_UPDATE_PICKER_TOWN);
            }
        });

        presenter.setAreaDataPrepareListener(provincePrepareListener);
        presenter.prepareData();
    }

    /**
     * Each callback refills its own wheel, blanks every lower level with the "-" placeholder, then
     * selects positionToBeat.
     */
    private AddressEditPresenter.AreaDataPrepareListener provincePrepareListener = new AddressEditPresenter.AreaDataPrepareListener() {
        @Override
        public void onPrepareProvince(List<Division> divisions, int positionToBeat) {
            if (!isSupportAbroad) {
                // Removes the overseas entry from the presenter's list in place, before the wheel
                // adapter is built from it.
                removeNotSupport(divisions, PROVINCE_CODE);
            }
            resetPicker(provincePicker, divisions);
            resetPicker(cityPicker, null);
            resetPicker(areaPicker, null);
            provincePicker.setCurrentItem(positionToBeat);
        }

        @Override
        public void onPrepareCity(List<Division> divisions, int positionToBeat) {
            resetPicker(cityPicker, divisions);
            resetPicker(areaPicker, null);
            cityPicker.setCurrentItem(positionToBeat);
        }

        @Override
        public void onPrepareArea(List<Division> divisions, int positionToBeat) {
            resetPicker(areaPicker, divisions);
            areaPicker.setCurrentItem(positionToBeat);
        }
    };

    /**
     * Does nothing once the activity is gone or finishing. A null or empty list becomes a one-item
     * "-" wheel, so a wheel never shows zero items.
     */
    private void resetPicker(WheelView picker, List<Division> list) {
        Activity activity = getActivity();
        if (activity == null || activity.isFinishing()) {
            return;
        }

        AreaWheelAdapter adapter;
        if (list != null && list.size() > 0) {
            String[] names = Division.toNameStringArray(list);
            adapter = new AreaWheelAdapter(activity, names);
        } else {
            adapter = new AreaWheelAdapter(activity, new String[]{"-"});
        }
        initAdapter(adapter);
        picker.setViewAdapter(adapter);
    }

    /**
     * Item height is 36dp in pixels, e.g. 36 × 2.0 = 72 px at density 2.0; this needs an attached
     * activity.
     */
    private void initPicker(WheelView picker) {
        picker.setVisibleItems(5);
        picker.setShadowColor(0xffffffff, 0x66ffffff, 0xffffffff);
        picker.setCyclic(false);
        int height = (int) (36 * getActivity().getResources().getDisplayMetrics().density);
        picker.setItemHeight(height);

        resetPicker(picker, null);
    }

    private void initAdapter(AreaWheelAdapter adapter) {
        adapter.setTextSize(14);
        adapter.setTextColor(itemColor);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // setUpView runs here, so the presenter and every style setter must already have been
        // called.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.selvodor_area_picker_dialog, null);
        setUpView(view);
        init();
        BottomDialog dialog = new BottomDialog(getActivity());
        dialog.initViewAutoHeight(view);
        return dialog;
    }

    private void init() {
    }

    public void setOnAreaSelectListener(OnAreaSelectListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // Only the background and confirm ids act; a title click reaches here too but matches
        // neither branch.
        int id = v.getId();
        if (id == R.id.dialog_container) {
            dismiss();
        } else if (id == R.id.confirm) {
            dismiss();
            if (listener != null) {
                // The district comes from the presenter, which the wheels keep current through the
                // locate calls.
                listener.onAreaSelect(presenter.district());
            }
            printSelect();
        }
    }

    /**
     * Debounce delay in milliseconds; message types 0, 1 and 2 reload the city, area and town
     * levels.
     */
    public static final int DELAY_UPDATE_PICKER = 1000;
    public static final int MSG_UPDATE_PICKER_CITY = 0;
    public static final int MSG_UPDATE_PICKER_AREA = MSG_UPDATE_PICKER_CITY + 1;
    public static final int MSG_UPDATE_PICKER_TOWN = MSG_UPDATE_PICKER_CITY + 2;

    /**
     * The handler is created on first use on the calling thread's looper. Removing pending
     * messages of the same type restarts the wait, e.g. three city changes at 0, 300 and 600 ms
     * yield one updateCity at about 1600 ms.
     */
    private void updatePicker(int msgType) {
        if (pickerHandler == null) {
            pickerHandler = new PickerHandler(presenter);
        }
        pickerHandler.removeMessages(msgType);
        pickerHandler.sendEmptyMessageDelayed(msgType, DELAY_UPDATE_PICKER);
    }

    /**
     * Holds the presenter weakly so a queued message does not keep it alive; if it has been
     * collected, the message is dropped.
     */
    static class PickerHandler extends Handler {
        private WeakReference<AddressEditPresenter> ref;

        public PickerHandler(AddressEditPresenter presenter) {
            ref = new WeakReference<>(presenter);
        }

        @Override
        public void handleMessage(Message msg) {
            if (ref != null) {
                AddressEditPresenter presenter = ref.get();
                if (presenter != null) {
                    if (msg.what == MSG_UPDATE_PICKER_CITY) {
                        presenter.updateCity();
                    } else if (msg.what == MSG_UPDATE_PICKER_AREA) {
                        presenter.updateArea();
                    } else if (msg.what == MSG_UPDATE_PICKER_TOWN) {
                        presenter.updateTown();
                    }
                }
            }
        }
    }

    private void removeNotSupport(List<Division> divisions, String code) {
        if (divisions != null) {
            // Walks backwards so removing index i never shifts entries still to be visited; every
            // match is removed, not only the first.
            for (int i = divisions.size() - 1; i >= 0; i--) {
                Division division = divisions.get(i);
                String s = division.divisionCode;
                if (code.equals(s)) {
                    divisions.remove(i);
                }
            }
        }
    }

    private void printSelect() {
        StringBuilder sb = new StringBuilder();

        // A missing level is logged as [null], e.g. "[name:code][null][null]" when only a province
        // is set.
        Division[] divisions = {presenter.district().province(), presenter.district().city(), presenter.district().area()};
        for (Division division : divisions) {
            if (division != null) {
                sb.append("[").append(division.divisionName).append(":");
                sb.append(division.divisionCode).append("]");
            } else {
                sb.append("[null]");
            }
        }
        TaoLog.Logi(TAG, "onAreaSelect:" + sb.toString());
    }

    /**
     * Text adapter over a fixed name array; minValue stays 0, so a wheel index maps straight to an
     * array position.
     */
    static class AreaWheelAdapter extends AbstractWheelTextAdapter {
        private int minValue = 0;
        private int maxValue = 0;
        private String values[];

        public AreaWheelAdapter(Context context, String values[]) {
            super(context);

            // Clamped to 0 so getItemsCount is at least 1; resetPicker always passes at least one
            // name.
            this.maxValue = values.length - 1;
            this.maxValue = this.maxValue >= 0 ? this.maxValue : 0;
            this.values = values;
        }
        @Override
        public CharSequence getItemText(int index) {
            // Indices outside the item range return null instead of throwing.
            if (index >= 0 && index < getItemsCount()) {
                int value = minValue + index;
                return values[value];
            }
            return null;
        }

        @Override
        protected void configureTextView(TextView view) {
            super.configureTextView(view);
            // Long names wrap onto at most two lines.
            view.setMaxLines(2);
        }

        @Override
        public int getItemsCount() {
            return maxValue - minValue + 1;
        }
    }

    @Override
    public int show(FragmentTransaction transaction, String tag) {
        // Skips adding the fragment when it is already added and returns -1 in place of a
        // back-stack id.
        if (!isAdded()) {
            return super.show(transaction, tag);
        }

        return -1;
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        // Ignores the call when the fragment is already added.
        if (!isAdded()) {
            super.show(manager, tag);
        }
    }
}
