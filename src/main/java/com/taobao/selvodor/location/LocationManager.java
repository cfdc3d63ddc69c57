/*
 * Keeps one shared instance that turns a single AMap device fix into a city, via the address
 * service, and reports the result to waiting listeners. A locate cycle runs updateLocation, then
 * startLocation behind a permission check, then the AMap callback, then updateLocationAddress,
 * then onSuccess or onError, then a main-thread message that handleMessage finishes with
 * drainCallbacks. A 15-second watchdog task and the shared retry counter allow at most two AMap
 * attempts per cycle before failing. The mIsUpdating flag lets only one cycle run at a time; all
 * other requests just queue their listeners. A manually chosen city is kept in parallel, persisted
 * in CityStorage, and preferred by getLocation while it is active.
 */
package com.taobao.selvodor.location;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.alibaba.mtl.appmonitor.model.MeasureValueSet;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.LocationSource;
import com.taobao.selvodor.GlobalConfig;
import com.taobao.selvodor.business.AddressHelperBusiness;
import com.taobao.selvodor.model.DdtLocation;
import com.taobao.selvodor.model.DiandianCity;
import com.taobao.selvodor.storage.CityStorage;
import com.taobao.alijk.utils.MessageUtils;
import com.taobao.selvodor.utils.MotuHelper;
import com.taobao.diandian.util.SafeHandler;
import com.taobao.diandian.util.TaoLog;
import com.taobao.ecoupon.network.IRemoteBusinessRequestListener;
import com.taobao.ecoupon.network.business.RemoteBusiness;
import com.taobao.runtimepermission.PermissionUtil;
import com.taobao.statistic.TBS;

import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import mtopsdk.mtop.domain.MtopResponse;

/**
 * Acts as the main-thread message callback so that results from AMap, the watchdog and the network
 * all finish on the UI thread, and as the listener for the reverse-geocode reply.
 */
public class LocationManager implements Handler.Callback, IRemoteBusinessRequestListener {

    private static final String TAG = "LocationManager";
    /**
     * Created lazily by getInstance from the application context.
     */
    private static LocationManager     mLocationManager;
    private AddressHelperBusiness      mBusiness;
    /**
     * City resolved by the address service from the last valid device fix; replaced on each
     * successful reply.
     */
    private DdtLocation                mLocationInfo;

    /**
     * Listeners waiting for the resolved city; drainCallbacks calls each once and then empties the
     * list.
     */
    private List<LocationChangedListener> mLocationChangedListeners = new ArrayList<LocationChangedListener>();

    /**
     * Listeners waiting for the raw AMap fix; every AMap callback drains them before any validity
     * check.
     */
    private List<LocationSource.OnLocationChangedListener> mAmapLocationChangedListeners = new ArrayList<LocationSource.OnLocationChangedListener>();

    /**
     * True while a cycle is in flight; a new cycle starts only when updateLocation flips it from
     * false to true, and drainCallbacks clears it.
     */
    private AtomicBoolean              mIsUpdating;
    /**
     * Only the write lock is ever taken, so this works as a plain mutex over both listener lists.
     */
    private ReentrantReadWriteLock     mListenerListLock;

    /**
     * Bound to the main looper, so handleMessage always runs on the UI thread whichever thread
     * posts.
     */
    private Handler                    mHandler;
    /**
     * Watchdog for the current AMap attempt; setTimerKiller replaces it and cancelTimerKiller
     * cancels it.
     */
    private AsyncTask<Void, Void, Void> mTimerKiller;

    private Context                    mContext;

    private AMapLocationClient         mLocationClient;
    private AMapLocation               mAMapLocation; //高德定位信息

    /**
     * Set when each permitted attempt starts; the locate time reported on success is measured from
     * here.
     */
    private long                      timeMiles;
    // motu and log info
    private long mBeginTime;
    private long mEndTime;
    private long mServerBeginTime;
    private long mServerEndTime;
    /**
     * mAmapBeginTime is set only by the LocationChangedListener overload of updateLocation, so the
     * AMap time runs from that call, across retries, to the callback.
     */
    private long mAmapBeginTime;
    private long mAmapEndTime;

