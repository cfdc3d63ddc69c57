package android.taobao.windvane.jsbridge;

import org.json.JSONObject;

/** Stand-in for WindVane's call result: {"ret": "HY_SUCCESS" | "HY_FAILED", ...data}. */
public class WVResult {
    public static final String SUCCESS = "HY_SUCCESS";
    public static final String FAIL = "HY_FAILED";
    public static final String NO_HANDLER = "HY_NO_HANDLER";

    private String ret = FAIL;
    private final JSONObject data = new JSONObject();

    public void setSuccess() {
        ret = SUCCESS;
    }

    public void setResult(String ret) {
        this.ret = ret;
    }

    public void addData(String key, Object value) {
        try {
            data.put(key, value);
        } catch (Exception e) {
            // a key is never null here
        }
    }

    public String toJsonString() {
        try {
            return new JSONObject(data.toString()).put("ret", ret).toString();
        } catch (Exception e) {
            return "{}";
        }
    }
}
