/*
 * Bounds-checked element access for arrays and lists. A null container, or an index outside 0 to
 * length minus 1, yields null instead of an exception.
 */
package com.tmall.wireless.common.configcenter.utils;

import java.util.List;

public final class TMConfigListUtils {
    /**
     * A null result also comes back when the stored element itself is null, so callers cannot tell
     * the two cases apart.
     */
    public static <T> T safelyGet(T[] array, int index){
        T data = null;
        if(array != null){
            int length = array.length;
            if(index >= 0 && index < length){
                data = array[index];
            }
        }
        return data;
    }
    public static <T> T safelyGet(List<T> list, int index){
        T result = null;
        if(list != null){
            int length = list.size();
            if(index >= 0 && index < length){
                result = list.get(index);
            }
        }
        return result;
    }
}
