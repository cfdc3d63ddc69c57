/*
 * Starts a named activity in the receiving package with an explicit Intent. The Intent carries the
 * caller's Bundle plus sender details: appid, this app's package name, SDK version and an MD5
 * checksum. The checksum is the lowercase hex MD5 of the package name followed by appid, built by
 * buildChecksum, md5 and toHexString in turn. send returns true once startActivity does not throw
 * ActivityNotFoundException; that result says nothing about whether the receiver accepted the
 * data.
 */
package com.alibaba.mobileim.sdk.share;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class ShareHelper {
	private static final String TAG = ShareHelper.class.getSimpleName();

	/**
	 * 将数据发送给com.alibaba.mobileim应用
	 * 
	 * @param context 应用上下文
	 * @param appid 应用appid
	 * @param extras 附加数据，可为空
	 * @param sdkVersion sdk版本号
	 * @return 是否成功启动接收页面
	 */
	public static boolean send(Context context, String appid, Bundle extras, int sdkVersion) {
		boolean ret = false;
		// A null context or a null or empty appid returns false without starting anything.
		if (context == null || TextUtils.isEmpty(appid)) {
			Log.w(TAG, "send fail, invalid arguments");
		} else {
			Intent intent = new Intent();
			intent.setClassName("com.alibaba.mobileim", "com.alibaba.mobileim.ui.sharereceive.ThridAppShareReceiveActivity");
			// Caller extras go in first, so the four message_* keys written after them replace any
			// same-named keys in extras.
			if (extras != null) {
				intent.putExtras(extras);
			}
			intent.putExtra("message_from", appid);
			intent.putExtra("message_packagename", context.getPackageName());
			intent.putExtra("message_sdk_version", sdkVersion);
			intent.putExtra("message_check_sum", buildChecksum(context.getPackageName(), appid));
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			// Starting an activity from a non-Activity context such as an Application needs
			// FLAG_ACTIVITY_NEW_TASK, or Android throws.
			if (!(context instanceof Activity)) {
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			}
			try {
				context.startActivity(intent);
				ret = true;
			} catch (ActivityNotFoundException ex) {
				Log.w(TAG, ex);
			}
		}
		return ret;
	}

	private static String buildChecksum(String packageName,String appid){
        StringBuffer localStringBuffer = new StringBuffer();
        if (packageName != null) {
            localStringBuffer.append(packageName);
        }
        localStringBuffer.append(appid);
        // Hashes the two strings joined directly, e.g. "com.example.app" and "123" give the digest
        // of "com.example.app123".
        return md5(packageName+appid);
    }
    private static final char[] HEX_DIGITS = {'0', '1', '2', '3', '4', '5',  
        '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f' };
    //md5摘要方法
     private static String  md5(String plainText){
        String  md5_str=null;
        //定义一个字节数组
        byte[] secretBytes = null; 
        if(plainText==null){
            return md5_str;
        }
         try {  
             //生成一个MD5计算摘要  
             MessageDigest algorithm = MessageDigest.getInstance( "MD5");
             //重置摘要  
             algorithm.reset();  
             //传入要计算的字符串
             algorithm.update(plainText.getBytes());
             //得到 byte 类型结果   
             secretBytes = algorithm.digest(); 
             md5_str=toHexString(secretBytes);
         } catch (NoSuchAlgorithmException e){
             Log.w(TAG, e);
             e.printStackTrace();
         }
         return md5_str;
     }

    /**
     * Each byte becomes two lowercase hex chars, high nibble first, and the masks stop sign
     * extension: byte -85 (0xAB) gives "ab", so a 16-byte MD5 yields 32 characters.
     */
    private static String toHexString(byte[] b){ // byte to hex string  
        StringBuilder sb = new StringBuilder(b.length * 2); 
        for (int i = 0; i < b.length; i++) { 
            sb.append(HEX_DIGITS[(b[i] & 0xf0) >>> 4 ]); 
            sb.append(HEX_DIGITS[b[i] & 0x0f]); 
        } 
        return sb.toString(); 
   }
}
