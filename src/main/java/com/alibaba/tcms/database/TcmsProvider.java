/*
 * Content provider over a SQLite database named "tcms_database". onCreate derives the authority
 * from the package name, then builds daoList and a UriMatcher in which each match code equals the
 * DAO's index in daoList, and creates the open helper. Each query, insert, update or delete call
 * matches the URI, takes its table name from the matched DAO and, for item URIs, restricts the
 * statement to the row id taken from the URI (insert and bulkInsert add no such filter). The
 * static AUTHORITY, AUTHORITY_URI and daoList are shared with TcmsDataContract and with the
 * helper's create and upgrade callbacks. A version change drops and recreates every table, so
 * stored rows are lost.
 */
package com.alibaba.tcms.database;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.DatabaseErrorHandler;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.os.CancellationSignal;
import android.support.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

public class TcmsProvider extends ContentProvider {
    private static final String TAG = "TcmsProvider";
    private DataBaseHelper mDataBaseHelper;

    private static final String DB_NAME = "tcms_database";
    /**
     * Raising this value makes the helper run onUpgrade on the next open, which drops every table
     * and its data.
     */
    private static final int DB_VERSION = 4;

    /**
     * Null until initAuthority runs. TcmsDataContract.XPushMsgData.CONTENT_URI is built from
     * AUTHORITY_URI.
     */
    public static String AUTHORITY ;
    public static Uri AUTHORITY_URI ;

    /**
     * Static so that the static helper class can iterate it. It is filled in initProvider before
     * the helper is created.
     */
    static List<BaseDao> daoList;
    /**
     * Set at the very start of onCreate, before the authority and matcher exist.
     */
    public static boolean tcmsProviderInited = false;
    private UriMatcher uriMatcher;

    public static void initAuthority(Context context){
        AUTHORITY = context.getPackageName() +".tcmsprovider";
        AUTHORITY_URI = Uri.parse("content://" + AUTHORITY);
    }

    /**
     * Match codes are list indexes: the whole-table DAO at 0 matches "XPushMsgData", and the item
     * DAO at 1 matches "XPushMsgData/#". AUTHORITY must already be set before this runs.
     */
    public void initProvider()
    {
        uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
        daoList = new ArrayList<>();
        daoList.add(new TcmsDataContract.XPushMsgDataDao());
        daoList.add(new TcmsDataContract.XPushMsgDataIDDao());


        for(int i=0;i<daoList.size();i++)
        {
            BaseDao dao = daoList.get(i);
            if (dao.isIDDao()) {
                uriMatcher.addURI(AUTHORITY, dao.getTableName() + "/#", i);
            }else{
                uriMatcher.addURI(AUTHORITY,dao.getTableName(),i);
            }
        }
    }

    private static class DataBaseHelper extends SQLiteOpenHelper {

        public DataBaseHelper(Context context, String name,
                              SQLiteDatabase.CursorFactory factory, int version) {
            super(context, name, factory, version);
        }

        public DataBaseHelper(Context context, String name,
                              SQLiteDatabase.CursorFactory factory, int version,
                              DatabaseErrorHandler errorHandler) {
            super(context, name, factory, version, errorHandler);
        }

        /**
         * Ignores both version numbers. It drops every DAO's table and then rebuilds everything
         * through onCreate.
         */
        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
        {
            for(BaseDao dao: daoList)
            {
                dao.dropTable(db);
            }

            onCreate(db);
        }

        /**
         * Called once for each DAO, which means twice for the same table here. The second call is
         * a no-op because of "if not exists".
         */
        @Override
        public void onCreate(SQLiteDatabase db) {
            for(BaseDao dao: daoList)
            {
                dao.createTable(db);
            }

        }

    }

