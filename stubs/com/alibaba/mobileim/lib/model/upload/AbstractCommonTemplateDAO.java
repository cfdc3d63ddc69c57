/*
 * Stand-in for the IM SDK's content-provider query helper: queries the DAO's uri and maps each
 * row with fillObject.
 */
package com.alibaba.mobileim.lib.model.upload;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

public abstract class AbstractCommonTemplateDAO<T> {
    protected final Context context;
    protected Uri uri;

    public AbstractCommonTemplateDAO(Context context, Uri uri) {
        this.context = context;
        this.uri = uri;
    }

    public abstract ContentValues fillContentValue(T t);

    public abstract T fillObject(Cursor cur);

    public List<T> queryList(String[] projection, String selection, String[] args) {
        return queryList(projection, selection, args, null);
    }

    public List<T> queryList(String[] projection, String selection, String[] args, String sortOrder) {
        List<T> list = new ArrayList<T>();
        Cursor cur = context.getContentResolver().query(uri, projection, selection, args, sortOrder);
        if (cur != null) {
            try {
                while (cur.moveToNext()) {
                    list.add(fillObject(cur));
                }
            } finally {
                cur.close();
            }
        }
        return list;
    }

    public T queryOne(String[] projection, String selection, String[] args) {
        List<T> list = queryList(projection, selection, args, null);
        return list.isEmpty() ? null : list.get(0);
    }
}
