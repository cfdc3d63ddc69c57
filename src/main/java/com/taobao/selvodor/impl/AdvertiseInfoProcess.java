/*
 * Fetches advertisement records once at startup, splits them into flash ("s") and floating ("f")
 * lists, and queues each list as Handler messages to its own LoadingAdvertiseThread. The single
 * shared instance is set up through onCreate, which picks a request by mAppName, registers this
 * object as the request listener and subscribes it to EventBus. A 2000 reply in onSuccess starts
 * any loading thread that is not yet running and rebuilds both lists. It sends a list at once only
 * if its thread was already alive; otherwise the send waits for an AdvertiseEvent of type 2
 * (flash) or 3 (floating), and type 5 ends the subscription.
 */
package com.taobao.selvodor.impl;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.taobao.selvodor.business.AdvertiseBusiness;
import com.taobao.selvodor.business.out.AdvertiseInfo;
import com.taobao.selvodor.business.out.AdvertiseInfoList;
import com.taobao.selvodor.utils.AdvertiseEvent;
import com.taobao.diandian.util.TaoLog;
import com.taobao.ecoupon.network.IRemoteBusinessRequestListener;
import com.taobao.ecoupon.network.business.RemoteBusiness;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import mtopsdk.mtop.domain.MtopResponse;

public class AdvertiseInfoProcess implements IRemoteBusinessRequestListener {
    public static final String TAG = "AdvertiseInfoProcess";
    private AdvertiseBusiness mBusiness;
    /**
     * Created eagerly when the class loads, so getInstance never returns null.
     */
    public static AdvertiseInfoProcess instance = new AdvertiseInfoProcess();
    /**
     * Both lists stay null until the first successful reply, and each parseAdvertiseList call
     * replaces them rather than appending.
     */
    private List<AdvertiseInfo> flashAdvertiseList;
    private List<AdvertiseInfo> floatingAdvertiseList;
    private LoadingAdvertiseThread flashAdThread, floatingAdThread;
    private Handler flashHandler, floatingHandler;
    public String mAppName = "selvodor";
    /**
     * True means the matching thread was already running or its event has arrived, so its list may
     * be sent straight away; onSuccess clears it only when it has just started that thread.
     */
    private boolean flashThreadIsAlive = true;
    private boolean floatingThreadIsAlive = true;
    
    public static AdvertiseInfoProcess getInstance(){
        return instance;
    }
    
    private AdvertiseInfoProcess(){
        
    }
    
    /**
     * Only takes effect if called before onCreate, which reads mAppName once to choose the
     * request.
     */
    public void setAdvertiseFromType(String appName) {
        mAppName = appName;
    }
    
