/*
 * Keeps one shared instance that holds the logged-in user's saved delivery addresses and picks the
 * one that matches the current device location. doMatching fetches the list remotely when nothing
 * is cached for a logged-in user. The request's success or error callback then runs startMatching,
 * which sends the chosen address in a local broadcast. The class also stores a last-used address
 * and a phone list in SharedPreferences under keys ending in the user nick, passing the JSON
 * through StringXOR behind a prefix marker. It registers with EventBus so that a logout event
 * clears the cached list and broadcasts an address built from the raw location.
 */
package com.taobao.selvodor.uihelper;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.briretec.bbclient.android.R;
import com.taobao.selvodor.GlobalConfig;
import com.taobao.selvodor.business.AddressHelperBusiness;
import com.taobao.alijk.config.ConfigReader;
import com.taobao.selvodor.location.LocationManager;
import com.taobao.selvodor.model.DdtLocation;
import com.taobao.selvodor.model.DeliveryAddress;
import com.taobao.selvodor.model.UserInfo;
import com.taobao.alijk.utils.MapUtil;
import com.taobao.diandian.util.TaoLog;
import com.taobao.ecoupon.network.IRemoteBusinessRequestListener;
import com.taobao.ecoupon.network.business.RemoteBusiness;
import com.taobao.ecoupon.network.response.PageData;
import com.taobao.login4android.broadcast.LoginAction;
import com.taobao.mobile.dipei.login.LoginEvent;
import com.taobao.mobile.dipei.login.LoginUtil;
import com.taobao.mobile.dipei.zipttid.StringXOR;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import mtopsdk.mtop.domain.MtopResponse;

public class AddressHelper implements IRemoteBusinessRequestListener{
    private static final String TAG = "AddressHelper";
    /**
     * volatile so that the double-checked creation in i() hands other threads a fully built
     * instance.
     */
    private static volatile AddressHelper mInstance;
    private static final String ENC_KEY = "AddressHelper";
    /**
     * Prefix that decryptIfNeed looks for; stored values without it are returned unchanged.
     */
    private static final String ENC_PREFIX = "Encrypted:";

    /**
     * null means the list was never loaded or has been cleared; doMatching uses this to decide
     * whether to fetch.
     */
    private List<DeliveryAddress> mAddresses = null;
    /**
     * Address last put into a match broadcast: a saved address near the device, or one built from
     * the LBS location.
     */
    private DeliveryAddress mSelectedLocationAddress;
    AddressHelperBusiness mBusiness = new AddressHelperBusiness();
    LocationManager mLocationManager = LocationManager.getInstance();
    private SharedPreferences mPref;
    private LoginUtil mLoginUtil;

    public static class Extra {
        public static final String INTENT_ADDRESS = "AddressHelper_Address";
        public static final String INTENT_ACTION_CHANGE_ADDRESS = "com.taobao.mobile.dipei.action.AddressChanged";
        public static final String INTENT_ACTION_MATCH_ADDRESS = "com.taobao.mobile.dipei.action.AddressMatched";
        public static final String INTENT_ACTION_CHANGE_LOCATION_ADDRESS = "com.taobao.mobile.dipei.action.Location.AddressChanged";
    }

    private AddressHelper(){
        // The preferences file name comes from a string resource, so every stored entry shares one
        // file and is told apart by its key.
        mPref = GlobalConfig.getApplication().getSharedPreferences(
                GlobalConfig.getApplication().getString(R.string.save_address_pref),
                Context.MODE_PRIVATE
                );
        mLoginUtil = new LoginUtil();
    }

    /**
     * Double-checked locking; EventBus registration happens once, inside the lock, so onEvent
     * receives login events exactly once per event.
     */
    public static AddressHelper i() {
        if (mInstance == null) {
            synchronized (AddressHelper.class) {
                if (mInstance == null) {
                    mInstance = new AddressHelper();
                    EventBus.getDefault().register(mInstance);
                }
            }
        }

        return mInstance;
    }

    /**
     * A fetch happens only when no list is cached and the user is logged in; otherwise matching
     * runs at once with whatever list is held, which may be null.
     */
    public void doMatching() {
        if(mAddresses == null && UserInfo.getInstance().isLogin()){
            updateAddress();
        } else {
            startMatching();
        }
    }

