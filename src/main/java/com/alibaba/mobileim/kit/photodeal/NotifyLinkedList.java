/*
 * A LinkedList that calls its single listener after add, removeLast, a successful remove(Object)
 * and clear, once per call.
 */
package com.alibaba.mobileim.kit.photodeal;

import java.util.LinkedList;

/**
 * 编辑操作的列表：增删时通知监听者（撤销按钮随之更新）。
 */
public class NotifyLinkedList<E> extends LinkedList<E> {

    public interface LinkedListOperateListner {
        void notifyAdd();

        void notifyremove();
    }

    private LinkedListOperateListner mListener;

    public void setListener(LinkedListOperateListner listener) {
        mListener = listener;
    }

    @Override
    public boolean add(E e) {
        // The listener runs after the change, so it sees the new size.
        boolean r = super.add(e);
        if (mListener != null) {
            mListener.notifyAdd();
        }
        return r;
    }

    @Override
    public E removeLast() {
        // On an empty list this throws before any notice is sent.
        E e = super.removeLast();
        if (mListener != null) {
            mListener.notifyremove();
        }
        return e;
    }

    @Override
    public boolean remove(Object o) {
        boolean r = super.remove(o);
        // Nothing is sent when the element was absent.
        if (r && mListener != null) {
            mListener.notifyremove();
        }
        return r;
    }

    @Override
    public void clear() {
        // clear notifies even when the list was already empty.
        super.clear();
        if (mListener != null) {
            mListener.notifyremove();
        }
    }
}
