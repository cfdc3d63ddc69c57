/*
 * Builds a list of config objects from a JSON array by instantiating a given class once per
 * element and binding that element's JSON object to it.
 */
package com.alibaba.android.resourcelocator.datatype.impl;

import com.alibaba.android.resourcelocator.datatype.IBaseConfigType;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class JSONDatatypeHelper<T extends IBaseConfigType> {
    /**
     * Package-private. Returns null when clz or the array is null, and an empty list for an empty
     * array. Elements that are not objects reach bindData as null. An instance is left out if
     * creating it or binding it throws, or if its bind returns false, so a class without an
     * accessible no-argument constructor yields an empty list.
     */
    List<T> createArray(Class clz, JSONArray jsonArray) {
        List<T> datatypeList = null;
        if (clz != null && jsonArray != null) {
            datatypeList = new ArrayList<T>();
            for (int i=0; i<jsonArray.length(); i++) {
                try {
                    T datatype = (T) clz.newInstance();
                    boolean success = datatype.bindData(jsonArray.optJSONObject(i));
                    if (success) {
                        datatypeList.add(datatype);
                    }
                } catch(Exception e) {
                    // entries that cannot be created or bound are skipped
                }
            }
        }
        return datatypeList;
    }
}
