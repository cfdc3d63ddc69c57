/*
 * Lazily creates the digits font from the app's assets on first request and returns that same
 * cached Typeface on later calls.
 */
package com.taobao.selvodor.utils;

import android.content.Context;
import android.graphics.Typeface;

public class TypefaceUtil {
    private static final String DIGITS_PATH = "font/selvodor_digits.ttf";

    private static Typeface sDigitsTypeface;

    public static Typeface getDigitsTypeface(Context c) {
        if (sDigitsTypeface == null) {
            sDigitsTypeface = Typeface.createFromAsset(c.getAssets(), DIGITS_PATH);
        }
        return sDigitsTypeface;
    }
}
