/*
 * Stand-in for the payment cashier runtime's message bus: messages are delivered on the main
 * looper to the handlers registered for their type; a type-15 message runs the Runnable it carries.
 * The bundled LogicMessageHandlerAdapter handles the logic messages (type 11). Requests to the
 * payment gateway (type 12) find no handler: there is no network.
 */
package com.alipay.android.app.base.message;

import android.os.Handler;
import android.os.Looper;
import android.util.SparseArray;

import com.alipay.android.app.logic.LogicMessageHandlerAdapter;

import java.util.ArrayList;
import java.util.List;

public class MsgSubject {
    private static final MsgSubject sInstance = new MsgSubject();
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final SparseArray<List<IMessageHandlerAdapter>> mHandlers = new SparseArray<List<IMessageHandlerAdapter>>();

    private MsgSubject() {
        register(11, new LogicMessageHandlerAdapter());
    }

    public static MsgSubject getInstance() {
        return sInstance;
    }

    public synchronized void register(int type, IMessageHandlerAdapter handler) {
        List<IMessageHandlerAdapter> list = mHandlers.get(type);
        if (list == null) {
            list = new ArrayList<IMessageHandlerAdapter>();
            mHandlers.put(type, list);
        }
        list.add(handler);
    }

    public void distributeMessage(MspMessage msg) {
        distributeMessage(msg, 0);
    }

    public void distributeMessage(final MspMessage msg, long delay) {
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (msg.mType == 15 && msg.mObj instanceof Runnable) {
                    ((Runnable) msg.mObj).run();
                    return;
                }
                List<IMessageHandlerAdapter> list;
                synchronized (MsgSubject.this) {
                    List<IMessageHandlerAdapter> l = mHandlers.get(msg.mType);
                    list = l == null ? new ArrayList<IMessageHandlerAdapter>() : new ArrayList<IMessageHandlerAdapter>(l);
                }
                for (IMessageHandlerAdapter h : list) {
                    try {
                        h.execute(msg);
                    } catch (Exception e) {
                        android.util.Log.w("MsgSubject", "message " + msg + " failed", e);
                    }
                }
            }
        }, delay);
    }
}
