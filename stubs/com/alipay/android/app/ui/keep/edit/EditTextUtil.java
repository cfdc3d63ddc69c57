/* Stand-in for the payment cashier runtime's store of password input text, by input id. */
package com.alipay.android.app.ui.keep.edit;

import android.util.SparseArray;

public class EditTextUtil {
    private final SparseArray<String> mTexts = new SparseArray<String>();

    public synchronized void OnTextChanged(int id, String s, int start, int before, int count) {
        mTexts.put(id, s);
    }

    public synchronized String getText(int id) {
        return mTexts.get(id);
    }

    public synchronized void clear(int id) {
        mTexts.remove(id);
    }
}
