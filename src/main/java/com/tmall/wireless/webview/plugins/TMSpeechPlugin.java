/*
 * Handles a speech request from a web page: execute first requires a connected network, then reads
 * the first argument object, whose "type" key is required and stored in the shared type field.
 * After a successful parse it polls until isSuccess is set or about 1500 ms have passed since
 * startTime. The result returned from execute carries ERROR status on every path.
 * getTmPluginResult turns resultString and code into a JSON result and then clears them, and stop
 * sends that result to the page through notifySendJsCallback.
 */
package com.tmall.wireless.webview.plugins;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import com.taobao.selvodor.GlobalConfig;
import com.tmall.wireless.bridge.tminterface.webview.TMJsApiPlugin;
import com.tmall.wireless.bridge.tminterface.webview.TMPluginResult;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Tmall WebView JS API speech plugin
 */
public class TMSpeechPlugin extends TMJsApiPlugin
{

    /** 
     * the default timeout **/
    private static final int DEFAULT_TIME = 20000;

    private static final String CODE_NAME = "tb";
    private static final String CODE_NUM = "12679450";
    /**
     * Keys looked up in the first argument object.
     */
    private static final String TYPE = "type";
    private static final String PERIOD = "maxTime";
    private static final String TAG = "TMSpeechPlugin";

    /**
     * Becomes the "msg" field of the result; while it is null, getTmPluginResult yields NO_RESULT.
     */
    private String resultString;

    /**
     * Becomes the "code" field of the result; reset to 0 after every build.
     */
    private int code = 0;

    /**
     * Reference time for the 1500 ms wait in execute.
     */
    private long  startTime;

    private String type = "";

    /**
     * When true, the wait loop in execute ends before its time limit.
     */
    private boolean isSuccess = false;

    private String callbackId;

    public boolean isSuccess()
    {
        return isSuccess;
    }

    @Override
    public TMPluginResult execute(String action, JSONArray args, String callbackId){
        
        TMPluginResult pluginResult = new TMPluginResult(TMPluginResult.Status.ERROR);

        this.callbackId = callbackId;
        // Without a connected network nothing is parsed and the ERROR result is returned as is.
        if (isNetworkAvalible(ctx)) {

            try {

                // A null or empty argument array cannot supply the object at index 0, so execute
                // returns ERROR.
                if (args == null || args.length() <= 0) {
                    return pluginResult;
                }
                JSONObject obj = args.getJSONObject(0);

                // A missing "type" key ends the call with ERROR, and the message is logged only in
                // debug builds.
                if (obj.has(TYPE)) {
                    type = obj.optString(TYPE);
                } else {

                    if (GlobalConfig.isDebug()) {
                        Log.e(TAG, "the type is null");
                    }
                    return pluginResult;
                }

                if (obj.has(PERIOD)) {
                    obj.optInt(PERIOD);
                }

                
            } catch (Exception e) {
                // getJSONObject throws when index 0 is not an object; the error is logged in debug
                // builds and ERROR is returned.
                if (GlobalConfig.isDebug()) {
                    Log.e(TAG, e.toString());
                }
                return pluginResult;
            }

            // Blocks the calling thread in 50 ms sleeps; for example, if startTime is 1000 ms in
            // the past, about ten sleeps run before the elapsed time passes 1500. An interrupt
            // ends the wait with a fresh ERROR result.
            while (!isSuccess && ((System.currentTimeMillis() - startTime) <= 1500)) {
                try {
                    Thread.sleep(50);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    return new TMPluginResult(TMPluginResult.Status.ERROR);
                }
            }

        }
        return pluginResult;
    }


    /**
     * Builds an OK result with {"code":code,"msg":resultString}, for example
     * {"code":0,"msg":"hi"}, or NO_RESULT when no message is set, or ERROR if a JSON put fails.
     * The finally block clears both fields in every case, so each stored result is sent at most
     * once.
     */
    private TMPluginResult getTmPluginResult()
    {

        TMPluginResult pluginResult = null;
        try {
            
            if (resultString != null) {

                JSONObject jsdata = new JSONObject();
                jsdata.put("code", code);
                jsdata.put("msg", resultString);
                
                pluginResult = new TMPluginResult(TMPluginResult.Status.OK, jsdata.toString());
            } else {

                pluginResult = new TMPluginResult(TMPluginResult.Status.NO_RESULT);
            }
            
        } catch (JSONException e) {

            e.printStackTrace();
            pluginResult= new TMPluginResult(TMPluginResult.Status.ERROR);
        }finally {
            
            resultString = null;
            code = 0;
        }

        return pluginResult;
    }



    private void stop(String callbackId)
    {
        
        TMPluginResult pluginResult = getTmPluginResult();
        // Marks the callback as not kept, so this result is the final delivery for callbackId.
        pluginResult.setKeepCallback(false);
        this.notifySendJsCallback(pluginResult.getStatus(), pluginResult.getJSONString(),
                callbackId);
    }





    /**
     * Returns true as soon as any entry from getAllNetworkInfo is CONNECTED. It returns false when
     * the service or the array is missing.
     */
    public static boolean isNetworkAvalible(Context context)
    {

        ConnectivityManager cm = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);

        if (cm != null) {
            NetworkInfo[] net_info = cm.getAllNetworkInfo();
            if (net_info != null) {
                for (int i = 0; i < net_info.length; i++) {
                    if (net_info[i].getState() == NetworkInfo.State.CONNECTED) {
                        return true;
                    }
                }
            }
        }

        return false;
    }


    @Override
    public void onDestroy()
    {
        super.onDestroy();

    }
}