    /**
     * Each call builds a new AdvertiseBusiness and sends a fresh request; the isRegistered check
     * keeps repeated calls from subscribing twice, and a registration failure is only logged.
     */
    public void onCreate() {
        TaoLog.Logd(TAG, "onCreate");
        mBusiness = new AdvertiseBusiness();
        mBusiness.setRemoteBusinessRequestListener(this);
        // An empty name or "selvodor" uses the default request and "yidiegu" uses the per-app
        // request. Any other name sends no request, so no ads arrive.
        if (TextUtils.isEmpty(mAppName) || mAppName.equals("selvodor")) {
            mBusiness.getAdvertiseInfos();
        } else if (mAppName.equals("yidiegu")) {
            mBusiness.getAliDocAdvertiseInfo(mAppName, "start");
        }
        
        try {
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this);
            }
        } catch (Exception e) {
            TaoLog.Loge(TAG, "Register EventBus Exception e: " + e);
        }
    }
    
    /**
     * EventBus delivers this on the main thread. Types 2 and 3 mark the thread ready and push
     * whatever list is stored; before any reply the list is null and nothing is sent. Other types
     * are ignored.
     */
    public void onEventMainThread(AdvertiseEvent event) {
        if (event != null) {
            if (event.type == 2) {
                flashThreadIsAlive = true;
                sendFlashLoadRequest();
            } else if (event.type == 3) {
                floatingThreadIsAlive = true;
                sendFloatingLoadRequest();
            } else if (event.type == 5) {
                if(EventBus.getDefault().isRegistered(this)){
                    EventBus.getDefault().unregister(this);
                }
            }
            
        }
        
    }
    
    private void sendFlashLoadRequest() {
        flashAdThread = LoadingAdvertiseThread.getFlashInstance();
        TaoLog.Logd(TAG, "sendFlashLoadRequest" + flashAdThread);
        flashHandler = flashAdThread.getLoadingHanlder();
        TaoLog.Logd(TAG, "sendFlashLoadRequest flashHandler: " + flashHandler);
        // Nothing is sent if the thread has no handler yet or the list is null or empty, and only
        // a later event or reply tries again.
        if (flashHandler != null && flashAdvertiseList != null && flashAdvertiseList.size() > 0) {
            Message msg = Message.obtain();
            // Every message uses what 1, but only the first carries arg1 1; later ones keep the
            // default 0 from Message.obtain, so only the head of the batch is marked.
            msg.what = 1;
            msg.arg1 = 1;
            msg.obj = flashAdvertiseList.get(0);
            flashHandler.sendMessage(msg);
            
            for (int i = 1; i < flashAdvertiseList.size(); i++) {
                msg = Message.obtain();
                msg.what = 1;
                msg.obj = flashAdvertiseList.get(i);
                flashHandler.sendMessage(msg);
            }
        }
        
    }
    
    private void sendFloatingLoadRequest() {
        floatingAdThread = LoadingAdvertiseThread.getFloatingInstance();
        TaoLog.Logd(TAG, "sendFloatingLoadRequest floatingAdThread: " + floatingAdThread);
        floatingHandler = floatingAdThread.getLoadingHanlder();
        TaoLog.Logd(TAG, "sendFloatingLoadRequest floatingHandler: " + floatingHandler);
        if (floatingHandler != null && floatingAdvertiseList != null && floatingAdvertiseList.size() > 0) {
            Message msg = Message.obtain();
            msg.what = 1;
            // Same batching as the flash send, with arg1 2 on the first floating message.
            msg.arg1 = 2;
            msg.obj = floatingAdvertiseList.get(0);
            floatingHandler.sendMessage(msg);
            
            for (int i = 1; i < floatingAdvertiseList.size(); i++) {
                msg = Message.obtain();
                msg.what = 1;
                msg.obj = floatingAdvertiseList.get(i);
                floatingHandler.sendMessage(msg);
            }
        }
        
    }

    @Override
    public void onSuccess(RemoteBusiness remoteBusiness, Object seqNo , int bizRequestCode,
            Object outData) {
        // Any other code, a null outData or an empty result leaves threads and lists untouched;
        // outData is cast to AdvertiseInfoList without a check.
        if (bizRequestCode == 2000) {
            if (outData != null) {
                AdvertiseInfoList advertiseInfoList = (AdvertiseInfoList) outData;
                TaoLog.Logd(TAG, "onSuccess advertiseInfoList.result: " + advertiseInfoList.result);
                if (advertiseInfoList.result != null && advertiseInfoList.result.size() != 0) {
                    flashAdThread = LoadingAdvertiseThread.getFlashInstance();
                    TaoLog.Logd(TAG, "flashAdThread is running: " + flashAdThread.isAlive());
                    // Starting only a thread that is not alive avoids a second start on later
                    // replies, and clearing the flag defers this send to the type 2 event.
                    if (!flashAdThread.isAlive()) {
                        flashThreadIsAlive = false;
                        flashAdThread.start();
                    }
                    
                    floatingAdThread = LoadingAdvertiseThread.getFloatingInstance();
                    TaoLog.Logd(TAG, "floatingAdThread is running: " + floatingAdThread.isAlive());
                    if (!floatingAdThread.isAlive()) {
                        floatingThreadIsAlive = false;
                        floatingAdThread.start();
                    }
                    
                    // Parsing runs after the threads start but before either send, so both sends
                    // see the new lists.
                    parseAdvertiseList(advertiseInfoList.result);
                    
                    if (flashThreadIsAlive) {
                        sendFlashLoadRequest();
                    }
                    
                    if (floatingThreadIsAlive) {
                        sendFloatingLoadRequest();
                    }
                    
                }
                
            }
        }
    }
    
    /**
     * Example: adTypes s, f, null, s, x give a flash list of two and a floating list of one, in
     * their original order; null entries, null types and any other type are dropped.
     */
    private void parseAdvertiseList(List<AdvertiseInfo> result) {
        flashAdvertiseList = new ArrayList<AdvertiseInfo>();
        floatingAdvertiseList = new ArrayList<AdvertiseInfo>();
        for (int i = 0; i < result.size(); i++) {
            AdvertiseInfo advertiseInfo = result.get(i);
            if (advertiseInfo != null) {
                if (advertiseInfo.adType != null) {
                    if (advertiseInfo.adType.equals("s")) {
                        flashAdvertiseList.add(advertiseInfo);
                    } else if (advertiseInfo.adType.equals("f")) {
                        floatingAdvertiseList.add(advertiseInfo);
                    }
                }
            }
            
        }
        
    }
    
    /**
     * Errors are only logged; no retry is made and stored lists keep their previous contents.
     */
    @Override
    public void onError(RemoteBusiness remoteBusiness, Object seqNo , int bizRequestCode,
            MtopResponse response) {
        TaoLog.Logd(TAG, "onError mtopResponse : " + response);
    }

}
