/*
 * Holds receipts whose sending failed in a list behind the class lock. The next detail request
 * takes them all at once as JSON text, which also empties the list.
 */
package com.taobao.wswitch.util;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.taobao.wswitch.model.ReceiptInfo;

import java.util.ArrayList;
import java.util.List;

/** Receipts whose sending failed, kept to go with the next detail request. */
public class ReceiptUtil {
    private static final List<ReceiptInfo> sPending = new ArrayList<ReceiptInfo>();

    /**
     * Does nothing; no state depends on the context or app key.
     */
    public static void init(Context context, String appKey) {
    }

    public static synchronized void addReceipt(ReceiptInfo receiptInfo) {
        if (receiptInfo != null) {
            // Null is ignored, so the JSON never contains null entries.
            sPending.add(receiptInfo);
        }
    }

    public static synchronized String getAndClearReceiptInfoListInJson() {
        if (sPending.isEmpty()) {
            // Null rather than "[]", so the caller can tell that there are no pending receipts.
            return null;
        }
        String json = JSON.toJSONString(sPending);
        // Serializing and clearing happen under the same lock, so a receipt added at that moment
        // waits for the next call.
        sPending.clear();
        return json;
    }
}
