/*
 * Collects a snapshot of device settings for a diagnostic report and turns it into JSON. The
 * constructor calls create, which reads everything once: brand, model, SDK level, home launcher
 * package, Wi-Fi sleep policy, notification state, ringer mode, network type and ring volume.
 * Later getters therefore return values as of construction. Integer settings are mapped to fixed
 * names by the two switch helpers before they are stored. toJson writes the stored fields and also
 * checks three runtime permissions at each call, while toString writes only the stored fields.
 */
package com.alibaba.mobileim.assisttool.model;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.media.AudioManager;
import android.os.Build;
import android.provider.Settings;

import com.alibaba.mobileim.channel.service.DataNetworkManager;
import com.alibaba.wxlib.util.RequestPermissionUtil;
import com.alibaba.wxlib.util.SysUtil;

import java.text.DecimalFormat;

import org.json.JSONException;
import org.json.JSONObject;

public class PhoneConfig implements BaseConfig {
    private AudioManager audioManager;
    private String brand;                   //手机品牌
    private String model;                   //手机型号
    private String rom;                     //手机系统
    private String netType;
    private String wifiSleepPolicy;
    private String ringerMode;
    private int osVersion;                  //系统版本
    private boolean isNotificationEnable;   //通知服务是否开启
    private float volume;                   //当前铃声音量大小
    /**
     * Used only for volume, with two fixed decimals, so a ratio of 5/7 (0.714...) is written as
     * the string "0.71". The JSON value is therefore a string, not a number.
     */
    private DecimalFormat df = new DecimalFormat("0.00");

    public PhoneConfig() {
        create();
    }

    /**
     * Every value is read through the application context in SysUtil.sApp, so that context must be
     * set before any PhoneConfig is constructed.
     */
    private void create() {
        audioManager = (AudioManager) SysUtil.sApp.getSystemService(Context.AUDIO_SERVICE);
        brand = Build.BRAND;
        model = Build.MODEL;
        osVersion = Build.VERSION.SDK_INT;
        rom = getPhoneRom();
        wifiSleepPolicy = getWifiSleepPolicyDesc(getWifiSleepPolicy(SysUtil.sApp));
        isNotificationEnable = SysUtil.isNotificationEnabled();
        ringerMode = getRingerModeDesc(audioManager.getRingerMode());
        netType = DataNetworkManager.getInstance().getDataNetworkType().name();
        // The cast to float before dividing keeps the fraction; integer division would give 0 for
        // any volume below the maximum, such as 5 of 7. A maximum of zero gives a non-finite float
        // here rather than an exception.
        volume = (float) audioManager.getStreamVolume(AudioManager.STREAM_RING) / audioManager.getStreamMaxVolume(AudioManager.STREAM_RING);
    }

    /**
     * 获取手机品牌
     */
    public String getBrand() {
        return brand;
    }

    /**
     * 获取手机型号
     */
    public String getModel() {
        return model;
    }

    /**
     * 获取系统版本
     */
    public int getOsVersion() {
        return osVersion;
    }

    /**
     * 获取手机ROM
     */
    public String getRom() {
        return rom;
    }

    /**
     * 获取Wifi休眠策略
     */
    public String getWifiSleepPolicy() {
        return wifiSleepPolicy;
    }

    /**
     * 获取通知是否开启
     */
    public boolean isNotificationEnable() {
        return isNotificationEnable;
    }

    public String getRingerMode() {
        return ringerMode;
    }

