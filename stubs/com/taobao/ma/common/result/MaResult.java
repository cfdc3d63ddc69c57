/*
 * Stand-in for the outside scan SDK's result: the code's kind and its text.
 */
package com.taobao.ma.common.result;

public class MaResult {
    private final MaType mType;
    private final String mText;

    public MaResult(MaType type, String text) {
        mType = type;
        mText = text;
    }

    public MaType getType() {
        return mType;
    }

    public String getText() {
        return mText;
    }

    @Override
    public String toString() {
        return "MaResult{" + mType + ": " + mText + "}";
    }
}
