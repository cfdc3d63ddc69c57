/*
 * Adds one filter to each of an Mtop instance's before and after chains so that each request is
 * paired with its response by sequence number and reported to the log and the debug overlay. hook
 * reads the FilterManager superclass's beforeFilters and afterFilters lists by reflection and
 * inserts into them in place. The before filter stores the method, the URL path and the formatted
 * request data in a shared map keyed by seqNo. The after filter removes that entry and reports it
 * with the formatted response through output. Both filters catch their own exceptions and return
 * "CONTINUE", so the chain goes on.
 */
package com.taobao.selvodor.tools;

import android.support.annotation.NonNull;

import com.taobao.selvodor.util.JsonFormatUtil;
import com.taobao.selvodor.util.ToolsBusinessOutData;
import com.taobao.diandian.util.TaoLog;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.List;

import mtopsdk.framework.domain.MtopContext;
import mtopsdk.framework.filter.IAfterFilter;
import mtopsdk.framework.filter.IBeforeFilter;
import mtopsdk.framework.manager.FilterManager;
import mtopsdk.mtop.intf.Mtop;
import mtopsdk.network.domain.Request;

public class MtopHook {
    
    public static final String TAG = "SELVODOR_DEBUG_TOOL_MTOPHOOK";
    /**
     * Shared by the two filters and guarded by its own lock, since requests may finish on
     * different threads; an entry whose request never reaches the after filter stays in the map.
     */
    private static HashMap<String,String> requestMap = new HashMap<String,String>();
    
    /**
     * Filters are added only to lists that exist and are non-empty; calling hook twice adds a
     * second pair.
     */
    public static void hook(Mtop mtopIntent) {
        FilterManager filterManager = mtopIntent.getMtopConfig().filterManager;
        List<IBeforeFilter> beforeFilters = (List<IBeforeFilter>)getFieldValueByNameOfSuperClass("beforeFilters", filterManager);
        if(beforeFilters != null && beforeFilters.size() > 0) {
            // Inserted before the last two before-filters, at index 3 in a list of 5; with one
            // filter, max clamps the index to 0.
            beforeFilters.add(Math.max(0, beforeFilters.size()-2), new IBeforeFilter() {
                @Override
                public String doBefore(MtopContext mtopContext) {
                    try {
                        Request request = mtopContext.networkRequest;
                        StringBuilder str = new StringBuilder();
                        str.append(request.method).append(":");
                        // Splitting on "?" keeps only the part before the query string.
                        str.append(request.url.split("\\?")[0]);
                        str.append("\n");
                        str.append(JsonFormatUtil.formatJson(mtopContext.mtopRequest.getData()));
                        
                        synchronized (requestMap) {
                            requestMap.put(mtopContext.seqNo, str.toString());
                        }
                        
                    } catch(Exception e) {
                        e.printStackTrace();
                    }
                    return "CONTINUE";
                }

                @Override
                @NonNull
                public String getName() {
                    return "selvodor.MtopHookBeforeFilter";
                }
            });
        }
        
        List<IAfterFilter> afterFilters = (List<IAfterFilter>)getFieldValueByNameOfSuperClass("afterFilters", filterManager);
        if(afterFilters != null && afterFilters.size() > 0) {
            // Placed first in the after chain, so it sees each response before the other
            // after-filters.
            afterFilters.add(0, new IAfterFilter() {
                @Override
                public String doAfter(MtopContext mtopContext) {
                    try {
                        // A null byte array throws here and is caught below, so that response is
                        // not reported.
                        String data = new String(mtopContext.mtopResponse.getBytedata(), "UTF-8");
                        // Only responses with a recorded request are reported. The entry is
                        // removed when read, so each seqNo is reported at most once.
                        String requestData;
                        synchronized (requestMap) {
                            requestData = requestMap.remove(mtopContext.seqNo);
                        }
                        if(requestData != null) {                        
                            ToolsBusinessOutData value = new ToolsBusinessOutData();
                            value.requestData = requestData;
                            value.responseData = data;
                            value.allInfoData = requestData + "\n" + "RESPONSE:" + JsonFormatUtil.formatJson(data);
                            output(value);
                        }
                    }catch(Exception e){
                        e.printStackTrace();
                    }
                    return "CONTINUE";
                }

                @Override
                @NonNull
                public String getName() {
                    return "selvodor.MtopHookAfterFilter";
                }
            });
        }        
        
    }
    
    /**
     * Logs the combined text and hands the value to the overlay, which ignores it until its view
     * exists.
     */
    private static void output(ToolsBusinessOutData value) {
        TaoLog.Logd(TAG, value.allInfoData);
        DebugToolsWindow.getInstance().addFloatWindowInfo(value);
    }

    /**
     * Searches only the fields declared directly by the instance's immediate superclass, not its
     * own class or further ancestors; returns null for null arguments, no matching name, or a
     * failed read.
     */
    public static Object getFieldValueByNameOfSuperClass(String fieldName, Object instance) {
        if (instance == null || fieldName == null) {
            return null;
        }

        Object retValue = null;
        Class<?> clazz = instance.getClass().getSuperclass();
        
        Field[] fields = clazz.getDeclaredFields();
        for (int i = 0; i < fields.length; i++) {
            Field declaredField = fields[i];
            declaredField.setAccessible(true);
            if (declaredField.getName().equals(fieldName)) {
                try {
                    retValue = declaredField.get(instance);
                } catch (IllegalArgumentException e) {
                    retValue = null;
                } catch (IllegalAccessException e) {
                    retValue = null;
                }
                break;
            }
        }
        return retValue;
    }
}
