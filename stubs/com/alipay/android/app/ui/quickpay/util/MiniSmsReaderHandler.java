/* Stand-in for the payment cashier runtime's SMS reader: holds the pending requests; no SMS arrives here. */
package com.alipay.android.app.ui.quickpay.util;

import java.util.ArrayList;
import java.util.List;

public class MiniSmsReaderHandler {
    private static MiniSmsReaderHandler sInstance;
    private final List<MiniReadSmsBean> mBeans = new ArrayList<MiniReadSmsBean>();

    public static synchronized MiniSmsReaderHandler getInstance() {
        if (sInstance == null) {
            sInstance = new MiniSmsReaderHandler();
        }
        return sInstance;
    }

    public synchronized void addSmsBean(MiniReadSmsBean bean) {
        if (!mBeans.contains(bean)) {
            mBeans.add(bean);
        }
    }

    public static synchronized void dispose() {
        sInstance = null;
    }
}