    private void startMatching(){
        // The same action is sent whether or not a location exists; without a location the intent
        // carries no address extra.
        Intent intent = new Intent(Extra.INTENT_ACTION_MATCH_ADDRESS);
        DdtLocation mLocation = mLocationManager.getLbsLocation();
        if (mLocation == null){
            //若不存在 LBS 定位数据，则不做过多的处理，保持旧的配置不变
            LocalBroadcastManager.getInstance(GlobalConfig.getApplication()).sendBroadcast(intent);
        } else {
            mSelectedLocationAddress = mLocation.toDeliveryAddress();
            DeliveryAddress nearAddress = null;
            // Example: with AUTOPICK_DISTANCE 500, minDistance starts at 501, so the first address
            // within 500 is taken. Addresses at 300 and then 200 leave the one at 200 selected. A
            // tie keeps the earlier one because the comparison is strict.
            int DISTANCE_NEAR = ConfigReader.getConfig().AUTOPICK_DISTANCE;
            TaoLog.Logi(TAG, "DISTANCE_NEAR:" + DISTANCE_NEAR);
            int minDistance = DISTANCE_NEAR + 1;
            // pick the nearest saved address within the configured distance
            if(mAddresses != null){
                for (DeliveryAddress ad : mAddresses) {
                    TaoLog.Logv(TAG, "ad is : " + ad);
                    // Entries without both coordinates are skipped, so they can never be matched.
                    if (ad != null && ad.getLongitude() != null && ad.getLatitude() != null) {
                        int distance = MapUtil.calculateDistance(
                                mLocation.getLatitude(),
                                mLocation.getLongitude(),
                                ad.getLatitude(),
                                ad.getLongitude()
                                );

                        if (distance <= DISTANCE_NEAR && distance < minDistance) {
                            minDistance = distance;
                            nearAddress = ad;
                        }
                    }
                }
            }

            // When no saved address is within range, the location-derived address from above stays
            // selected.
            if (nearAddress != null) {
                mSelectedLocationAddress = nearAddress;
            }

            intent.putExtra(Extra.INTENT_ADDRESS, mSelectedLocationAddress);
            LocalBroadcastManager.getInstance(GlobalConfig.getApplication()).sendBroadcast(intent);
        }
    }

    private void updateAddress() {
        // The listener is set again before each request because both callbacks destroy the
        // business object once they finish.
        mBusiness.setRemoteBusinessRequestListener(this);
        mBusiness.getAddressList(null);
    }

    public void setAddresses(List<DeliveryAddress> addresses) {
        clearAddress();
        // Builds a fresh list, so later changes to the caller's list do not show here; a null
        // argument throws in addAll.
        mAddresses = new ArrayList<DeliveryAddress>();
        mAddresses.addAll(addresses);
    }

    @Override
    public void onError(RemoteBusiness remoteBusiness, Object reqContext,
                        int errType, MtopResponse mtopResponse) {
        mBusiness.destroy();
        // Matching still runs after a failed request, using the previous list or none.
        startMatching();
    }

    @Override
    public void onSuccess(RemoteBusiness remoteBusiness, Object reqContext,
                          int startRow, Object datas) {
        mBusiness.destroy();
        PageData pageData = (PageData)datas;
        // A response without data keeps the existing list instead of clearing it.
        if (pageData != null && pageData.data != null) {
            clearAddress();
            mAddresses = new ArrayList<DeliveryAddress>();
            mAddresses.addAll((Collection<? extends DeliveryAddress>) pageData.data);
        }
        startMatching();
    }

    public List<DeliveryAddress> getAddressList(){
        return mAddresses;
    }

    public void clearAddress(){
        if (mAddresses != null) {
            // Clearing before dropping the reference also empties the list object that earlier
            // getAddressList callers hold.
            mAddresses.clear();
            mAddresses = null;
        }
    }

    public void saveAddress(DeliveryAddress deliveryAddress) {
        // The key ends in the user nick, so each account has its own slot; apply() writes in the
        // background.
        String file = GlobalConfig.getApplication().getString(R.string.save_last_delivery_address) + mLoginUtil.getNick();
        SharedPreferences.Editor editor = mPref.edit();
        String input = JSON.toJSONString(deliveryAddress);
        input = encrypt(input);
        editor.putString(file, input);
        editor.apply();
    }

