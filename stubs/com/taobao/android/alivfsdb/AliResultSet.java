package com.taobao.android.alivfsdb;

import android.database.Cursor;

/** Stand-in for the storage database's result set: over an Android SQLite cursor; next() moves to the next row. */
public class AliResultSet {
    private final Cursor mCursor;

    public AliResultSet(Cursor cursor) {
        mCursor = cursor;
    }

    public void close() {
        mCursor.close();
    }

    public boolean next() {
        return mCursor.moveToNext();
    }

    public int getInt(int idx) {
        return mCursor.getInt(idx);
    }

    public int getInt(String columnName) {
        return mCursor.getInt(mCursor.getColumnIndex(columnName));
    }

    public long getLong(int idx) {
        return mCursor.getLong(idx);
    }

    public long getLong(String columnName) {
        return mCursor.getLong(mCursor.getColumnIndex(columnName));
    }

    public double getDouble(int idx) {
        return mCursor.getDouble(idx);
    }

    public double getDouble(String columnName) {
        return mCursor.getDouble(mCursor.getColumnIndex(columnName));
    }

    public String getString(int idx) {
        return mCursor.getString(idx);
    }

    public String getString(String columnName) {
        return mCursor.getString(mCursor.getColumnIndex(columnName));
    }

    public byte[] getBytes(int idx) {
        return mCursor.getBlob(idx);
    }

    public byte[] getBytes(String columnName) {
        return mCursor.getBlob(mCursor.getColumnIndex(columnName));
    }

    public int getType(int idx) {
        return mCursor.getType(idx);
    }

    public int getType(String columnName) {
        return mCursor.getType(mCursor.getColumnIndex(columnName));
    }

    public int getColumnIndex(String columnName) {
        return mCursor.getColumnIndex(columnName);
    }

    public String getColumnName(int columnIndex) {
        return mCursor.getColumnName(columnIndex);
    }

    public int getColumnCount() {
        return mCursor.getColumnCount();
    }
}
