package com.taobao.alivfsadapter;

/** Stand-in for the storage adapter's database cursor: rows read one by one with next(). */
public abstract class AVFSDBCursor {
    public abstract void close();

    public abstract boolean next();

    public abstract int getInt(int idx);

    public abstract int getInt(String columnName);

    public abstract long getLong(int idx);

    public abstract long getLong(String columnName);

    public abstract double getDouble(int idx);

    public abstract double getDouble(String columnName);

    public abstract String getString(int idx);

    public abstract String getString(String columnName);

    public abstract byte[] getBytes(int idx);

    public abstract byte[] getBytes(String columnName);

    public abstract int getType(int idx);

    public abstract int getType(String columnName);

    public abstract int getColumnIndex(String columnName);

    public abstract String getColumnName(int columnIndex);

    public abstract int getColumnCount();
}
