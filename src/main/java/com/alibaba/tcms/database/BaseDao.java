/*
 * Each table implements this to supply its schema SQL, name and content URI, and to create or drop
 * itself on a given database.
 */
package com.alibaba.tcms.database;

import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

/**
 * TcmsProvider 中一张表的定义与建表、删表。
 */
public interface BaseDao {
    void createTable(SQLiteDatabase db);

    void dropTable(SQLiteDatabase db);

    String getCreateDbSQL();

    String getTableName();

    Uri getContentUri();

    boolean isIDDao();

    String getType();
}