    public static final String LOCATION_BROAD_ACTION                  = "LocationManager.ACTION_LOCATION";
    public static final String LOCATION_BROAD_ACTION_EXTRA_IS_SUCCESS = "LocationManager.ACTION_LOCATION.EXTRA.IS.SUCCESS";

    // 手动选择城市
    private DdtLocation                mManualLocationInfo;
    /**
     * When true, getLocation returns mManualLocationInfo instead of the device-derived city.
     */
    private boolean                    mUseManualLocation;


    /**
     * Builds the instance on first call from the application context; later calls return the same
     * object.
     */
    public static synchronized LocationManager getInstance() {
        if (mLocationManager == null) {
            synchronized (LocationManager.class) {
                if (mLocationManager == null) {
                    mLocationManager = new LocationManager(
                            GlobalConfig.getApplication().getApplicationContext());
                }
            }
        }
        return mLocationManager;
    }

    /**
     * Sets up the in-flight flag, the lock and the main-thread handler before init reads any
     * stored manual city.
     */
    public LocationManager(Context cxt) {
        mIsUpdating = new AtomicBoolean(false);
        mListenerListLock = new ReentrantReadWriteLock();
        mHandler = new SafeHandler(Looper.getMainLooper(), this);
        mContext = cxt.getApplicationContext();
        init();
    }

    /**
     * Loads a previously saved manual city, so getLocation can return it as soon as construction
     * ends.
     */
    private void init(){
        new Thread(new Runnable() {
            @Override
            public void run() {
                replacedByManualCity();
            }
        }).run();
    }

    /**
     * Both timing starts are reset on every call, even when a cycle is already running. Example: a
     * second call made 3 s into a cycle only adds its listener, yet the reported times then count
     * from that second call.
     */
    public void updateLocation(LocationChangedListener listener) {
        synchronized (this) {
            mBeginTime = mAmapBeginTime = System.currentTimeMillis();
            if (listener != null)
                this.addLocationChangedListener(listener);
            // A call during a running cycle only queues its listener, which receives that cycle's
            // result.
            if (mIsUpdating.compareAndSet(false, true))
                startLocation();
        }
    }

    /**
     * Queues a listener for the raw AMap fix. Unlike the other overload, it leaves the timing
     * starts unchanged.
     */
    public void updateLocation(LocationSource.OnLocationChangedListener listener) {
        synchronized (this) {

            if (listener != null)
                addAmapLocationChangedListener(listener);
            if (mIsUpdating.compareAndSet(false, true))
                startLocation();
        }
    }

    /**
     * Every attempt, retries included, goes through the permission task, and the AMap client is
     * only touched once permission is granted.
     */
    private void startLocation() {
        PermissionUtil
                .buildPermissionTask(mContext, new String[]{
                        Manifest.permission.ACCESS_COARSE_LOCATION,
                        Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.READ_PHONE_STATE
                })
                .setTaskOnPermissionGranted(new Runnable() {
                    @Override
                    public void run() {
                        Properties p = new Properties();
                        p.put("name", "定位");
                        try {
                            TBS.Ext.commitEvent("41532", p);
                        }catch (Exception e){e.printStackTrace();}
                        // Arms the 15-second watchdog before the client starts, so an attempt that
                        // never calls back still ends the cycle.
                        setTimerKiller(15);
                        try {
                            timeMiles = System.currentTimeMillis();
                            // stopLocate nulls the client after each callback or timeout, so
                            // retries usually take this branch and build a fresh client.
                            if (null == mLocationClient) {
                                mLocationClient = new AMapLocationClient(mContext);
                                initLocationOption();
                                startLocationAsync();
                            } else {
                                // Each start of the client counts toward the two-attempt limit
                                // checked in the callback and in the watchdog.
                                retry++;
                                mLocationClient.startLocation();
                            }
                        }catch (Exception e){e.printStackTrace();}
                    }
                })
                .setTaskOnPermissionDenied(new Runnable() {
                    @Override
                    public void run() {
                        TaoLog.Logw(TAG, "Permission denied");
                        MessageUtils.showToast("请到设置中开启阿里健康的定位、存储和电话权限");
                        // drainCallbacks fails only the LocationChangedListener queue and clears
                        // the in-flight flag; the AMap listener queue is left as it is.
                        drainCallbacks(false);
                    }
                })
                .execute();
    }

