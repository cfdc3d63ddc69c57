/*
 * Wraps a regex that is compiled once with one reusable Matcher; reset rebinds that Matcher to new
 * text, so getMatcher reflects the latest reset.
 */
package com.tmall.wireless.rewrite;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

class TMPatternMatcher {
	private Pattern mPattern;
	private Matcher mMatcher;

	public TMPatternMatcher(String pattern) {
		this.mPattern = Pattern.compile(pattern);
		this.mMatcher = mPattern.matcher("");
	}

	public void reset(CharSequence text) {
		mMatcher.reset(text);
	}

	public Matcher getMatcher() {
		return mMatcher;
	}
}
