/*
 * Stand-in for the IM SDK's local store of one account (lid). Messages (Constract.Messages) live
 * with the IM server: an inserted one is kept in its conversation, an update changes the shared
 * record in place. Other tables (associating input) are a SQLite database per account in the app's
 * databases directory.
 */
package com.alibaba.mobileim.lib.model.datamodel;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

import com.alibaba.mobileim.conversation.YWMessage;
import com.alibaba.mobileim.lib.model.provider.AssociatingInputContract;
import com.alibaba.mobileim.lib.model.provider.Constract;
import com.alibaba.mobileim.server.ImServer;

import java.util.HashMap;
import java.util.Map;

public class DataBaseUtils {
    private static final Map<String, SQLiteOpenHelper> sHelpers = new HashMap<String, SQLiteOpenHelper>();

    public static void insertValue(Context context, Uri uri, String lid, IDBModel model) {
        if (Constract.Messages.CONTENT_URI.equals(uri) && model instanceof YWMessage) {
            ImServer.storeLocal(lid, (YWMessage) model);
        } else {
            insertValue(context, uri, lid, model.getContentValues());
        }
    }

    public static void insertValue(Context context, Uri uri, String lid, ContentValues values) {
        db(context, lid).insertWithOnConflict(table(uri), null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public static void updateValue(Context context, Uri uri, String lid, String where, String[] args, IDBModel model) {
        if (!Constract.Messages.CONTENT_URI.equals(uri)) {
            db(context, lid).update(table(uri), model.getContentValues(), where, args);
        }
    }

    public static Cursor doContentResolverQueryWrapper(Context context, Uri uri, String lid, String[] projection,
                                                       String where, String[] args, String sortOrder) {
        return db(context, lid).query(table(uri), projection, where, args, null, null, sortOrder);
    }

    private static String table(Uri uri) {
        return uri.getLastPathSegment();
    }

    private static synchronized SQLiteDatabase db(Context context, String lid) {
        SQLiteOpenHelper helper = sHelpers.get(lid);
        if (helper == null) {
            helper = new SQLiteOpenHelper(context.getApplicationContext(), "im_" + lid + ".db", null, 1) {
                @Override
                public void onCreate(SQLiteDatabase db) {
                    db.execSQL(AssociatingInputContract.CREATE_SQL);
                }

                @Override
                public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                }
            };
            sHelpers.put(lid, helper);
        }
        return helper.getWritableDatabase();
    }
}
