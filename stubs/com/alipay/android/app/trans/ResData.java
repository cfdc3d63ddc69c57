/* Stand-in for the payment cashier runtime's gateway response: a field map, or a body with headers. */
package com.alipay.android.app.trans;

import java.util.HashMap;
import java.util.Map;

public class ResData {
    private final Map<String, String> mMap;
    private final byte[] mBytes;
    private final Map<String, String> mHeaders;

    public ResData(Map<String, String> map) {
        this(map, new byte[0], new HashMap<String, String>());
    }

    public ResData(Map<String, String> map, byte[] bytes, Map<String, String> headers) {
        mMap = map;
        mBytes = bytes;
        mHeaders = headers;
    }

    public Map<String, String> toMapData() {
        return mMap;
    }

    public byte[] toBytesData() {
        return mBytes;
    }

    public String getHeader(String name) {
        return mHeaders.get(name);
    }
}
