/*
 * Stand-in for the TCMS push server: push() gives the message an id (send time in seconds in the
 * high 32 bits, a sequence number in the low) and delivers it to the app's TCMSService, as the
 * push channel does.
 */
package com.alibaba.tcms.server;

import android.content.Context;
import android.content.Intent;

import com.alibaba.tcms.service.TCMSService;

public class TcmsServer {
    private static int sSeq;

    public static synchronized long push(Context context, String appKey, String data) {
        long msgId = (System.currentTimeMillis() / 1000) << 32 | (++sSeq & 0xffffffffL);
        context.startService(new Intent(context, TCMSService.class).putExtra(TCMSService.EXTRA_APP_KEY, appKey)
                .putExtra(TCMSService.EXTRA_MSG_ID, msgId).putExtra(TCMSService.EXTRA_DATA, data));
        return msgId;
    }
}
