/* Stand-in for the payment cashier runtime's JSON merge: the second object's keys win. */
package com.alipay.android.app.util;

import com.alipay.android.app.json.JSONObject;

import java.util.Iterator;

public class JsonUtils {
    public static JSONObject merge(JSONObject a, JSONObject b) {
        JSONObject merged = new JSONObject();
        for (JSONObject o : new JSONObject[]{a, b}) {
            if (o != null) {
                for (Iterator<String> it = o.keys(); it.hasNext(); ) {
                    String k = it.next();
                    merged.put(k, o.opt(k));
                }
            }
        }
        return merged;
    }
}
