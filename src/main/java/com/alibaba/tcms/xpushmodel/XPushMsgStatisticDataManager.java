/*
 * updateMsgToAppData queues a task on a private worker thread that reads the newest row for the
 * appKey, then either increments that row if it is from today or inserts a fresh one with counts
 * of 1. The to-app and total counts always move together here.
 */
package com.alibaba.tcms.xpushmodel;

import android.database.Cursor;

import com.alibaba.tcms.database.DataBaseUtils;
import com.alibaba.tcms.database.TcmsDataContract;
import com.alibaba.tcms.utils.TcmsTimeUtils;
import com.alibaba.wxlib.util.SysUtil;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 推送到达统计：每个 appKey 每天一条记录（TcmsProvider 的 XPushMsgData 表），记录到达应用的消息数。
 * 查询在后台线程进行，写入经 DataBaseUtils 排队。
 */
public class XPushMsgStatisticDataManager {

    private static final XPushMsgStatisticDataManager sInstance = new XPushMsgStatisticDataManager();
    /**
     * One worker thread runs the queued tasks one at a time, in call order.
     */
    private final ExecutorService mExecutor = Executors.newSingleThreadExecutor();

    public static XPushMsgStatisticDataManager getInstance() {
        return sInstance;
    }

    public void updateMsgToAppData(final String appKey, final long messageId) {
        mExecutor.execute(new Runnable() {
            @Override
            public void run() {
                XPushMsgStatisticData data = null;
                // Sorting by LATEST_TIME descending makes the first row the most recently updated
                // record for this appKey.
                Cursor cursor = DataBaseUtils.query(SysUtil.sApp, TcmsDataContract.XPushMsgData.CONTENT_URI, null,
                        TcmsDataContract.XPushMsgData.APP_KEY + "=?", new String[]{appKey},
                        TcmsDataContract.XPushMsgData.LATEST_TIME + " desc");
                if (cursor != null) {
                    if (cursor.moveToFirst()) {
                        data = new XPushMsgStatisticData(cursor);
                    }
                    // The cursor is closed before any write, whether or not a row was found.
                    cursor.close();
                }
                // Only a row that isInCurDay takes the increment, e.g. counts 4 become 5 with the
                // latest time set to server time now; a row from an earlier day is left as it was.
                if (data != null && data.isInCurDay()) {
                    data.setMsgToAppCount(data.getMsgToAppCount() + 1);
                    data.setMsgTotalCount(data.getMsgTotalCount() + 1);
                    data.setLatestTime(TcmsTimeUtils.getServerTimeInSec());
                    // The update matches on both record id and appKey.
                    DataBaseUtils.update(SysUtil.sApp, TcmsDataContract.XPushMsgData.CONTENT_URI, data.getContentValues(),
                            TcmsDataContract.XPushMsgData.RECORD_ID + "=? and " + TcmsDataContract.XPushMsgData.APP_KEY + "=?",
                            new String[]{String.valueOf(data.getId()), appKey});
                } else {
                    // No row yet, or the newest belongs to another day: a new row starts with both
                    // counts at 1, other fields as the no-argument constructor leaves them.
                    data = new XPushMsgStatisticData();
                    data.setAppKey(appKey);
                    data.setMsgToAppCount(1);
                    data.setMsgTotalCount(1);
                    DataBaseUtils.insert(SysUtil.sApp, TcmsDataContract.XPushMsgData.CONTENT_URI, data.getContentValues());
                }
            }
        });
    }
}