    /**
     * The order matters: the matcher needs AUTHORITY, and the helper callbacks need daoList.
     * Creating the helper does not open the database; it opens on the first get*Database call.
     */
    @Override
    public boolean onCreate() {
        tcmsProviderInited = true;

        initAuthority(getContext());
        initProvider();
        mDataBaseHelper = new DataBaseHelper(getContext(), DB_NAME,null,DB_VERSION);
        return true;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        // UriMatcher.NO_MATCH is -1, so any URI that was not registered is rejected.
        int matchId = uriMatcher.match(uri);
        if(matchId < 0){
            throw new IllegalArgumentException("Unknown URI:" + uri);
        }

        // Both codes resolve to the same table. The id in an item URI is added to the selection.
        String tableName = daoList.get(matchId).getTableName();
        if (daoList.get(matchId).isIDDao()) {
            selection = DatabaseUtils.concatenateWhere(selection, "rowid = ?");
            // For example, "XPushMsgData/5" with the selection "appKey = ?" and the argument ["k"]
            // becomes "(appKey = ?) AND (rowid = ?)" with ["k", "5"].
            selectionArgs = DatabaseUtils.appendSelectionArgs(selectionArgs, new String[]{String.valueOf(ContentUris.parseId(uri))});
        }
        SQLiteDatabase db = mDataBaseHelper.getWritableDatabase();
        return db.update(tableName, values, selection, selectionArgs);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        int matchId = uriMatcher.match(uri);
        if(matchId < 0){
            throw new IllegalArgumentException("Unknown URI:" + uri);
        }

        String tableName = daoList.get(matchId).getTableName();
        if (daoList.get(matchId).isIDDao()) {
            // Here the id is written directly into the clause instead of being bound as an
            // argument. parseId returns a long, so the text added is digits only.
            selection = DatabaseUtils.concatenateWhere(selection, "rowid = " + ContentUris.parseId(uri));
        }
        SQLiteDatabase db = mDataBaseHelper.getWritableDatabase();
        return db.delete(tableName,selection,selectionArgs);
    }

    @Nullable
    @Override
    public Uri insert(Uri uri, ContentValues values) {
        int matchId = uriMatcher.match(uri);
        if(matchId < 0){
            throw new IllegalArgumentException("Unknown URI:" + uri);
        }

        // An item URI also resolves to the same table here, and its id segment is ignored.
        String tableName = daoList.get(matchId).getTableName();
        SQLiteDatabase db = mDataBaseHelper.getWritableDatabase();
        long rowId = db.insertOrThrow(tableName,null,values);
        Uri insertUri = null;
        // On success the new row id is appended to the URI as given, for example
        // ".../XPushMsgData" with row 7 gives ".../XPushMsgData/7".
        if(rowId > 0){
            insertUri = ContentUris.withAppendedId(uri,rowId);
        }

        return insertUri;
    }

    @Nullable
    @Override
    public String getType(Uri uri) {
        int matchId = uriMatcher.match(uri);
        // Also checks the upper bound, even though every code registered in the matcher is a valid
        // index into daoList.
        if(matchId < 0 || matchId >= daoList.size()){
            throw new IllegalArgumentException("Unknown URI:" + uri);
        }

        BaseDao dao = daoList.get(matchId);
        return dao.getType();
    }

    @Nullable
    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        int matchId = uriMatcher.match(uri);
        if(matchId < 0){
            throw new IllegalArgumentException("Unknown URI:" + uri);
        }

        String tableName = daoList.get(matchId).getTableName();
        if (daoList.get(matchId).isIDDao()) {
            selection = DatabaseUtils.concatenateWhere(selection, "rowid = ?");
            selectionArgs = DatabaseUtils.appendSelectionArgs(selectionArgs, new String[]{String.valueOf(ContentUris.parseId(uri))});
        }
        // Read-only calls use the readable database. The caller must close the returned cursor.
        SQLiteDatabase db = mDataBaseHelper.getReadableDatabase();
        Cursor cursor = db.query(tableName,projection,selection,selectionArgs,null,null,sortOrder);

        return cursor;
    }

    @Override
    public int bulkInsert(Uri uri, ContentValues[] values) {
        int matchId = uriMatcher.match(uri);
        if(matchId < 0){
            throw new IllegalArgumentException("Unknown URI:" + uri);
        }

        int count = 0;
        // A null array returns 0 after the URI check, without opening the database.
        if(values == null){
            return count;
        }
        SQLiteDatabase db = mDataBaseHelper.getWritableDatabase();
        boolean failed = false;
        try {
            // Each insert() call below uses the same helper's writable database, so all rows
            // commit together in this one transaction or none do.
            db.beginTransaction();

            for(ContentValues value : values){
                insert(uri,value);
                count++;
            }

            db.setTransactionSuccessful();
        } catch (Exception e) {
            failed = true;
        }finally {
            db.endTransaction();
        }
        if (failed) {
            // After the rollback, it falls back to the framework's default bulkInsert, which calls
            // insert for each value outside this transaction.
            return super.bulkInsert(uri, values);
        }
        return count;
    }

    @Nullable
    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder, CancellationSignal cancellationSignal) {
        // Passes straight to the base class, whose default ignores the cancellation signal and
        // calls the five-argument query above.
        return super.query(uri, projection, selection, selectionArgs, sortOrder, cancellationSignal);
    }

}