    /**
     * 获取手机ROM
     */
    private String getPhoneRom() {
        // Resolves the activity that answers a HOME intent and reports its package, so the "ROM"
        // value is the default launcher's package name.
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        ResolveInfo resolveInfo = SysUtil.sApp.getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY);
        // The result is "unknown" when nothing resolves.
        if (resolveInfo == null || resolveInfo.activityInfo == null) {
            return "unknown";
        } else { // 当前手机的Launcher
            return resolveInfo.activityInfo.packageName; // Launcher的包名，例如：com.miui.home
        }
    }

    /**
     * 录音权限是否允许
     *
     * @return 返回值为PackageManager.PERMISSION_GRANTED， 表示允许。反之，返回为PackageManager.PERMISSION_DENIED
     */
    @TargetApi(23)
    private int getRecordAudioPermission() {
        return RequestPermissionUtil.checkSelfPermission(SysUtil.sApp, Manifest.permission.RECORD_AUDIO);
    }

    /**
     * 拍照权限是否允许
     *
     * @return 返回值为PackageManager.PERMISSION_GRANTED， 表示允许。反之，返回为PackageManager.PERMISSION_DENIED
     */
    @TargetApi(23)
    private int getCameraPermission() {
        return RequestPermissionUtil.checkSelfPermission(SysUtil.sApp, Manifest.permission.CAMERA);
    }

    /**
     * 写SD卡权限是否允许
     *
     * @return 返回值为PackageManager.PERMISSION_GRANTED， 表示允许。反之，返回为PackageManager.PERMISSION_DENIED
     */
    @TargetApi(23)
    private int getWriteSDCardPermission() {
        return RequestPermissionUtil.checkSelfPermission(SysUtil.sApp, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    private int getWifiSleepPolicy(Context context){
    	int policy;
		// Below API level 17 the setting is read from Settings.System, and from 17 on from
		// Settings.Global. -1 is returned when the setting is absent.
		if (Build.VERSION.SDK_INT < 17) {
			policy = Settings.System.getInt(context.getContentResolver(),
					Settings.System.WIFI_SLEEP_POLICY,
					-1);
		} else{
			policy = Settings.Global.getInt(context.getContentResolver(),
					Settings.Global.WIFI_SLEEP_POLICY,
					-1);
		}
		return policy;
    }

    /**
     * Unlike the snapshot fields, the three permission flags are evaluated on each call, so they
     * reflect grants changed after construction. A JSONException is only printed, and the object
     * is still returned with whatever keys were added before the failure.
     */
    @Override
    public JSONObject toJson() {
        JSONObject myObj = new JSONObject();
        try {
            myObj.put("brand", brand);
            myObj.put("model", model);
            myObj.put("osVersion", osVersion);
            myObj.put("rom", rom);
            myObj.put("wifiSleepPolicy", wifiSleepPolicy);
            myObj.put("isNotificationEnable", isNotificationEnable);
            myObj.put("ringerMode", ringerMode);
            myObj.put("volume", df.format(volume));
            myObj.put("netType", netType);
            // 录音权限
            myObj.put("recordAudioPermission", getRecordAudioPermission() == PackageManager.PERMISSION_GRANTED);
            // 照相权限
            myObj.put("cameraPermission", getCameraPermission() == PackageManager.PERMISSION_GRANTED);
            // 写存储卡权限
            myObj.put("writeStoragePermission", getWriteSDCardPermission() == PackageManager.PERMISSION_GRANTED);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return myObj;
    }

    /**
     * Emits the same keys as toJson except the permission flags. If building the JSON throws, a
     * hand-built brace string is returned instead, in which only brand, model and rom are
     * single-quoted.
     */
    @Override
    public String toString() {
        try {
            JSONObject result = new JSONObject();
            result.put("brand", brand);
            result.put("model", model);
            result.put("osVersion", osVersion);
            result.put("rom", rom);
            result.put("wifiSleepPolicy", wifiSleepPolicy);
            result.put("isNotificationEnable", isNotificationEnable);
            result.put("ringerMode", ringerMode);
            result.put("volume", df.format(volume));
            result.put("netType", netType);
            return result.toString();
        } catch (Exception e) {
            return "{" +
                    "brand='" + brand + '\'' +
                    ", model='" + model + '\'' +
                    ", osVersion=" + osVersion +
                    ", rom='" + rom + '\'' +
                    ", wifiSleepPolicy=" + wifiSleepPolicy +
                    ", isNotificationEnable=" + isNotificationEnable +
                    ", ringerMode=" + ringerMode +
                    ", volume=" + df.format(volume) +
                    ", netType=" + netType +
                    '}';
        }
    }

    /**
     * Turns an AudioManager ringer mode into the name of its constant, and any other value into
     * "UNKNOWN".
     */
    private String getRingerModeDesc(int ringerMode){
        String ringerModeDesc;
        switch (ringerMode) {
            case AudioManager.RINGER_MODE_SILENT:
                ringerModeDesc = "RINGER_MODE_SILENT";
                break;
            case AudioManager.RINGER_MODE_VIBRATE:
                ringerModeDesc = "RINGER_MODE_VIBRATE";
                break;
            case AudioManager.RINGER_MODE_NORMAL:
                ringerModeDesc = "RINGER_MODE_NORMAL";
                break;
            default:
                ringerModeDesc = "UNKNOWN";
        }
        return ringerModeDesc;
    }

    /**
     * Maps the Wi-Fi sleep policy in the same way. The -1 default from getWifiSleepPolicy matches
     * no case and becomes "UNKNOWN".
     */
    private String getWifiSleepPolicyDesc(int policy){
        String policyDesc;
        switch (policy){
            case Settings.Global.WIFI_SLEEP_POLICY_DEFAULT:
                policyDesc = "WIFI_SLEEP_POLICY_DEFAULT";
                break;
            case Settings.Global.WIFI_SLEEP_POLICY_NEVER_WHILE_PLUGGED:
                policyDesc = "WIFI_SLEEP_POLICY_NEVER_WHILE_PLUGGED";
                break;
            case Settings.Global.WIFI_SLEEP_POLICY_NEVER:
                policyDesc = "WIFI_SLEEP_POLICY_NEVER";
                break;
            default:
                policyDesc = "UNKNOWN";
        }
        return policyDesc;
    }

}
