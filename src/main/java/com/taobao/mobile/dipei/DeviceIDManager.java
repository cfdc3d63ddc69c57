/*
 * Resolves a device identifier through a single shared instance, looking first in memory, then in
 * a private SharedPreferences store that holds a small JSON object, and last in a remote call
 * through DeviceIdBusiness. getDeviceID runs that lookup as a FutureTask posted to Coordinator,
 * and gives every caller the same Future while the task is still running. mDeviceId and mCreated
 * are shared by all paths; a remote success writes the id back to preferences and sets the stored
 * created flag. getLocalDeviceID never makes the remote call.
 */
package com.taobao.mobile.dipei;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.taobao.android.task.Coordinator;
import com.taobao.diandian.util.TaoLog;
import com.taobao.mobile.dipei.login.DeviceIdBusiness;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;

import mtopsdk.mtop.domain.MtopResponse;

import org.json.JSONException;
import org.json.JSONObject;

public class DeviceIDManager {

  private static final String DEVICEID = "deviceId";
  private static final String DEVICEID_CREATED = "deviceId_created";
  private static final String DEVICEID_JSONINFO = "deviceId_jsoniInfo";
  private static final String DEVICEID_STORE = "deviceId_store";
  private static final String TAG = "DeviceIdManager";
  private static DeviceIDManager sInstance;

  /**
   * Synchronized, so concurrent first calls still create one instance.
   */
  public static synchronized DeviceIDManager getInstance() {
    if (sInstance == null)
      sInstance = new DeviceIDManager();
    return sInstance;
  }

  /**
   * Set true once preferences hold created flag "1", and sent with the remote request; nothing
   * here sets it back to false, clear included.
   */
  private boolean mCreated;
  private String mDeviceId;
  /**
   * The most recently posted task, reused until it is done.
   */
  private Future<String> mLastFuture;

  private DeviceIDManager() {
  }

  // 删除Sharedpreference中的id
  public void clear(Context context, String appKey) {
    // Only the in-memory id and the stored JSON are cleared; the stored created flag keeps its
    // value.
    this.mDeviceId = null;
    deleteDeviceID(context);
  }

  // 远端服务获取设备id
  private String getRemoteDeviceID(Context context) {
    String deviceId = null;
    MtopResponse res = new DeviceIdBusiness().getDeviceId(mCreated);
    // A null response, a failed API or missing data all give null; a missing "device_id" throws
    // JSONException, which is caught, so null is returned and nothing is saved.
    if (res != null && res.isApiSuccess() && res.getDataJsonObject() != null) {
      try {
        deviceId = res.getDataJsonObject().getString("device_id");
        saveDeviceID(context, deviceId);
      } catch (JSONException e) {
        e.printStackTrace();
      }
    }
    return deviceId;
  }

  // 从Shareprefference获取设备id
  private String getSharePreferenceDeviceID(Context context) {
    String deviceID = null;
    if (context != null) {
      SharedPreferences deviceIDSP = context.getSharedPreferences(
          DEVICEID_STORE, Context.MODE_PRIVATE);
      String deviceInfoJson = deviceIDSP.getString(DEVICEID_JSONINFO, "");
      // A missing flag defaults to "0", which leaves mCreated as it was.
      String sdcreated = deviceIDSP.getString(DEVICEID_CREATED, "0");
      if (TextUtils.equals(sdcreated, "1"))
        mCreated = true;
      TaoLog.Logi("DeviceIdManager", "mydeviceId  getSharedPreferences  deviceInfo:"
          + deviceInfoJson);
      if (!TextUtils.isEmpty(deviceInfoJson)) {
        try {
          JSONObject deviceIDjson = new JSONObject(deviceInfoJson);
          // optString gives "" when the key is absent, so the result can be empty rather than
          // null; callers check it with TextUtils.isEmpty.
          deviceID = deviceIDjson.optString(DEVICEID);

        } catch (Exception e) {
          e.printStackTrace();
        }

      }
    }
    return deviceID;
  }

  // 保存设备ID到Sharepreference
  private void saveDeviceID(Context context, String deviceID) {
    // Null or empty ids are neither cached nor stored.
    if (!TextUtils.isEmpty(deviceID)) {
      mDeviceId = deviceID;
      Map<String, String> deviceIDInfoMap = new HashMap<String, String>();
      deviceIDInfoMap.put(DEVICEID, deviceID);
      SharedPreferences deviceIDSP = context.getSharedPreferences(
          DEVICEID_STORE, Context.MODE_PRIVATE);
      SharedPreferences.Editor deviceIDEditor = deviceIDSP.edit();
      JSONObject deviceIDjsonInfo = new JSONObject(deviceIDInfoMap);
      TaoLog.Logi("DeviceIdManager", "mydeviceId savejson:"
          + deviceIDjsonInfo.toString());
      deviceIDEditor.putString(DEVICEID_JSONINFO, deviceIDjsonInfo.toString());
      // commit writes synchronously; when reached from getDeviceID it runs on the Coordinator
      // task.
      deviceIDEditor.putString(DEVICEID_CREATED, "1");
      deviceIDEditor.commit();
    }
  }

  // 清空Sharepreference
  private void deleteDeviceID(Context context) {
    TaoLog.Logi("DeviceIdManager", "deleteSharePreferenceId");
    SharedPreferences deviceIDSP = context.getSharedPreferences(DEVICEID_STORE,
        Context.MODE_PRIVATE);
    SharedPreferences.Editor deviceIDEditor = deviceIDSP.edit();
    // Blanking the JSON makes the next preference lookup skip parsing and return null.
    deviceIDEditor.putString(DEVICEID_JSONINFO, "");
    deviceIDEditor.commit();
  }

  // 入口，先从sharepreference获取，没有再从远端获取
  public Future<String> getDeviceID(final Context context, String appKey) {
    // A new task is made only when there is none or the last one has finished; while one is
    // running, every caller gets that same Future, whatever context it passes.
    if (mLastFuture == null || mLastFuture.isDone()) {
      TaoLog.Logi("DeviceIdManager", "getDeviceID work");
      FutureTask<String> futureTask = new FutureTask<String>(
          new Callable<String>() {
            @Override
            public String call() {
              // If memory, preferences and the remote call all fail, the Future yields null or
              // empty, and the next call starts a fresh lookup because this task is then done.
              if (TextUtils.isEmpty(mDeviceId)) {
                mDeviceId = getSharePreferenceDeviceID(context);
              }
              if (TextUtils.isEmpty(mDeviceId)) {
                mDeviceId = getRemoteDeviceID(context);
              }
              return mDeviceId;
            }
          }
          );
      mLastFuture = futureTask;
      final FutureTask<String> fTask = futureTask;
      Coordinator.postTask(new Coordinator.TaggedRunnable("getDeviceID task")
      {
        @Override
        public void run()
        {
          // Running the FutureTask on the Coordinator thread executes the callable and completes
          // the Future that callers already hold.
          fTask.run();
        }
      });
    } else {
      TaoLog.Logi("DeviceIdManager", "getDeviceID return last");
    }
    return mLastFuture;
  }

  /**
   * Reads memory and then preferences only, so it may return null or an empty string.
   */
  public String getLocalDeviceID(Context context) {
    if (TextUtils.isEmpty(mDeviceId))
      mDeviceId = getSharePreferenceDeviceID(context);
    return mDeviceId;
  }
}
