/*
 * Holds one compiled pattern and one Matcher that is reused: reset points the same Matcher at new
 * input instead of making a new one. Because the Matcher is shared, each reset replaces the input
 * that any earlier getMatcher caller was using.
 */
package com.taobao.selvodor.utils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

class PatternMatcher {
    private Pattern mPattern;
    private Matcher mMatcher;

    public PatternMatcher(String pattern) {
        mPattern = Pattern.compile(pattern);
        // Starts on an empty input so getMatcher never returns null, even before the first reset.
        mMatcher = mPattern.matcher("");
    }

    public void reset(CharSequence input) {
        mMatcher.reset(input);
    }

    public Matcher getMatcher() {
        return mMatcher;
    }
}
