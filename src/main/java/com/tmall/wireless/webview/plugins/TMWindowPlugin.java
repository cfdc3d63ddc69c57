/*
 * Serves window-level JS actions for the browser screen: toasts, a progress dialog, action bar
 * title and visibility, screen orientation, and the web view's layer type. Most UI work is wrapped
 * in a Runnable and posted with BrowserActivity.runOnUiThread, so execute returns OK once the work
 * is queued, not once it has run. The progress dialog is the only state shared between calls, and
 * it is read and written only inside those UI-thread runnables. Any action that leaves
 * pluginResult null, including unknown names, ends with ERROR.
 */
package com.tmall.wireless.webview.plugins;

import android.app.ProgressDialog;
import android.content.pm.ActivityInfo;
import android.text.TextUtils;
import android.view.View;

import com.taobao.alijk.utils.MessageUtils;
import com.taobao.selvodor.webview.BrowserActivity;
import com.tmall.wireless.bridge.tminterface.webview.TMJsApiPlugin;
import com.tmall.wireless.bridge.tminterface.webview.TMPluginResult;

import org.json.JSONArray;
import org.json.JSONObject;

public class TMWindowPlugin extends TMJsApiPlugin {

    /**
     * Action names, compared with equals against the action argument.
     */
    private static final String ACTION_BACK = "back";

    private static final String ACTION_TOAST = "toast";

    private static final String ACTION_HIDEPROGRESS = "hideProgress";

    private static final String ACTION_SHOWPROGRESS = "showProgress";

    private static final String ACTION_SETTITLE = "setTitle";

    private static final String ACTION_SHOW_TITLE = "showTitle";

    private static final String ACTION_HIDE_TITLE = "hideTitle";

    private static final String ACTION_SCREEN_LANDSCAPE = "landscape";

    private static final String ACTION_SCREEN_PORTRAIT = "portrait";

    private static final String ACTION_DISABLE_REFRESH = "disableRefresh";	//锁定下拉手势

    private static final String ACTION_OPEN_HARDWAREACCELERATED = "openHardwareAccelerated";	//开启硬件加速

    /**
     * Created lazily by showProgress and reused on later calls; dismissed and set to null by
     * hideProgress.
     */
    private ProgressDialog mProgressDialog;

