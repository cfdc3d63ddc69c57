/*
 * Adapts an AliResultSet to the AVFSDBCursor API by forwarding each call to the public resultSet
 * field, which the no-arg constructor leaves null and must be assigned before rows can be read.
 * While resultSet is null, next returns false, the numeric, type, index and count getters return
 * -1, and the string, byte and name getters return null, so looping over an unset cursor ends at
 * once instead of throwing.
 */
package com.taobao.alivfsadapter.database.alidb;

import com.taobao.alivfsadapter.AVFSDBCursor;
import com.taobao.android.alivfsdb.AliResultSet;

/**
 * AliDatabase实现
 *
 */
public class AVFSAliDBCursorImpl extends AVFSDBCursor {

    /**
     * Public with no setter, so the code creating the cursor attaches the result set by assigning
     * this field directly.
     */
    public AliResultSet resultSet;

    public AVFSAliDBCursorImpl() {
    }

    /**
     * Does nothing when no result set was attached; the field is not cleared afterwards, so later
     * getters still forward to the closed set.
     */
    public void close(){
        if(resultSet != null) {
            resultSet.close();
        }
    }

    public boolean next(){
        return resultSet==null?false:resultSet.next();
    }

    public int getInt(int idx){
        return resultSet==null?-1:resultSet.getInt(idx);

    }

    public int getInt(String columnName){
        return resultSet==null?-1:resultSet.getInt(columnName);
    }

    public long getLong(int idx){
        return resultSet==null?-1:resultSet.getLong(idx);
    }

    public long getLong(String columnName){
        return resultSet==null?-1:resultSet.getLong(columnName);
    }

    public double getDouble(int idx){
        return resultSet==null?-1:resultSet.getDouble(idx);
    }

    public double getDouble(String columnName){
        return resultSet==null?-1:resultSet.getDouble(columnName);
    }

    public String getString(int idx){
        return resultSet==null?null:resultSet.getString(idx);
    }

    public String getString(String columnName){
        return resultSet==null?null:resultSet.getString(columnName);
    }

    public byte[] getBytes(int idx){
        return resultSet==null?null:resultSet.getBytes(idx);
    }

    public byte[] getBytes(String columnName){
        return resultSet==null?null:resultSet.getBytes(columnName);
    }

    public int getType(int idx){
        return resultSet==null?-1:resultSet.getType(idx);
    }

    public int getType(String columnName) {
        return resultSet==null?-1:resultSet.getType(columnName);
    }

    public int getColumnIndex(String columnName){
        return resultSet==null?-1:resultSet.getColumnIndex(columnName);
    }

    public String getColumnName(int columnIndex){
        return resultSet==null?null:resultSet.getColumnName(columnIndex);
    }

    public int getColumnCount(){
        return resultSet==null?-1:resultSet.getColumnCount();
    }
}
