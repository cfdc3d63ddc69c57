/*
 * Defines the XPushMsgData table used for push statistics: its name, its content URI under
 * TcmsProvider's authority, its column names and its DDL. It also holds two DAO classes that
 * TcmsProvider registers. The base DAO stands for the whole-table URI, and its subclass stands for
 * the single-row URI. The subclass differs only in isIDDao and in its MIME type, so both DAOs
 * create and drop the same table.
 */
package com.alibaba.tcms.database;

import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.provider.BaseColumns;

public class TcmsDataContract {


    /**
     * 本地服务使用的DB定义
     */
    public interface XPushMsgData extends BaseColumns {
        String TABLE_NAME = "XPushMsgData";
        /**
         * Computed once, when the interface is first initialized, from TcmsProvider.AUTHORITY_URI.
         * initAuthority must already have run by then, and a later change of authority is not
         * reflected here.
         */
        Uri CONTENT_URI = Uri.withAppendedPath(TcmsProvider.AUTHORITY_URI,TABLE_NAME);

        String RECORD_ID = "recordId";
        String APP_KEY = "appKey";
        String XPUSH_VERSION = "xpushVersion";
        String POWER_ON_OFF = "powerOnOffDuration";
        String NETWORK_ON_OFF = "networkOnOffDuration";
        String TCMS_ALIVE_ON_OFF = "tcmsAliveOnOff";
        String TCMS_CONNECT_ON_OFF = "tcmsConnectOnOff";
        String LATEST_TIME = "latestTime";
        String MSG_TOTAL_COUNT = "msgTotalCount";
        String MSG_TO_APP_COUNT= "msgToAppCount";
        String MSG_INTIME_COUNT = "msgInTimeCount";
        String MSG_INTIME_COUNT_NETOFF = "msgInTimeCountNetOff";
        String MSG_TOTAL_COUNT_INC_POWERONOFF = "msgTotalCountIncPowerOnOff";
        String MSG_TO_APP_COUNT_INC_POWERONOFF= "msgToAppCountIncPowerOnOff";
        String MSG_TO_NATIVE_COUNT_NETOFF = "msgToNativeCountNetOff";
        String MSG_TO_APP_COUNT_NETOFF = "msgToAppCountNetOff";
        String MSG_IDS = "msgIds";
        String MONITOR_HAS_SEND = "monitorHasSend";
    }


    /**
     * XPushMsgData表的DB访问实现类
     */
    static class XPushMsgDataDao implements BaseDao {

        /**
         * latestTime is the only NOT NULL column without a default, so an insert that omits it
         * fails. The provider's insertOrThrow then throws. The counter columns start at 0, and _id
         * is assigned by autoincrement.
         */
        private static final String CREATE_DB_SQL = "create table if not exists " +
                XPushMsgData.TABLE_NAME + "(" + XPushMsgData._ID + " integer primary key autoincrement,"
                + XPushMsgData.RECORD_ID +" long default 0,"
                + XPushMsgData.APP_KEY +" text,"
                + XPushMsgData.XPUSH_VERSION + " text,"
                + XPushMsgData.POWER_ON_OFF + " text,"
                + XPushMsgData.NETWORK_ON_OFF + " text,"
                + XPushMsgData.TCMS_ALIVE_ON_OFF + " text,"
                + XPushMsgData.TCMS_CONNECT_ON_OFF + " text,"
                + XPushMsgData.LATEST_TIME + " long not null,"
                + XPushMsgData.MSG_TOTAL_COUNT + " integer default 0,"
                + XPushMsgData.MSG_TO_APP_COUNT + " integer default 0,"
                + XPushMsgData.MSG_INTIME_COUNT + " integer default 0,"
                + XPushMsgData.MSG_INTIME_COUNT_NETOFF + " integer default 0,"
                + XPushMsgData.MSG_TOTAL_COUNT_INC_POWERONOFF+ " integer default 0,"
                + XPushMsgData.MSG_TO_APP_COUNT_INC_POWERONOFF + " integer default 0,"
                + XPushMsgData.MSG_TO_NATIVE_COUNT_NETOFF + " integer default 0,"
                + XPushMsgData.MSG_TO_APP_COUNT_NETOFF + " integer default 0,"
                + XPushMsgData.MSG_IDS + " text,"
                + XPushMsgData.MONITOR_HAS_SEND + " integer default 0)";

        private static final String DROP_TABLE_SQL = "drop table if exists " + XPushMsgData.TABLE_NAME;

        /**
         * Index statements run after the table is created. Here there is a single index, on
         * appKey.
         */
        private final String INDEX_MESSAGE[] = new String[]{
                "create index if not exists index_appKey on " + XPushMsgData.TABLE_NAME + "(" + XPushMsgData.APP_KEY + ")",
        };

        /**
         * Creates the table before its indexes, because an index needs its table. The "if not
         * exists" clauses make a repeated call harmless.
         */
        @Override
        public void createTable(SQLiteDatabase db)
        {
            String createFileTabletSQL = CREATE_DB_SQL;
            db.execSQL(createFileTabletSQL);

            for(String index_sql: INDEX_MESSAGE)
            {
                db.execSQL(index_sql);
            }
        }

        @Override
        public void dropTable(SQLiteDatabase db){
            db.execSQL(DROP_TABLE_SQL);
        }

        @Override
        public String getCreateDbSQL()
        {
            return CREATE_DB_SQL;
        }

        @Override
        public String getTableName()
        {
            return XPushMsgData.TABLE_NAME;
        }

        @Override
        public Uri getContentUri()
        {
            return XPushMsgData.CONTENT_URI;
        }

        /**
         * false makes TcmsProvider register the bare table path "XPushMsgData" for this DAO.
         */
        @Override
        public boolean isIDDao(){
            return  false;
        }

        @Override
        public String getType(){
            // Directory MIME type, for a URI that addresses many rows.
            return "vnd.android.cursor.dir/XPushMsgData";
        }
    }

    /**
     * Uses the same table and SQL as its parent. Because TcmsProvider lists both DAOs, createTable
     * and dropTable each run twice on the same table, and the "if (not) exists" clauses keep the
     * second run harmless.
     */
    static final class XPushMsgDataIDDao extends XPushMsgDataDao{
        @Override
        public boolean isIDDao(){
            // true makes TcmsProvider register "XPushMsgData/#" for this DAO, so the last path
            // segment must be a number.
            return true;
        }

        @Override
        public String getType(){
            // Item MIME type, for a URI that addresses a single row.
            return "vnd.android.cursor.item/XPushMsgData";
        }
    }
}
