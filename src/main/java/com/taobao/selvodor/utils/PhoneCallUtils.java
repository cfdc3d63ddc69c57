/*
 * Opens the dialer with a number filled in, or shows a toast when there is no number; ACTION_DIAL
 * needs no call permission because the user still places the call.
 */
package com.taobao.selvodor.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.taobao.alijk.utils.MessageUtils;

/**
 * 拨打电话：打开拨号界面并填入号码
 */
public class PhoneCallUtils {

    public static void requestCall(Activity activity, String phone) {
        if (activity == null) {
            return;
        }
        if (TextUtils.isEmpty(phone)) {
            MessageUtils.showToast("暂无联系电话");
            return;
        }
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone.trim()));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }
}
