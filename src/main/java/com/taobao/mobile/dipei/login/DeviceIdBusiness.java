/*
 * Asks the server to register this device under the "mtop.sys.newDeviceId" API (version 4.0, no
 * ecode) and returns its reply. The identifier sent is built from the UDID, IMEI and IMSI in the
 * statistics device record. Seven hardware and phone values go with it. The call is made only when
 * that identifier is non-empty, through the inherited startSyncRequest.
 */
package com.taobao.mobile.dipei.login;

import android.os.Build;
import android.text.TextUtils;

import com.taobao.selvodor.GlobalConfig;
import com.taobao.selvodor.business.BaseRemoteBusiness;
import com.taobao.diandian.util.PhoneInfo;
import com.taobao.ecoupon.network.DianApiInData;
import com.taobao.statistic.core.Device;
import com.taobao.statistic.core.DeviceInfo;

import mtopsdk.mtop.domain.MethodEnum;
import mtopsdk.mtop.domain.MtopResponse;
import mtopsdk.mtop.domain.ProtocolEnum;

public class DeviceIdBusiness extends BaseRemoteBusiness {
	public static final String TAG = "DeviceIdBusiness";
	public static final String DEVICE_ID = "mtop.sys.newDeviceId";

	/**
	 * Returns null when no identifier could be built. The flag is inverted into new_device, so
	 * isInbackground true sends "false" and false sends "true".
	 */
	public MtopResponse getDeviceId(boolean isInbackground) {
		MtopResponse response = null;
		DianApiInData dianApiInData = new DianApiInData();
		dianApiInData.setAPI_NAME(DEVICE_ID);
		dianApiInData.setVERSION("4.0");
		dianApiInData.setNEED_ECODE(false);
		
		Device device = DeviceInfo.getDevice(GlobalConfig.getApplication()
				.getApplicationContext());
		
		// With all three parts missing the id stays empty and nothing is registered; otherwise the
		// parts are joined as before, a null part as the text "null".
		String deviceId = TextUtils.isEmpty(device.getUdid()) && TextUtils.isEmpty(device.getImei())
				&& TextUtils.isEmpty(device.getImsi()) ? "" : device.getUdid() + device.getImei() + device.getImsi();
		if (!TextUtils.isEmpty(deviceId)) {
			dianApiInData.addDataParam("device_global_id", deviceId);
			dianApiInData.addDataParam("new_device", String.valueOf(!isInbackground));
			// Keys c0 to c6 carry, in order, brand, model, IMEI, IMSI, MAC address, serial number
			// and Android id, read fresh from PhoneInfo rather than from the device record.
			dianApiInData.addDataParam("c0", Build.BRAND);
			dianApiInData.addDataParam("c1", Build.MODEL);
			dianApiInData.addDataParam("c2", PhoneInfo.getOriginalImei(GlobalConfig.getApplication()
					.getApplicationContext()));
			dianApiInData.addDataParam("c3", PhoneInfo.getImsi(GlobalConfig.getApplication()
					.getApplicationContext()));
			dianApiInData.addDataParam("c4", PhoneInfo.getLocalMacAddress(GlobalConfig.getApplication()
					.getApplicationContext()));
			dianApiInData.addDataParam("c5", PhoneInfo.getSerialNum());
			dianApiInData.addDataParam("c6", PhoneInfo.getAndroidId(GlobalConfig.getApplication()
					.getApplicationContext()));
			// Sends the request as an HTTPS POST; whatever the base class returns is passed
			// straight back to the caller.
			response = startSyncRequest(ProtocolEnum.HTTPSECURE, MethodEnum.POST, dianApiInData);
		}
		return response;
	}
}