    @Override
    public TMPluginResult execute(String action, JSONArray args, String callbackId){
        
        TMPluginResult pluginResult=null;
        if(action.equals(ACTION_BACK)){
            if(ctx instanceof BrowserActivity){
                ((BrowserActivity)ctx).runOnUiThread(new Runnable(){
                    @Override
                    public void run(){
                        
                    }
                    
                });
            }
            // "back" returns OK whether or not ctx is a BrowserActivity.
            pluginResult=new TMPluginResult(TMPluginResult.Status.OK);
        }else if(action.equals(ACTION_TOAST)){
            // A toast needs a JSON object at index 0 and a BrowserActivity context; otherwise the
            // result stays null and becomes ERROR.
            if(args!=null&&args.length()>0){
                final JSONObject obj=args.optJSONObject(0);
                if(obj!=null&&(ctx instanceof BrowserActivity)){
                    ((BrowserActivity)ctx).runOnUiThread(new Runnable(){
                        @Override
                        public void run() {
                            String toastText = obj.optString("text");
                            int duration = obj.optInt("duration");
                            // optInt gives 0 for a missing duration, so {"text":"Hi"} is shown for
                            // 2000, and so is any negative value.
                            if (duration<=0) {
                                duration = 2000;
                            }
                            // Empty text shows nothing, yet the caller has already received OK.
                            if(!TextUtils.isEmpty(toastText)){
                                MessageUtils.showToast(toastText, duration);
                            }
                        }
                        
                    });
                    pluginResult = new TMPluginResult(TMPluginResult.Status.OK);
                }
            }
        } else if (action.equals(ACTION_HIDEPROGRESS)) {
            if (ctx instanceof BrowserActivity) {
                ((BrowserActivity)ctx).runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        
                        // The null check makes repeated hides harmless, and clearing the field
                        // lets the next show create a new dialog.
                        if (mProgressDialog != null) {
                            mProgressDialog.dismiss();
                            mProgressDialog = null;
                        }
                    }
                    
                });
            }
            pluginResult=new TMPluginResult(TMPluginResult.Status.OK);
        }else if (action.equals(ACTION_SHOWPROGRESS)) {
            // Used as the message when no argument is given.
            String textOnProgressBar = "";//默认的字串
            if (args != null && args.length() > 0) {
                textOnProgressBar = args.optString(0);
            }
            // The anonymous Runnable can only capture a final variable, hence the copy.
            final String textOnProgressBarTmp = textOnProgressBar;
            if (ctx instanceof BrowserActivity) {
                ((BrowserActivity)ctx).runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        
                        // Reusing the existing dialog makes a second show update its message
                        // instead of opening another dialog.
                        if (mProgressDialog == null) {
                            mProgressDialog = new ProgressDialog(ctx);
                            
                        }
                        mProgressDialog.setMessage(textOnProgressBarTmp);
                        mProgressDialog.show();
                    }
                    
                });
            }
            pluginResult=new TMPluginResult(TMPluginResult.Status.OK);
        }else if (action.equals(ACTION_SETTITLE)) {
            // With no arguments the result stays null and the call reports ERROR.
            if (args.length() > 0) {
                final String title = args.optString(0);
                ((BrowserActivity)ctx).runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        
                        // Activities without an action bar return null here; the title is then
                        // skipped, but OK is still returned.
                        if (((BrowserActivity)ctx).getActionBar() != null) {
                            ((BrowserActivity)ctx).getActionBar().setTitle(title);
                        } 
                        
                    }
                    
                });
                pluginResult = new TMPluginResult(TMPluginResult.Status.OK);
            }
        }else if (action.equals(ACTION_SHOW_TITLE)) {
            
            ((BrowserActivity)ctx).runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    
                    if (((BrowserActivity)ctx).getActionBar() != null) {
                        ((BrowserActivity)ctx).getActionBar().show();
                    } 
                    
                }
                
            });
            // OK is returned whether or not an action bar exists.
            pluginResult = new TMPluginResult(TMPluginResult.Status.OK);
        }else if (action.equals(ACTION_HIDE_TITLE)) {
           
            ((BrowserActivity)ctx).runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    
                    if (((BrowserActivity)ctx).getActionBar() != null) {
                        ((BrowserActivity)ctx).getActionBar().hide();
                    } 
                    
                }
                
            });
            pluginResult = new TMPluginResult(TMPluginResult.Status.OK);
        }else if(action.equals(ACTION_SCREEN_LANDSCAPE)){
            // Orientation changes are queued only for a BrowserActivity, but OK is returned either
            // way.
            if(ctx instanceof BrowserActivity){
                ((BrowserActivity)ctx).runOnUiThread(new Runnable(){
                    @Override
                    public void run(){
                        ((BrowserActivity)ctx).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                    }
                    
                });
            }
            pluginResult=new TMPluginResult(TMPluginResult.Status.OK);
        }else if(action.equals(ACTION_SCREEN_PORTRAIT)){
            if(ctx instanceof BrowserActivity){
                ((BrowserActivity)ctx).runOnUiThread(new Runnable(){
                    @Override
                    public void run(){
                        ((BrowserActivity)ctx).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    }
                    
                });
            }
            pluginResult=new TMPluginResult(TMPluginResult.Status.OK);
        }else if(action.equals(ACTION_DISABLE_REFRESH)){
            // Acknowledged with OK and no other change here.
            pluginResult=new TMPluginResult(TMPluginResult.Status.OK);
        }else if(action.equals(ACTION_OPEN_HARDWAREACCELERATED)){
            // The flag defaults to false when no argument is given. optBoolean also yields false
            // for a value that is not a boolean.
            boolean flag = false;
            if(args!=null&&args.length()>0){
                flag = args.optBoolean(0);
            }
            final boolean hardwareFlag = flag;
            if(ctx instanceof BrowserActivity){
                ((BrowserActivity)ctx).runOnUiThread(new Runnable(){
                    @Override
                    public void run(){
                        // true removes any extra layer (LAYER_TYPE_NONE), and false forces
                        // software rendering. For example, [true] gives NONE, while [] gives
                        // SOFTWARE.
                        if(hardwareFlag){
                            webView.setLayerType(View.LAYER_TYPE_NONE, null);
                        }else{
                            webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                        }
                    }                    
                });
                // Unlike most actions, OK is set only when the work was queued; any other context
                // yields ERROR.
                pluginResult=new TMPluginResult(TMPluginResult.Status.OK);
            }
        }
        if(pluginResult==null) {
        	pluginResult=new TMPluginResult(TMPluginResult.Status.ERROR);
        }
        return pluginResult;   
}

/**
 * No action of this plugin is reported as secured.
 */
@Override
public boolean isSecAction(String action) {
    
    return false;
}

}
