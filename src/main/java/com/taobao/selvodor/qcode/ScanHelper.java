/*
 * Starts the HuoyanActivity scanner behind a camera permission check and routes results back. The
 * Callback form keeps one pending Callback on the singleton, and success and cancel each call it
 * once and clear it. The handlePage forms instead put the handling page, origin and accepted code
 * types in the launch Bundle and keep no Callback. openMtlCodeScan looks inside a scanned JSON
 * result for a dynamicdeploy URL and either queues an update or fetches hot patch info.
 */
package com.taobao.selvodor.qcode;

import android.Manifest;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.wxlib.util.IWxCallback;
import com.alibaba.wxlib.util.http.HttpRequestGet;
import com.taobao.selvodor.event.ScanControlEvent;
import com.taobao.alijk.utils.MessageUtils;
import com.taobao.android.task.Coordinator;
import com.taobao.diandian.util.TaoLog;
import com.taobao.ma.common.result.MaType;
import com.taobao.mobile.dipei.HuoyanActivity;
import com.taobao.mobile.dipei.util.ActivityJumpUtil;
import com.taobao.runtimepermission.PermissionUtil;
import com.taobao.update.datasource.UpdateDataSource;
import com.taobao.updatecenter.hotpatch.HotPatchManager;
import com.taobao.updatecenter.query.PatchInfo;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Map;

/**
 * 扫码触发类
 * 使用方法: scan(getActivity(), new Callback(){...})
 * 扫出结果: 回调Callback.success(), 扫描后处理
 */
public class ScanHelper {

    public static final String TAG = "ScanHelper";
    /**
     * Created lazily by getInstance under a class lock and then kept in this static field.
     */
    private static ScanHelper instance;
    /**
     * The single pending Callback: scan sets it, and success or cancel clears it, so each stored
     * Callback fires at most once.
     */
    private Callback callback;


    private ScanHelper() {}

    /**
     * 获取实例，全局唯一
     * 
     * @return ScanHelper实例
     */
    public static ScanHelper getInstance() {
        if (instance == null) {
            synchronized (ScanHelper.class) {

                if (instance == null) {
                    instance = new ScanHelper();
                }
            }
        }

        return instance;
    }

    public void scan(final Context context,Callback c) {
        // A still-pending Callback is only logged and then replaced, so it never receives success
        // or cancel.
        if (callback != null) {
            TaoLog.Loge(TAG, "previous callback not called yet, should not scan again!");
        }
        callback = c;

        // With a null context the Callback is stored but no scanner opens, so it stays pending
        // until success or cancel is called.
        if (context != null) {
            PermissionUtil.buildPermissionTask(context, new String[]{Manifest.permission.CAMERA})
                    .setTaskOnPermissionGranted(new Runnable() {
                        @Override
                        public void run() {
                            Bundle bundle = new Bundle();
                            bundle.putBoolean("KEY_SIMPLE_MODE", true);
                            ActivityJumpUtil.getInstance().switchPanel(context, HuoyanActivity.class,bundle);
                        }
                    })
                    .setTaskOnPermissionDenied(new Runnable() {
                        @Override
                        public void run() {
                            TaoLog.Logw(TAG, "Manifest.permission.CAMERA denied");
                            MessageUtils.showToast("请到设置中开启阿里健康的摄像头权限");
                            // Denial cancels at once so the caller's Callback learns that the scan
                            // will not happen.
                            ScanHelper.this.cancel();
                        }
                    }).execute();
        }
    }
    
    /**
     * 开启扫码
     * @param context
     * @param handlePage,扫码后处理的类
     * @param scanFrom,扫码来源
     * @param extras 更多相关信息
     */
    
    public void scan(Context context,String handlePage,int scanFrom, Bundle extras){
       // Delegates to the five-argument form with no code-type filter.
       getInstance().scan(context, handlePage, scanFrom, null, extras);
    }
    /**
     * 开启扫码
     * @param context
     * @param handlePage,扫码后处理的类
     * @param scanFrom,扫码来源
     * @param supportMaTypes,指定支持的码type
     * @param extras 更多相关信息
     */
    
