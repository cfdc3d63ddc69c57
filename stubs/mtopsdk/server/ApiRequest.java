package mtopsdk.server;

import org.json.JSONArray;
import org.json.JSONObject;

import mtopsdk.mtop.domain.MethodEnum;
import mtopsdk.mtop.domain.MtopRequest;

/**
 * Stand-in server: a request as a handler sees it. Parameters come as text; a parameter that held
 * an object or list is its JSON text (obj/arr parse it).
 */
public class ApiRequest {
    public final String api;
    public final String version;
    public final MethodEnum method;
    public final boolean needSession;
    public final JSONObject params;
    /** The message of a successful answer, when the handler sets one. */
    public String retMsg;

    ApiRequest(MtopRequest request, MethodEnum method) throws Exception {
        this.api = request.getApiName();
        this.version = request.getVersion();
        this.method = method;
        this.needSession = request.isNeedSession() || request.isNeedEcode();
        String data = request.getData();
        this.params = data == null || data.length() == 0 ? new JSONObject() : new JSONObject(data);
    }

    /** The parameter's text, or null. */
    public String str(String name) {
        return params.isNull(name) ? null : params.optString(name);
    }

    public int integer(String name, int fallback) {
        String s = str(name);
        try {
            return s == null ? fallback : Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    /** The parameter parsed as a JSON object, or null. */
    public JSONObject obj(String name) throws Exception {
        String s = str(name);
        return s == null ? null : new JSONObject(s);
    }

    /** The parameter parsed as a JSON list, or null. */
    public JSONArray arr(String name) throws Exception {
        String s = str(name);
        return s == null ? null : new JSONArray(s);
    }
}
