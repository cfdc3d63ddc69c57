package mtopsdk.mtop.util;

import org.json.JSONObject;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Map;

import mtopsdk.mtop.domain.IMTOPDataObject;
import mtopsdk.mtop.domain.MtopRequest;

/**
 * Stand-in for the mtop SDK's request reflection: turns the fields of an IMTOPDataObject into an
 * MtopRequest (API_NAME, VERSION, NEED_ECODE, NEED_SESSION; every other non-null field is a
 * parameter: plain values as text, objects as JSON) and parameters into the request's JSON data.
 */
public class ReflectUtil {

    public static MtopRequest convertToMtopRequest(IMTOPDataObject inData) {
        MtopRequest request = new MtopRequest();
        if (inData == null) {
            return request;
        }
        for (Class<?> c = inData.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                int mod = f.getModifiers();
                if (Modifier.isStatic(mod) || Modifier.isTransient(mod) || f.isSynthetic()) {
                    continue;
                }
                Object value;
                try {
                    f.setAccessible(true);
                    value = f.get(inData);
                } catch (Exception e) {
                    continue;
                }
                String name = f.getName();
                if ("API_NAME".equals(name)) {
                    if (request.getApiName() == null) request.setApiName((String) value);
                } else if ("VERSION".equals(name)) {
                    if (request.getVersion() == null) request.setVersion((String) value);
                } else if ("NEED_ECODE".equals(name)) {
                    request.setNeedEcode(request.isNeedEcode() || Boolean.TRUE.equals(value));
                } else if ("NEED_SESSION".equals(name)) {
                    request.setNeedSession(request.isNeedSession() || Boolean.TRUE.equals(value));
                } else if (value != null && !request.dataParams.containsKey(name)) {
                    request.dataParams.put(name, toParam(value));
                }
            }
        }
        request.setData(converMapToDataStr(request.dataParams));
        return request;
    }

    private static String toParam(Object value) {
        if (value instanceof String || value instanceof Number || value instanceof Boolean
                || value instanceof Character || value instanceof Enum) {
            return String.valueOf(value);
        }
        try {
            return MtopConvert.GSON.toJson(value);
        } catch (Exception e) {
            return String.valueOf(value);
        }
    }

    public static String converMapToDataStr(Map<String, String> map) {
        return map == null ? "{}" : new JSONObject(map).toString();
    }
}
