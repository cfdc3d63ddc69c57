/*
 * Loads the user's address list from the remote service as soon as it is constructed, converts it
 * into display components and reports progress to a Callback. The constructor calls query, which
 * registers this object as the AddressBiz listener; preRequest, onSuccess, onError and
 * onSystemError then forward to the callback when one is set. Only onSuccess writes components, so
 * provide returns null until a successful response arrives, and also when the response list is
 * null or empty.
 */
package com.tmall.wireless.address.v2.select.provider;

import android.text.TextUtils;

import com.tmall.wireless.address.AddressContext;
import com.tmall.wireless.address.Config;
import com.tmall.wireless.address.bean.AddressInfo;
import com.tmall.wireless.address.network.AddressActionListener;
import com.tmall.wireless.address.network.AddressBiz;
import com.tmall.wireless.address.network.get.ComTaobaoMtopDeliverGetAddressListResponseData;
import com.tmall.wireless.address.v2.base.component.CommonAddrComponent;
import com.tmall.wireless.address.v2.base.component.Component;
import com.tmall.wireless.address.v2.base.component.ServiceAddrComponent;

import java.util.ArrayList;
import java.util.List;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopResponse;

/**
 * 远端数据源
 */
public class RemoteProvider implements AddressActionListener, Provider {

    private List<Component> components;
    private Callback        callback;
    private boolean         supportStation;
    private String          stationUrl;

    public RemoteProvider(Callback callback, boolean supportStation, String stationUrl) {
        this.callback = callback;
        this.supportStation = supportStation;
        this.stationUrl = stationUrl;
        // The request is started before the constructor returns, so the callback and station
        // settings must be assigned first, as the lines above do.
        query();
    }

    @Override
    public List<Component> provide() {
        return components;
    }

    public void query() {
        AddressBiz.getAddressList(this);
    }

    @Override
    public void preRequest() {
        if (callback != null) {
            callback.onPreRequest();
        }
    }

    @Override
    public void onSystemError(int status, MtopResponse response, Object handler) {
        if (callback != null) {
            callback.onError(status, response);
        }
    }

    @Override
    public void onSuccess(int status, MtopResponse response, BaseOutDo data, Object handler) {
        // Reads addressList from the response body and replaces any earlier components before
        // notifying the callback, so provide already returns the new list when the callback's
        // onSuccess runs.
        List<AddressInfo> addressInfoList = ((ComTaobaoMtopDeliverGetAddressListResponseData)data.getData()).addressList;
        components = trans(addressInfoList);

        if (callback != null) {
            callback.onSuccess();
        }

    }

    @Override
    public void onError(int status, MtopResponse response, Object handler) {
        if (callback != null) {
            callback.onError(status, response);
        }
    }

    /**
     * 转换逻辑
     */
    private List<Component> trans(List<AddressInfo> list) {
        // Stays null for a null or empty input. Station addresses become ServiceAddrComponent
        // entries only when supportStation is set and are otherwise dropped; every other address
        // becomes a CommonAddrComponent, in input order. For example, [home, station] with
        // supportStation false gives [home].
        List<Component> result = null;
        String title = "请选择代收货服务";
        if (list != null && list.size() > 0) {
            result = new ArrayList<Component>();
            boolean hasStation = false;
            for (AddressInfo addr : list) {
                if (addr.isStation()) {
                    if (supportStation) {
                        ServiceAddrComponent component = new ServiceAddrComponent(addr);
                        component.title = title;
                        // A non-empty stationUrl passed to the constructor wins; otherwise the
                        // page URL is chosen by the configured environment.
                        component.url = TextUtils.isEmpty(stationUrl) ? getStationPageUrl() : stationUrl;
                        component.tipsUrl = "http://www.shop.example/go/market/m-station/guide-v2.php";
                        hasStation = true;
                        result.add(component);
                    }

                } else {
                    CommonAddrComponent component = new CommonAddrComponent(addr);
                    result.add(component);
                }
            }

            // When stations are supported but the list held none, a blank station entry is put at
            // index 0, so the station option still appears ahead of all common addresses.
            if (supportStation && !hasStation) {
                AddressInfo station = new AddressInfo();
                station.setStation(true);
                ServiceAddrComponent component = new ServiceAddrComponent(station);
                component.title = title;
                component.url = TextUtils.isEmpty(stationUrl) ? getStationPageUrl() : stationUrl;
                component.tipsUrl = "http://www.shop.example/go/market/m-station/guide-v2.php";
                result.add(0, component);
            }


        }
        return result;
    }

    private String getStationPageUrl() {
        return Config.environment() == AddressContext.Environment.PRODUCT ? "http://stationpicker.prod.example/inland/showStationInPhone.htm"
            : "http://stationpicker.daily.example/inland/showStationInPhone.htm";
    }

    /**
     * 远端调用结果
     */
    public interface Callback {

        /**
         * 成功回调
         */
        void onSuccess();

        /**
         * 错误回调
         */
        void onError(int status, MtopResponse response);

        /**
         * 远端调用前置处理
         */
        void onPreRequest();
    }
}
