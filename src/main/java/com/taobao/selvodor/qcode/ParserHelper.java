/*
 * Starts the scanner screen for a given origin and offers dialogs that end the hosting activity.
 * callCamera fills a Bundle with the origin code under _from_ and a tip text, stores it in a
 * static field, and opens HuoyanActivity once camera permission is granted. getCameraBundle hands
 * that Bundle back until clearContext drops it. The dialog helpers cast the context to
 * DdtBaseActivity, so they must be given one, and every button and cancel path finishes it.
 */
package com.taobao.selvodor.qcode;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.briretec.bbclient.android.R;
import com.taobao.selvodor.base.DdtBaseActivity;
import com.taobao.alijk.utils.MessageUtils;
import com.taobao.diandian.util.TaoLog;
import com.taobao.mobile.dipei.HuoyanActivity;
import com.taobao.mobile.dipei.util.ActivityJumpUtil;
import com.taobao.runtimepermission.PermissionUtil;

@Deprecated
public class ParserHelper {
    public static final String SCAN_TYPE = "_type_";
    /**
     * 常量：扫描商品条码
     */
    public static final int TYPE_SCAN_PRODUCTCODE = 1;
    /**
     * 常量：扫描处方条码
     */
    public static final int TYPE_SCAN_DRUGCODE = 2;
    /**
     * 常量：扫描二维码
     */
    public static final int TYPE_SCAN_QRCODE = 3;


    /**
     * 用于指定huoyanActvitiy
     */
    public static final String s_Q_FROM="_from_";
    public static final int s_Q_DRUGKIT=6;
    public static final int s_Q_INVALID_INDEX= -1;
    public static final int s_Q_INTELLIGENT_CARE=7;
    public static final int s_Q_INDEX=1;
    public static final int s_Q_STORE=2;
    public static final int s_Q_PREPAY=4;
    public static final int s_Q_DIABETES=5;
    public static final String HUOYAN_TIP_KEY="ExtraTipMsg";
    public static final int REQUEST_DIABETE = 20;
    /**
     * Shared across calls: holds the last Bundle passed to callCamera until clearContext, and is
     * read by getCameraBundle and by the grant task.
     */
    private static Bundle mBundle;

    public static void callCamera(Context context,int from,Bundle bundle){

        if(bundle==null){
            bundle=new Bundle();
        }
        // Origins below s_Q_INDEX, such as 0 or s_Q_INVALID_INDEX (-1), are raised to s_Q_INDEX
        // and so get the index tip.
        if(from<s_Q_INDEX){
            from=s_Q_INDEX;
        }
        // Origins with no tip branch below, such as s_Q_PREPAY (4), get only this key.
        bundle.putInt(s_Q_FROM,from);
        // Stored before the permission check. The grant task reads this field when it runs, so a
        // second callCamera before the grant replaces the Bundle that gets opened.
        mBundle=bundle;
        // 自定义提示内容
        if(from==s_Q_INDEX){
            bundle.putString(HUOYAN_TIP_KEY,
                             context.getString(R.string.kakalib_bar_qr_code_index));
        }else if(from==s_Q_STORE){
            bundle.putString(HUOYAN_TIP_KEY,
                             context.getString(R.string.kakalib_bar_qr_code_store));
        }else if(from==s_Q_DIABETES){
            bundle.putString(HUOYAN_TIP_KEY, "将血糖仪二维码放置在框内，即开始扫描");
        } else if (from == s_Q_DRUGKIT) {
            bundle.putString(HUOYAN_TIP_KEY, "现仅支持药品电子监管码识别添加");
        } else if (from == s_Q_INTELLIGENT_CARE) {
            bundle.putString(HUOYAN_TIP_KEY, context.getString(R.string.selvodor_ic_device_qcode_san_prompt));
        }

        // On denial the Bundle stays stored, and a toast asks the user to enable the camera
        // permission in settings.
        PermissionUtil.buildPermissionTask(context, new String[]{Manifest.permission.CAMERA})
                .setTaskOnPermissionGranted(new Runnable() {
                    @Override
                    public void run() {
                        ActivityJumpUtil.getInstance().switchPanel(context, HuoyanActivity.class, mBundle);
                    }
                })
                .setTaskOnPermissionDenied(new Runnable() {
                    @Override
                    public void run() {
                        TaoLog.Logw("ParserHelper", "Manifest.permission.CAMERA denied");
                        MessageUtils.showToast("请到设置中开启阿里健康的摄像头权限");
                    }
                }).execute();
    }

    /**
     * get camera call bundle
     */
    public static Bundle getCameraBundle(){
        // Returns a fresh empty Bundle rather than null when nothing is stored, so callers can
        // read keys without a null check.
        return mBundle==null?new Bundle():mBundle;
    }

    public static void clearContext(){
        // Call when the scan flow ends so the static field stops holding the Bundle.
        mBundle = null;
    }
    
    public static void showMsgDialog(final Context context, String msg){
        // Confirm both dismisses the dialog and finishes the activity. The back-key cancel does
        // the same, so no path leaves the activity open.
        AlertDialog dlg=MessageUtils.createDialog(context, null, msg, R.string.ddt_confirm,
                 new DialogInterface.OnClickListener() {

                     @Override
                     public void onClick(final DialogInterface dialog, final int which) {
                         dialog.dismiss();
                         ((DdtBaseActivity)context).finish();
                     }
                 }, 0, null);
         dlg.setOnCancelListener(new DialogInterface.OnCancelListener() {
            
            @Override
            public void onCancel(DialogInterface dialog) {
                dialog.dismiss();
                ((DdtBaseActivity)context).finish();
            }
        });
         dlg.show();
    }
    
    public static void showUrlDialog(final Context context, String url){
        // The goto-url button opens the URL through DialogToUrl. The confirm button and cancel
        // only finish the activity, so each path ends it.
        AlertDialog dlg=MessageUtils.createDialog(context, null, url, R.string.tc_dialog_goto_url,
                new DialogToUrl(context,url), R.string.ddt_confirm, 
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(final DialogInterface dialog, final int which) {
                        ((DdtBaseActivity)context).finish();
                    }
                });
        dlg.setOnCancelListener(new DialogInterface.OnCancelListener() {
            
            @Override
            public void onCancel(DialogInterface dialog) {
                ((DdtBaseActivity)context).finish();
            }
        });
        dlg.show();
    }
    
    /**
     * Click listener that opens a URL inside this app and then finishes the activity that showed
     * the dialog.
     */
    public static class DialogToUrl implements DialogInterface.OnClickListener{
        private Context cxt;
        private String url;
        public DialogToUrl(Context context, String url){
            this.cxt=context;
            this.url=url;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            // Limiting the intent to this package lets only this app's activities resolve the URL.
            // If none matches, startActivity throws ActivityNotFoundException before finish is
            // reached.
            intent.setPackage(cxt.getPackageName());
            Uri content_url = Uri.parse(url);
            intent.setData(content_url);
            cxt.startActivity(intent);
            ((DdtBaseActivity)cxt).finish();
        }
        
    }
}