    public DeliveryAddress getAddress() {
        String file = GlobalConfig.getApplication().getString(R.string.save_last_delivery_address) + mLoginUtil.getNick();
        String ret = mPref.getString(file, "");
        ret = decryptIfNeed(ret);
        DeliveryAddress deliveryAddress = null;
        // Parse failures are swallowed, so a missing or unreadable entry yields null.
        try {
            deliveryAddress = JSON.parseObject(ret, DeliveryAddress.class);
        } catch (Exception e) {
        } catch (Throwable e) {
        }

        return deliveryAddress;
    }

    public void deleteAddressCache(){
        synchronized (this) {
            String file = GlobalConfig.getApplication().getString(R.string.save_last_delivery_address) + mLoginUtil.getNick();
            SharedPreferences.Editor editor = mPref.edit();
            // Writing null for this user's key removes the entry, per the SharedPreferences editor
            // contract.
            editor.putString(file, null);
            editor.apply();
        }
    }

    /**
     * Resets the selection and the list. A match broadcast with the location-derived address goes
     * out only when a location exists.
     */
    public void cleanWhenLogOut(){
        mSelectedLocationAddress = null;
        clearAddress();
        DdtLocation mLocation = mLocationManager.getLbsLocation();
        if (mLocation != null) {
            Intent intent = new Intent(Extra.INTENT_ACTION_MATCH_ADDRESS);
            DeliveryAddress mLocationAddress = mLocation.toDeliveryAddress();
            intent.putExtra(Extra.INTENT_ADDRESS, mLocationAddress);
            LocalBroadcastManager.getInstance(GlobalConfig.getApplication()).sendBroadcast(intent);
        }
    }

    public List<String> getPhoneList() {
        String file = GlobalConfig.getApplication().getString(R.string.save_last_delivery_phone_list) + mLoginUtil.getNick();
        String ret = mPref.getString(file, "");
        ret = decryptIfNeed(ret);
        // Stays null, rather than an empty list, when nothing is stored, the array is empty or
        // parsing fails.
        List<String> phoneList = null;
        try {
            JSONArray ja = JSON.parseArray(ret);
            if (ja != null && ja.size() > 0) {
                phoneList = new ArrayList<String>();
                for (int i = 0 ; i < ja.size(); ++i) {
                    phoneList.add(ja.getString(i));
                }
            }
        }
        catch(Exception e) {
        }

        return phoneList;
    }

    public void updatePhoneList(List<String> phoneList) {
        String file = GlobalConfig.getApplication().getString(R.string.save_last_delivery_phone_list) + mLoginUtil.getNick();
        JSONArray ja = new JSONArray();
        // Stored as a JSON array of strings, the format getPhoneList reads back; a null list
        // throws here.
        ja.addAll(phoneList);
        SharedPreferences.Editor editor = mPref.edit();
        String input = ja.toJSONString();
        input = encrypt(input);
        editor.putString(file, input);
        editor.apply();
    }

    public DeliveryAddress getSelectedLocationAddress() {
        return mSelectedLocationAddress;
    }

    public void clearSelectedLocationAddress() {
        mSelectedLocationAddress = null;
    }

    // 退出登录清空地址缓存
    public void onEvent(LoginEvent event){
        TaoLog.Logd(TAG, "onEvent:" + event);
        // Only logout is acted on; other login actions are only logged.
        if(LoginAction.NOTIFY_LOGOUT.equals(event.getLoginAction())){
            cleanWhenLogOut();
        }
    }

    private String encrypt(String input) {
        TaoLog.Logd(TAG, "encrypt input length:" + (input == null ? 0 : input.length()));
        // Null or empty input is returned as is, so no empty value ever gets the prefix.
        if (!TextUtils.isEmpty(input)) {
            input = ENC_PREFIX + StringXOR.encode(input, ENC_KEY);
        }

        TaoLog.Logd(TAG, "encrypt output length:" + (input == null ? 0 : input.length()));
        return input;
    }

    private String decryptIfNeed(String input) {
        TaoLog.Logd(TAG, "decrypt input length:" + (input == null ? 0 : input.length()));
        // Only prefixed values are decoded, after the prefix is stripped; anything else passes
        // through for JSON parsing.
        if (!TextUtils.isEmpty(input) && input.startsWith(ENC_PREFIX)) {
            input = StringXOR.decode(input.replace(ENC_PREFIX, ""), ENC_KEY);
        }

        TaoLog.Logd(TAG, "decrypt output length:" + (input == null ? 0 : input.length()));
        return input;
    }
}