    /**
     * Requires mLocationClient to be non-null. It asks for a one-shot, high-accuracy fix with an
     * address, with mock locations refused, and routes the result to mAmapListener.
     */
    private void initLocationOption(){
        AMapLocationClientOption option = new AMapLocationClientOption();
        option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        option.setNeedAddress(true);
        option.setOnceLocation(true);
        option.setWifiActiveScan(true);
        option.setMockEnable(false);
        mLocationClient.setLocationOption(option);
        mLocationClient.setLocationListener(mAmapListener);
    }

    /**
     * Runs once per AMap attempt; stopLocate at its end tears the client down, so each retry
     * starts again from startLocation.
     */
    private AMapLocationListener mAmapListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation amapLocation) {
            commitMotuAmapTime();
            // Cleared first, so getAMapLocation returns null unless this fix turns out to be
            // valid.
            mAMapLocation = null;
            List<LocationSource.OnLocationChangedListener> amapListeners;
            // Copies and clears the list under the lock, then calls the listeners outside it, so a
            // listener may register again without deadlock and each registration is served only
            // once.
            mListenerListLock.writeLock().lock();
            try {
                amapListeners = new ArrayList<LocationSource.OnLocationChangedListener>(mAmapLocationChangedListeners);
                mAmapLocationChangedListeners.clear();
            } finally {
                mListenerListLock.writeLock().unlock();
            }
            for(LocationSource.OnLocationChangedListener listener : amapListeners){
                listener.onLocationChanged(amapLocation);
            }
            stopLocate();
            // Treats a missing or already-cancelled watchdog as a result that was handled already,
            // and does nothing more. Otherwise it cancels the watchdog so it cannot also end this
            // attempt.
            if (!isTimerKillerCanceled()) {
                cancelTimerKiller();
                TaoLog.Logi(
                        TAG,
                        "LocationManager gdlocate status:"
                                + (amapLocation == null ? "-1"
                                        : amapLocation.getErrorInfo()));
                // A valid fix needs error code 0 and both coordinates above 0.05. Example: 30.27,
                // 120.15 passes, while 0.0, 0.0 fails, as do any negative coordinates.
                if (amapLocation != null && amapLocation.getErrorCode() == 0
                         && amapLocation.getLatitude()>0.05 && amapLocation.getLongitude()>0.05
                        ) {
                    mAMapLocation = amapLocation;
                    MotuHelper.getInstance().commitSuccess("Locating",
                            "sysLoc");
                    // Example: a fix 6200 ms after the start sends both the large-time event and
                    // the normal time event; a fix after 1800 ms sends only the normal one.
                    long locTIme = System.currentTimeMillis() - timeMiles;
                    if (locTIme > 5000) {
                        Properties p = new Properties();
                        p.put("name", "定位");
                        p.put("timeid", "gd large locate time");
                        p.put("time", locTIme);
                        TBS.Ext.commitEvent("41533", p);
                    }
                    Properties p = new Properties();
                    p.put("name", "定位");
                    p.put("timeid", "gd locate time");
                    p.put("time", locTIme);
                    TBS.Ext.commitEvent("41533", p);

                    // A valid fix ends the retry sequence, so the next cycle again gets two
                    // attempts.
                    retry = 0;
                    TaoLog.Logd(TAG, "LocationManager >> aliloc: "
                            + amapLocation.getLongitude() + ","
                            + amapLocation.getLatitude() + "," + locTIme);
                    // The address lookup continues the same cycle; listeners are only drained when
                    // its reply reaches handleMessage.
                    updateLocationAddress(amapLocation.getLatitude(),
                            amapLocation.getLongitude());
                } else {
                    Properties p = new Properties();
                    p.put("name", "定位");
                    p.put("timeid", "gd locate fail");
                    TBS.Ext.commitEvent("41533", p);
                    if(amapLocation != null && amapLocation.getErrorCode() != 0){

                        Properties errorP = new Properties();
                        errorP.put("name", "定位");
                        errorP.put("timeid", "gd fail id");
                        errorP.put("errorcode", amapLocation.getErrorCode());
                        TBS.Ext.commitEvent("41533", errorP);
                    }

                    // retry is 1 after the first start, so a first failure retries once. After the
                    // second start retry is 2, and the next failure falls through to report the
                    // cycle as failed.
                    if(retry < 2){
                        startLocation();
                        return;
                    }

                    if (amapLocation != null) { // 连续两次定位失败,上报 motu
                        MotuHelper.getInstance().commitFail(
                                "Locating",
                                "sysLoc",
                                String.valueOf(amapLocation.getLongitude())
                                        + "&"
                                        + String.valueOf(amapLocation
                                        .getLatitude()),
                                String.valueOf(amapLocation
                                        .getErrorCode()), amapLocation.getErrorInfo());
                    } else {
                        MotuHelper.getInstance().commitFail("Locating",
                                "sysLoc", "", "-1", "");
                    }
                    // The failure is sent through the handler, so the toast and the draining
                    // happen on the main thread.
                    retry = 0;
                    Message msg = mHandler.obtainMessage();
                    MessageContent content = new MessageContent();
                    content.msg = "定位失败";
                    content.success = false;
                    msg.obj = content;
                    mHandler.sendMessage(msg);
                }
            }
        }
    };

    /**
     * The background task builds a second client, and onPostExecute keeps only one: if
     * mLocationClient is already set, the background client is destroyed and the existing one is
     * started.
     */
    private void startLocationAsync() {
        new AsyncTask<Void, Void, AMapLocationClient>() {
            @Override
            protected AMapLocationClient doInBackground(Void... params) {
                AMapLocationClient proxy = null;
                try {
                    TaoLog.Logv(TAG, "Get LocationManagerProxy Async...");
                    proxy = new AMapLocationClient(mContext);
                    initLocationOption();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return proxy;
            }

            @Override
            protected void onPostExecute(AMapLocationClient result) {
                // Adopts the background client only when no client was assigned in the meantime,
                // and applies the options to it before starting.
                if (mLocationClient == null) {
                    mLocationClient = result;
                    if (mLocationClient != null) {
                        initLocationOption();
                    }
                } else if (result != null) {
                    result.onDestroy();
                }
                if (mLocationClient != null) {
                    TaoLog.Logv(TAG, "requestLocationData...");
                    // Counts this start toward the retry limit, just as the existing-client branch
                    // of startLocation does.
                    retry++;
                    mLocationClient.startLocation();
                }
            }
        }.execute();

    }

    /**
     * Cancels any earlier watchdog first, so at most one countdown is live. The countdown sleeps
     * in one-second steps and checks for cancellation between them, so a cancel takes effect
     * within about a second.
     */
    private void setTimerKiller(final int seconds) {
        cancelTimerKiller();
        mTimerKiller = new AsyncTask<Void, Void, Void>() {

            @Override
            protected Void doInBackground(Void... params) {
                for (int i = 0; i < seconds; ++i) {
                    if (isCancelled()) {
                        return null;
                    }
                    SystemClock.sleep(1000);
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void result) {
                // Skips the timeout when this task was cancelled, or when the cycle already ended
                // and drainCallbacks cleared the in-flight flag.
                if (this.isCancelled())
                    return;

                if (!mIsUpdating.get())
                    return;

                TaoLog.Logd(TAG, "LocationManager >> time out!");
                // Tears down the client so that a late AMap callback cannot arrive for this
                // attempt.
                stopLocate();
                Properties p = new Properties();
                p.put("name", "定位");
                p.put("timeid", "gd locate time out");
                TBS.Ext.commitEvent("41533", p);
                // This uses the same counter and limit as the AMap failure path, so timeouts and
                // failed fixes together allow two attempts.
                if(retry < 2){
                    startLocation();
                    return;
                }
                // Resets the counter, then ends the cycle directly with a failure and without a
                // toast, unlike the AMap failure path.
                retry = 0;
                drainCallbacks(false);
            }

            @Override
            protected void onCancelled() {

            }
        };
        TaoLog.Logd(TAG, "TimeKiller >> start!");
        // On the pool, so the watchdog does not hold up the locate task queued after it.
        mTimerKiller.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, (Void) null, (Void) null);
    }

    /**
     * Synchronized on the instance together with isTimerKillerCanceled, so that check and this
     * cancel see a consistent task reference.
     */
    private void cancelTimerKiller() {
        synchronized (this) {
            if (mTimerKiller != null) {
                mTimerKiller.cancel(true);
                TaoLog.Logd(TAG, "TimeKiller >> canceled!");
            }
        }
    }

    private boolean isTimerKillerCanceled() {
        synchronized (this) {
            if (mTimerKiller != null) {
                TaoLog.Logd(TAG, "TimeKiller >> canceled="
                        + mTimerKiller.isCancelled());
                return mTimerKiller.isCancelled();
            }
            // Having no watchdog counts as cancelled, so the AMap callback then does nothing
            // beyond serving its raw-fix listeners.
            return true;
        }

    }

    /**
     * Enables manual mode only when the stored record is flagged manual and has both a city name
     * and an id; otherwise the fields stay unset.
     */
    private void replacedByManualCity() { // 如果手动选择城市,则更新当前城市
        synchronized (this) {
            CityStorage.CityInfo cityInfo = CityStorage.getInstance().getCity();
            boolean city_isManual = cityInfo.manual; // 是否设置为手动选择城市
            if (!city_isManual || TextUtils.isEmpty(cityInfo.cityName)
                    || TextUtils.isEmpty(cityInfo.cityId)) {
                return;
            }
            mManualLocationInfo = new DdtLocation(0, 0, null);
            mManualLocationInfo.setCityName(cityInfo.cityName);
            mManualLocationInfo.setCityId(cityInfo.cityId);
            // The stored posx goes into longitude and posy into latitude, the same mapping
            // updateByChangeCity uses when it saves.
            mManualLocationInfo.setLongitude(cityInfo.posx);
            mManualLocationInfo.setLatitude(cityInfo.posy);
            mUseManualLocation = true;
        }
    }

    /**
     *
     * @return 是否用户手动选择设置城市
     */
    public boolean useManualLocation() {
        return mUseManualLocation;
    }

    /**
     * 请调用 {@link #useManualLocation()} 方法决定引用location信息
     */
    public DdtLocation getLocation() {
        // Returns the manual city while manual mode is on, even if a newer device-derived city
        // exists.
        return mUseManualLocation ? mManualLocationInfo : mLocationInfo;
    }

    public DdtLocation getManualLocation() {
        return mManualLocationInfo;
    }

    public DdtLocation getLbsLocation() {
        return mLocationInfo;
    }

    /**
     * Never waits: with no cached valid fix it starts a cycle with no listener and returns null,
     * so callers must ask again after the cycle ends.
     */
    public AMapLocation getAMapLocation() {
        if (mAMapLocation == null) {
            updateLocation((LocationChangedListener) null);
        }
        return mAMapLocation;
    }

    /**
     * Clearing the flag lets the next updateLocation start a new cycle.
     */
    private void disableLocation() {
        synchronized (this) {
            mIsUpdating.set(false);
        }
    }

    /**
     * Does not check for duplicates, so a listener added twice is called twice on the next drain.
     */
    public void addLocationChangedListener(LocationChangedListener listener) {
        mListenerListLock.writeLock().lock();
        try {
            mLocationChangedListeners.add(listener);
        } finally {
            mListenerListLock.writeLock().unlock();
        }

    }

    public void addAmapLocationChangedListener(LocationSource.OnLocationChangedListener listener) {
        mListenerListLock.writeLock().lock();
        try {
            mAmapLocationChangedListeners.add(listener);
        } finally {
            mListenerListLock.writeLock().unlock();
        }
    }

    public void removeLocationChangedListener(LocationChangedListener listener) {
        mListenerListLock.writeLock().lock();
        try {
            mLocationChangedListeners.remove(listener);
        } finally {
            mListenerListLock.writeLock().unlock();
        }
    }

    public void removeAmapLocationChangedListener(LocationSource.OnLocationChangedListener listener) {
        mListenerListLock.writeLock().lock();
        try {
            mAmapLocationChangedListeners.remove(listener);
        } finally {
            mListenerListLock.writeLock().unlock();
        }
    }

    /**
     * Takes the listener list under the lock, empties it and clears the flag in the same step,
     * then calls the listeners outside the lock. A listener that calls updateLocation therefore
     * starts a fresh cycle instead of joining the finished one.
     */
    private void drainCallbacks(boolean success) {
        List<LocationChangedListener> listeners;
        mListenerListLock.writeLock().lock();
        try {
            disableLocation();
            listeners = new ArrayList<LocationChangedListener>(mLocationChangedListeners);
            mLocationChangedListeners.clear();
        } finally {
            mListenerListLock.writeLock().unlock();
        }

        int size = listeners.size();
        for (int i = 0; i < size; i++) {
            if (success) {
                // Success passes both the device-derived city and the manual city; the manual one
                // is null when no manual choice is active.
                listeners.get(i).onLocationChanged(
                        getLbsLocation(), getManualLocation());
            } else {
                listeners.get(i).onLocationUpdateFailed();
            }
        }
        // The local broadcast lets components without a registered listener learn the outcome too.
        LocalBroadcastManager.getInstance(mContext).sendBroadcast(
                new Intent(LOCATION_BROAD_ACTION).putExtra(
                        LOCATION_BROAD_ACTION_EXTRA_IS_SUCCESS, success));
    }

    /**
     * Adds the listener only while a cycle is running; otherwise it is dropped without being
     * called.
     */
    public void addListenerIfIsLocating(LocationChangedListener l) {
        TaoLog.Logd(TAG, "try adding location Listener:" + l);
        if (mIsUpdating.get() && mLocationChangedListeners != null) {
            mListenerListLock.writeLock().lock();
            try {
                mLocationChangedListeners.add(l);
                TaoLog.Logd(TAG, "try adding location Listener success");
            } finally {
                mListenerListLock.writeLock().unlock();
            }
        }
    }

    public boolean getIsLocating() {
        return mIsUpdating.get();
    }

    public interface LocationChangedListener {
        /**
         * @param lbsLocation
         *            从LBS获取到的位置信息。
         * @param manualLocation
         *            用户手动设置的location，为null表示user没有改变过location。
         */
        public void onLocationChanged(DdtLocation lbsLocation,
                DdtLocation manualLocation);

        public void onLocationUpdateFailed();
    }

    /**
     * 根据cityId改变当前位置信息
     */
    public void updateByChangeCity(String cityId, String cityName,
            double posx, double posy) {
        // Set before the comparison because clearManualLocation switches it back to false when the
        // chosen city matches the device city.
        mUseManualLocation = true; // 先设置为true，clearManualLocation更新后会设置为false
        // Choosing the same city as the device-derived one, with matching id and name, turns
        // manual mode off instead of storing a copy of it.
        if (mLocationInfo != null && !TextUtils.isEmpty(cityId)
                && cityId.equals(mLocationInfo.getCityId())
                && !TextUtils.isEmpty(cityName)
                && cityName.equals(mLocationInfo.getCityName())) {
            clearManualLocation();
        } else {
            // Reuses the existing manual object, so code holding a reference from getLocation sees
            // the new values.
            if (mManualLocationInfo == null)
                mManualLocationInfo = new DdtLocation(posx, posy, cityName);
            else {
                mManualLocationInfo.setAddress(cityName);
                mManualLocationInfo.setLongitude(posx);
                mManualLocationInfo.setLatitude(posy);
            }
            mManualLocationInfo.setCityId(cityId);
            mManualLocationInfo.setCityName(cityName);

            // 保存当前全局的城市信息
            CityStorage.CityInfo cityInfo = new CityStorage.CityInfo(
                    mManualLocationInfo.getCityId(),
                    mManualLocationInfo.getCityName(), true, posx, posy);
            // Persisting with manual set to true lets replacedByManualCity restore this choice on
            // the next construction.
            CityStorage.getInstance().setCity(cityInfo);

        }
    }

    /**
     * Always leaves manual mode, but writes the cleared record to storage only when a
     * device-derived city exists.
     */
    public void clearManualLocation() {
        synchronized (this) {
            mUseManualLocation = false;
            mManualLocationInfo = null;

            if (mLocationInfo != null) {
                // 这里也需要保存
                CityStorage.CityInfo cityInfo = new CityStorage.CityInfo(null,
                        null, false, 0.0d, 0.0d);
                CityStorage.getInstance().setCity(cityInfo);
            }
        }
    }

    /**
     * Counts AMap starts in the current cycle. It is reset on a valid fix, on final failure and
     * when timeouts run out.
     */
    private int retry = 0;
    /**
     * Starts a new request object each time and stamps the server start after sending it.
     * Longitude is passed before latitude, as strings.
     */
    private void updateLocationAddress(final double latitude, final double longitude) {
        TaoLog.Logd(TAG, "LocationManager >> mtop GetCityList:" + latitude
                + "," + longitude);

        mBusiness = new AddressHelperBusiness();
        mBusiness.setRemoteBusinessRequestListener(this);
        mBusiness.getAddressByPosxy(String.valueOf(longitude),
                String.valueOf(latitude));
        mServerBeginTime = System.currentTimeMillis();
    }

    private void commitMotuAmapTime() {
        mAmapEndTime = System.currentTimeMillis();
        // Example: mAmapBeginTime at 1000 and the callback at 4200 report an AMap time of 3200 ms.
        long amapTime = mAmapEndTime - mAmapBeginTime;
        TaoLog.Logd(TAG, "LocationManager amap time=" + amapTime);
        MeasureValueSet values = MeasureValueSet.create().setValue(
                "locate_amap_time", amapTime);
        MotuHelper.getInstance().commit("Page_LocationManager", "time", null,
                values);
    }

    private void commitMotuServerTime() {
        mServerEndTime = System.currentTimeMillis();
        long serverTime = mServerEndTime - mServerBeginTime;
        TaoLog.Logd(TAG,
                "LocationManager locate server time=" + serverTime);
        MeasureValueSet values = MeasureValueSet.create().setValue(
                "locate_server_time", serverTime);
        MotuHelper.getInstance().commit("Page_LocationManager", "time", null,
                values);
    }

    /**
     * Measures the whole cycle, from the last updateLocation call to the address reply.
     */
    private void commitMotu() {
        mEndTime = System.currentTimeMillis();
        long lc = mEndTime - mBeginTime;
        TaoLog.Logd(TAG, "LocationManager locate time=" + lc);
        MeasureValueSet values = MeasureValueSet.create().setValue(
                "locate_time", lc);
        MotuHelper.getInstance().commit("Page_LocationManager", "time", null,
                values);
    }

    /**
     * Reports the address failure through the handler, so the toast and the draining run on the
     * main thread, like the AMap failure path.
     */
    @Override
    public void onError(RemoteBusiness business, Object context,
            int requestType, MtopResponse apiResult) {
        Message msg = mHandler.obtainMessage();
        MessageContent content = new MessageContent();
        content.success = false;
        content.msg = "暂时无法获取您的当前准确位置信息";
        msg.obj = content;
        mHandler.sendMessage(msg);
        MotuHelper.getInstance().commitFail("Locating", "GetAddress",
                apiResult.getRetCode(), apiResult.getRetMsg());
        commitMotuServerTime();
        commitMotu();
    }

    @Override
    public void onSuccess(RemoteBusiness business, Object context, int requestType,
            Object data) {
        commitMotuServerTime();
        commitMotu();

        // A null payload is treated as a failure and gets the same toast text as onError.
        DiandianCity city = (DiandianCity) data;
        Message msg = mHandler.obtainMessage();
        MessageContent content = new MessageContent();
        if (city != null) {
            MotuHelper.getInstance().commitSuccess("Locating", "GetAddress");
            mLocationInfo = new DdtLocation(city.getLongitude(),
                    city.getLatitude(), city.getCityName());
            mLocationInfo.setCityId(city.getCityId());
            mLocationInfo.setCityName(city.getCityName());
            mLocationInfo.setAddress(city.getAddress());
            // The timestamp records when this city was resolved, not when the fix was taken.
            mLocationInfo.setTimeStamp(System.currentTimeMillis());
            content.success = true;

            // When the device now resolves to the same city, by id and name, as the active manual
            // choice, manual mode is dropped so getLocation returns the fresh device-derived city.
            if (mUseManualLocation && mLocationInfo != null
                    && mManualLocationInfo != null
                    && !TextUtils.isEmpty(mLocationInfo.getCityId())
                    && mLocationInfo.getCityId().equals(
                            mManualLocationInfo.getCityId())
                    && !TextUtils.isEmpty(mLocationInfo.getCityName())
                    && mLocationInfo.getCityName().equals(
                            mManualLocationInfo.getCityName())) {
                mUseManualLocation = false;
                mManualLocationInfo = null;
            }

        } else {
            content.success = false;
            content.msg = "暂时无法获取您的当前准确位置信息";
            MotuHelper.getInstance().commitFail("Locating", "GetAddress", "-1",
                    content.msg);
        }
        // A successful reply sends a message with no text, so handleMessage shows no toast.
        msg.obj = content;
        mHandler.sendMessage(msg);
    }

    /**
     * Detaches and releases the pending address request, then tears down the AMap client; the
     * cycle's listeners and flag are left untouched.
     */
    public void destory() {
        if (mBusiness != null) {
            mBusiness.setRemoteBusinessRequestListener(null);
            mBusiness.destroy();
        }
        stopLocate();
    }


    /**
     * Nulls the client after destroying it, so the next start builds a new one.
     */
    private void stopLocate(){
        if(mLocationClient!=null){
            mLocationClient.stopLocation();
            mLocationClient.onDestroy();
            mLocationClient = null;
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Runs on every outcome message, releasing the request and the client before listeners are
        // told.
        destory();

        MessageContent content = (MessageContent) msg.obj;
        if (content != null) {
            if (!TextUtils.isEmpty(content.msg)) {
                MessageUtils.showToast(content.msg);
            }

            // Only a message carrying content ends the cycle; the message is always reported as
            // handled.
            drainCallbacks(content.success);
        }

        return true;
    }

    /**
     * Carries the toast text and the outcome from background callbacks to handleMessage.
     */
    static class MessageContent {
        public String  msg;
        public boolean success;
    }

}
