/*
 * Takes up to max contact ids from a pending set, looks each one up in a contact manager, and
 * posts the contacts found to a callback on the main thread. The three public entry points differ
 * only in where the manager and the callback come from; the first one redraws an adapter on
 * success.
 */
package com.alibaba.mobileim.kit.common;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.mobileim.channel.event.IWxCallback;
import com.alibaba.mobileim.contact.IYWContact;
import com.alibaba.mobileim.contact.YWContactManager;
import com.alibaba.mobileim.utility.UserContext;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * 列表里缺头像、在线状态要刷新的联系人（长id）：向联系人服务取资料，取到后通知列表重画。
 * 正在取的放在 loading 集合中以免重复；每次最多取 max 个。
 */
public class IMAdapterRefreshUtils {

    /**
     * Bound to the main looper, so callbacks can touch views whatever thread refresh runs on.
     */
    private static final Handler sMain = new Handler(Looper.getMainLooper());

    public static void refreshAdapterWwUser(UserContext userContext, Set<String> noHeadSet, Set<String> loading,
                                            final IWwAsyncBaseAdapter adapter, Activity context, int max) {
        // Errors and progress are ignored; a success redraws the adapter when one is given.
        refresh(noHeadSet, loading, userContext.getIMCore().getWXContactManager(), max, new IWxCallback() {
            @Override
            public void onSuccess(Object... result) {
                if (adapter != null) {
                    adapter.notifyDataSetChangedWithAsyncLoad();
                }
            }

            @Override
            public void onError(int code, String info) {
            }

            @Override
            public void onProgress(int progress) {
            }
        });
    }

    public static void refreshAdapterHead(Set<String> noHeadSet, Set<String> loading, IWxCallback callback,
                                          YWContactManager contactManager, Activity context, int max) {
        refresh(noHeadSet, loading, contactManager, max, callback);
    }

    public static void refreshAdapterOnlineStatus(Set<String> onlineSet, int max, YWContactManager contactManager, IWxCallback callback) {
        // No loading set is passed, so ids are taken without that check, up to max.
        refresh(onlineSet, null, contactManager, max, callback);
    }

    /**
     * Ids already in loading are skipped and stay pending, while taken ids leave both sets after
     * the loop. Example, iterating ids {a, b, c} in that order with loading {b} and max 2: a and c
     * are taken, ids becomes {b} and loading stays {b}. A max of 0 or less takes nothing.
     */
    private static void refresh(Set<String> ids, Set<String> loading, YWContactManager contactManager, int max,
                                final IWxCallback callback) {
        final List<IYWContact> found = new ArrayList<IYWContact>();
        List<String> taken = new ArrayList<String>();
        for (String id : ids) {
            if (taken.size() >= max) {
                break;
            }
            if (loading != null && !loading.add(id)) {
                continue;
            }
            taken.add(id);
            IYWContact contact = contactManager.getContact(id);
            if (contact != null) {
                found.add(contact);
            }
        }
        // Removal waits until after the loop, since removing from ids while iterating it would
        // throw ConcurrentModificationException.
        ids.removeAll(taken);
        if (loading != null) {
            loading.removeAll(taken);
        }
        // Posted whenever an id was taken, even if no contact was found; nothing is posted when no
        // id was taken.
        if (callback != null && !taken.isEmpty()) {
            sMain.post(new Runnable() {
                @Override
                public void run() {
                    callback.onSuccess(found);
                }
            });
        }
    }
}
