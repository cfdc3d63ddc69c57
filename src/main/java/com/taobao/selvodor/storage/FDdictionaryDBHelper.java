/*
 * Opens a fixed SQLite database, version 1, holding a dictionary table of typed, ordered code and
 * name entries and a one-column version table. Both tables are created on first open, and an
 * upgrade drops both and builds them again.
 */
package com.taobao.selvodor.storage;

import android.content.Context;
import android.database.DatabaseErrorHandler;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class FDdictionaryDBHelper extends SQLiteOpenHelper {
    public static final String FD_DICT_DB_NAME = "FDdictionary.db";
    public static final int FD_DICT_DB_VERSION = 1;

    public FDdictionaryDBHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        // The name, factory and version arguments are ignored; the fixed file name, fixed version
        // and a null cursor factory are always used.
        super(context, FD_DICT_DB_NAME, null, FD_DICT_DB_VERSION);
    }

    public FDdictionaryDBHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version,
                                DatabaseErrorHandler errorHandler) {
        // This overload does pass the factory and error handler through, but still uses the fixed
        // name and version.
        super(context, FD_DICT_DB_NAME, factory, FD_DICT_DB_VERSION, errorHandler);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS dictTable " +
                "(dictType VARCHAR," +
                "orderId INTEGER," +
                "stdCode VARCHAR," +
                "stdName VARCHAR);");
        db.execSQL("create table if not exists versionTable (version varchar);");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // An upgrade keeps no rows: both tables are dropped and recreated empty. It only runs once
        // FD_DICT_DB_VERSION is raised above a stored version.
        db.execSQL("DROP TABLE IF EXISTS versionTable");
        db.execSQL("DROP TABLE IF EXISTS dictTable");
        onCreate(db);
    }
}
