/*
 * Keeps an in-memory map from seller nick to AssociatingInputDBModel in a single shared instance.
 * initCache fills the map from the content provider on a pool thread, and addItem extends it and
 * also inserts the row into the database once an account is set. needRequest reads the map
 * together with the account's server time to decide whether another server request may go out.
 * Every map access is synchronized on the map itself because the loader runs off the caller's
 * thread.
 */
package com.alibaba.mobileim.gingko.presenter.associatinginput;

import android.database.Cursor;
import android.text.TextUtils;

import com.alibaba.mobileim.lib.model.associatinginput.AssociatingInputDBModel;
import com.alibaba.mobileim.lib.model.datamodel.DataBaseUtils;
import com.alibaba.mobileim.lib.model.provider.AssociatingInputContract;
import com.alibaba.mobileim.lib.presenter.account.Account;
import com.alibaba.wxlib.thread.WXThreadPoolMgr;
import com.alibaba.wxlib.util.SysUtil;

import java.util.HashMap;
import java.util.Map;

public class AssociatingInputDataCache {
    private final Map<String, AssociatingInputDBModel> inputDaoCache = new HashMap<String, AssociatingInputDBModel>();
    /**
     * Equals 86,400,000 milliseconds (1000 × 60 × 60 × 24).
     */
    public static final int MIN_REQUEST_INTERVAL = 1000 * 60 * 60 * 24;
    /**
     * Null until initCache runs; while it is null, addItem skips the database insert and
     * needRequest returns false.
     */
    private Account account;
    private boolean hasInited;

    public static AssociatingInputDataCache getInstance() {
        return AssociatingInputDataCacheHolder.INSTANCE;
    }

    public static class AssociatingInputDataCacheHolder {
        public static AssociatingInputDataCache INSTANCE = new AssociatingInputDataCache();
    }

    private AssociatingInputDataCache() {

    }

    /**
     * The account is set at once, but the map fills later, so needRequest calls made before the
     * load finishes find no entry and return true.
     */
    void initCache(final Account account) {
        this.account = account;
        WXThreadPoolMgr.getInstance().doAsyncRun(new Runnable() {
            @Override
            public void run() {
                Cursor cursor = null;
                try {
                    // The sort string appends a limit, so at most 30 rows, ordered by
                    // lastRequestTime, are loaded.
                    cursor = DataBaseUtils.doContentResolverQueryWrapper(SysUtil.sApp, AssociatingInputContract.CONTENT_URI, account.getLid(), null, null, null, "lastRequestTime limit 30");
                    if (cursor != null && cursor.moveToFirst()) {
                        do {
                            AssociatingInputDBModel dao = new AssociatingInputDBModel(cursor);

                            synchronized (inputDaoCache) {
                                // A later row with the same nick overwrites an earlier one.
                                inputDaoCache.put(dao.getSellerNick(), dao);
                            }
                        } while (cursor.moveToNext());
                    }
                } catch (Exception e) {

                } finally {
                    // Runs even when the query or a row fails; because the catch discards the
                    // error, rows put before the failure stay in the map.
                    if (cursor != null) {
                        cursor.close();
                    }
                }
            }
        });

    }

    public void addItem(String sellerNick, AssociatingInputDBModel dao) {
        // Empty or null nicks are ignored entirely, so neither the map nor the database is
        // touched.
        if (!TextUtils.isEmpty(sellerNick)) {
            synchronized (inputDaoCache) {
                inputDaoCache.put(sellerNick, dao);
            }
            if (account != null) {
                DataBaseUtils.insertValue(SysUtil.sApp, AssociatingInputContract.CONTENT_URI, account.getLid(), dao.getContentValues());
            }

        }
    }

    public AssociatingInputDBModel getItem(String sellerNick) {
        if (TextUtils.isEmpty(sellerNick)) return null;
        synchronized (inputDaoCache) {
            return inputDaoCache.get(sellerNick);
        }
    }

    /**
     * 判断一个卖家人是否可以进行联想输入请求
     * 如果缓存数据中没有，可以请求，如果有缓存数据，全局开关为开的话，可以请求，如果关的话，需要判断距离上次请求的时间是否大于缓存的最小时间间隔
     */
    public boolean needRequest(String sellerNick) {
        if (account != null) {
            AssociatingInputDBModel cacheDao = getItem(sellerNick);
            // Example: serverTime 5000, lastRequestTime 1000 and interval 3000 give 4000 > 3000,
            // so the result is true; with exactly 3000 elapsed the strict comparison fails, and a
            // disabled entry returns false.
            if (cacheDao == null || cacheDao.isEnable() || (!cacheDao.isEnable() && (account.getServerTime() - cacheDao.getLastRequestTime() > cacheDao.getRequestInterval())))
                return true;

        }

        return false;
    }
}
