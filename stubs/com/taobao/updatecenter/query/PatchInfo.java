/*
 * Stand-in for the outside hot-patch SDK's patch description, read from the patch JSON.
 */
package com.taobao.updatecenter.query;

import com.alibaba.fastjson.JSONObject;

public class PatchInfo {
    private JSONObject mJson;

    public static PatchInfo create(JSONObject json) {
        PatchInfo info = new PatchInfo();
        info.mJson = json;
        return info;
    }
}