    public void scan(Context context,String handlePage,int scanFrom,int[] supportMaTypes, Bundle extras){
        // An empty handlePage is only logged. The scan still starts, just without KEY_HANDLE_PAGE
        // in the Bundle.
        if (TextUtils.isEmpty(handlePage)) {
            TaoLog.Loge(TAG, "scan handle Activity is empty!");
        }
        
        if(context!=null){
            // The caller's extras Bundle is filled in place, so it ends up holding these keys too.
            final Bundle bundle = extras == null ? new Bundle() : extras;
            if (!TextUtils.isEmpty(handlePage)) {
                bundle.putString("KEY_HANDLE_PAGE", handlePage);
            }
            bundle.putInt(ParserHelper.s_Q_FROM, scanFrom);
            // A null or empty type array leaves support_ma_type out of the Bundle.
            if (supportMaTypes != null && supportMaTypes.length > 0) {
                bundle.putIntArray("support_ma_type", supportMaTypes);
            }
            final Context activity = context;
            PermissionUtil.buildPermissionTask(context, new String[]{Manifest.permission.CAMERA})
                    .setTaskOnPermissionGranted(new Runnable() {
                        @Override
                        public void run() {
                            ActivityJumpUtil.getInstance().switchPanel(activity, HuoyanActivity.class, bundle);
                        }
                    })
                    .setTaskOnPermissionDenied(new Runnable() {
                        @Override
                        public void run() {
                            // Unlike the Callback form, denial here reaches no caller beyond the
                            // toast, since no Callback is kept.
                            TaoLog.Logw(TAG, "Manifest.permission.CAMERA denied");
                            MessageUtils.showToast("请到设置中开启阿里健康的摄像头权限");
                        }
                    })
                    .execute();

        }
        
        
    }


    /**
     * 关闭扫码Activity
     */
    public void closeScan() {
        // Posts a ScanControlEvent on the default EventBus instead of holding a reference to the
        // scanner activity.
        EventBus.getDefault().post(new ScanControlEvent(1));
    }
    
    /**
     * Implemented by callers of scan(Context, Callback). At most one of its methods runs per
     * stored Callback, because the field is cleared after the first.
     */
    public static interface Callback {

        /**
         * 一旦识别到合法二维码,返回解析信息回调
         */
        void success(String code, MaType type);

        /**
         * 一旦放弃识别则执行此回调
         */
        void cancel();
    }

    /**
     * 扫码成功，外部在处理完毕后必须调用本方法结束掉
     *
     * @param code
     * @param type
     */
    public void success(String code, MaType type) {
        // The code is logged first. With no pending Callback the result goes nowhere else.
        TaoLog.Logi(TAG, "Scan code code:" + code + "; type:" + type);
        if (callback != null) {
            callback.success(code, type);
            callback = null;
        }
    }

    /**
     * 扫码取消，外部在处理完毕后必须调用本方法结束掉
     */
    public void cancel() {
        // Has no effect when no Callback is pending, so repeated calls are fine.
        if (callback != null) {
            callback.cancel();
            callback = null;
        }
    }
    
    /**
     * 打开新码的扫码
     * @param type
     * @param resut
     * @return
     */
    public boolean openMtlCodeScan(int type,final String resut){
        boolean bMtl=false;
        // Only type 3 with a non-empty result is inspected, and the result must be JSON like
        // {"dynamicdeploy":{"url":"..."}}. A URL containing dynamicBundle is queued as an update
        // and true is returned. Any other non-empty URL starts a background GET and returns true
        // at once, before any response. A missing object, an empty URL or a parse failure gives
        // false.
        if(type==3 &&!TextUtils.isEmpty(resut)){
            try{
                JSONObject json=JSONObject.parseObject(resut);
                if(json!=null){
                    json=json.getJSONObject("dynamicdeploy");
                    if(json!=null){
                       final String url=json.getString("url");
                       if(!TextUtils.isEmpty(url)){
                          if(handleDynamicDeployQCode(url)){
                              return true;
                          }
                           // The request runs off the calling thread through Coordinator with the
                           // map ISV=true. The response's data.hotpatch object becomes a PatchInfo
                           // handed to HotPatchManager with source "scan".
                           Coordinator.execute(new Runnable() {
                               @Override
                               public void run() {
                                   Map<String,String> map = new HashMap<String,String>();
                                   map.put("ISV","true");
                                   new HttpRequestGet(url, map, new IWxCallback() {
                                       public void onSuccess(Object... objects) {
                                           // An empty callback result is ignored. A body without
                                           // data or hotpatch throws inside the try and is only
                                           // printed.
                                           if (objects == null||objects.length==0) {
                                               return;
                                           }
                                           TaoLog.Logi(TAG, "hotPatch PathInfo:" + objects[0]);
                                           try {
                                               JSONObject json = JSON.parseObject((String)objects[0]).getJSONObject("data").getJSONObject("hotpatch");
                                               PatchInfo info = PatchInfo.create(json);
                                               HotPatchManager.getInstance().dealPatchInfo(info, "scan");
                                           } catch (Exception e) {
                                               e.printStackTrace();
                                           }

                                       }

                                       @Override
                                       public void onError(int i, String s) {

                                       }

                                       @Override
                                       public void onProgress(int i) {

                                       }
                                   }).execute();
                               }
                           });
                           return true;
                       }
                    }
                }
                
                
            }catch(Exception e){
                
            }
        }
        
        return bMtl;
    }

    private boolean handleDynamicDeployQCode(String url) {
         // Plain substring check: a URL containing dynamicBundle anywhere, for example in its
         // query string, counts as a dynamic bundle update.
         if(url.contains("dynamicBundle")){
             UpdateDataSource.getInstance().addUpdateInfo(url);
             return true;
         }

        return false;
    }

}
