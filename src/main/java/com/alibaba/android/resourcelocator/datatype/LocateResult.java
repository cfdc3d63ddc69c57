/*
 * Outcome of locating a resource: a success flag and, optionally, the Intent built for it. The two
 * shared constants carry no Intent, and their fields are public and mutable, so writing to them
 * affects every user.
 */
package com.alibaba.android.resourcelocator.datatype;

import android.content.Intent;

public class LocateResult {
    public static final LocateResult SUCCESS_RESULT = new LocateResult(true);
    public static final LocateResult FAIL_RESULT = new LocateResult(false);

    public LocateResult(boolean success) {
        this(success, null);
    }

    public LocateResult(boolean success, Intent intent) {
        this.success = success;
        this.intent = intent;
    }
    public boolean success;
    public Intent intent;
}
