/*
 * Lets a script open an area selector over the host activity and receive the chosen province, city
 * and area codes and names through a one-shot callback. The fragment and its presenter are built
 * on the first pickArea and reused after that. The anonymous AddressEditView gives the presenter
 * the Weex context and the address being edited, seeded with the caller's cityCode. destroy
 * detaches the presenter and listener so the fragment no longer reaches this module.
 */
package com.taobao.selvodor.module;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.taobao.selvodor.address.AddressInitializer;
import com.taobao.selvodor.address.TMAreaSelectorFragment;
import com.taobao.selvodor.base.DdtBaseActivity;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.common.Destroyable;
import com.taobao.weex.common.WXModule;
import com.tmall.wireless.address.bean.AddressInfo;
import com.tmall.wireless.address.bean.District;
import com.tmall.wireless.address.core.AddressEditPresenter;
import com.tmall.wireless.address.core.AddressEditView;

public class AreaPickerModule extends WXModule implements Destroyable {
    /**
     * The callback is cleared after its first invoke, so each pickArea call gets at most one
     * reply, and a later call replaces it.
     */
    private JSCallback mCallback;
    private TMAreaSelectorFragment fragment;
    /**
     * Shared by pickArea, which writes the starting division code, and by the view's
     * editingAddress and finishEdit; finishEdit swaps in a different object.
     */
    private AddressInfo mAddressInfo = new AddressInfo();
    /**
     * weex 展现地址选择器所需的基础依赖接口，用不到的方法为空实现
     */
    private AddressEditView mAddressEditView = new AddressEditView() {
        // Always reports false to the presenter.
        @Override
        public boolean alive() {
            return false;
        }

        @Override
        public Context context() {
            return mWXSDKInstance.getContext();
        }

        @Override
        public void onBackPressed() {
        }

        @Override
        public void finishEdit(AddressInfo pInfo) {
            mAddressInfo = pInfo;
        }

        @Override
        public void toast(String pMsg) {

        }

        @Override
        public void loading(String pMsg) {

        }

        @Override
        public void dismissLoading() {

        }

        @Override
        public void notifyEvent(int pEventID, Object pArg1, Object pArg2) {

        }

        @Override
        public AddressInfo editingAddress() {
            return mAddressInfo;
        }
    };

    @JSMethod
    public void pickArea(JSONObject data, JSCallback callback) {
        // Address data must be initialised before the presenter below is created.
        AddressInitializer.ensureInit();
        this.mCallback = callback;
        // data must be non-null; if the cityCode key is missing, divisionCode becomes null.
        mAddressInfo.divisionCode = data.getString("cityCode");
        // The listener reads the mCallback field rather than a captured local, so a reused
        // fragment reports to the callback of the latest pickArea call.
        if (fragment == null) {
            AddressEditPresenter presenter = new AddressEditPresenter(mAddressEditView, true);
            fragment = TMAreaSelectorFragment.newInstance(presenter);
            fragment.setOnAreaSelectListener(new TMAreaSelectorFragment.OnAreaSelectListener() {
                @Override
                public void onAreaSelect(District district) {
                    // Only the levels present in the district are added. For example, a district
                    // with just a province yields provinceCode, provinceName and ret.
                    JSONObject result = new JSONObject();
                    try {
                        if (district.city() != null) {
                            result.put("cityCode", district.city().divisionCode);
                            result.put("cityName", district.city().divisionName);
                        }
                        if (district.area() != null) {
                            result.put("areaCode", district.area().divisionCode);
                            result.put("areaName", district.area().divisionName);
                        }
                        if (district.province() != null) {
                            result.put("provinceCode", district.province().divisionCode);
                            result.put("provinceName", district.province().divisionName);
                        }
                        result.put("ret", "success");
                    } catch (Exception e) {
                        e.printStackTrace();
                        // A failure result can still carry keys that were put before the
                        // exception.
                        result.put("ret", "failure");
                    }
                    if (mCallback != null) {
                        mCallback.invoke(result);
                        mCallback = null;
                    }
                }
            });
        }
        // Throws ClassCastException if the Weex context is not a DdtBaseActivity.
        DdtBaseActivity activity = (DdtBaseActivity) mWXSDKInstance.getContext();
        fragment.show(activity.getSupportFragmentManager(), null);
    }

    @Override
    public void destroy() {
        // After this call, a later pickArea builds a new presenter with a null view, because the
        // fragment field is also cleared.
        mAddressEditView = null;
        if (fragment != null) {
            fragment.setPresenter(null);
            fragment.setOnAreaSelectListener(null);
        }
        fragment = null;
        mCallback = null;
    }
}
