/*
 * Fluent settings object: each with-method sets one field and returns this so calls can chain, and
 * the getters let the prompt view read the result. Shadow is on and the animation is
 * FROM_MASTER_VIEW unless changed. The colors and the text resource default to 0, and the text,
 * typeface and content view default to null. Nothing here decides which of text, text resource or
 * content view is used.
 */
package com.taobao.selvodor.view;

import android.graphics.Typeface;
import android.view.View;

/**
 * What an ArrowPromptView shows: text (or a text resource, or a content view), colors, shadow and
 * the animation it appears with.
 */
public class ArrowPromptInfo {

    public enum AnimationType {
        NONE, FROM_MASTER_VIEW, FROM_TOP
    }

    private CharSequence mText;
    /**
     * Stays 0 unless withText(int) is called.
     */
    private int mTextResId;
    private Typeface mTypeface;
    private int mTextColor;
    private int mColor;
    private View mContentView;
    private boolean mShowShadow = true;
    private AnimationType mAnimationType = AnimationType.FROM_MASTER_VIEW;

    public ArrowPromptInfo withText(CharSequence text) {
        mText = text;
        return this;
    }

    /**
     * Setting a resource does not clear the text, and setting text does not clear the resource, so
     * both can be set at once.
     */
    public ArrowPromptInfo withText(int textResId) {
        mTextResId = textResId;
        return this;
    }

    public ArrowPromptInfo withTypeface(Typeface typeface) {
        mTypeface = typeface;
        return this;
    }

    public ArrowPromptInfo withTextColor(int textColor) {
        mTextColor = textColor;
        return this;
    }

    /**
     * Stored separately from the text color; this object does not say what it paints.
     */
    public ArrowPromptInfo withColor(int color) {
        mColor = color;
        return this;
    }

    /**
     * Stored as given; the content view is not copied or detached here.
     */
    public ArrowPromptInfo withContentView(View view) {
        mContentView = view;
        return this;
    }

    public ArrowPromptInfo withShadow(boolean showShadow) {
        mShowShadow = showShadow;
        return this;
    }

    public ArrowPromptInfo withAnimationType(AnimationType type) {
        mAnimationType = type;
        return this;
    }

    public CharSequence getText() {
        return mText;
    }

    public int getTextResId() {
        return mTextResId;
    }

    public Typeface getTypeface() {
        return mTypeface;
    }

    public int getTextColor() {
        return mTextColor;
    }

    public int getColor() {
        return mColor;
    }

    public View getContentView() {
        return mContentView;
    }

    public boolean shouldShowShadow() {
        return mShowShadow;
    }

    public AnimationType getAnimationType() {
        return mAnimationType;
    }
}
