/*
 * Supplies a fixed action-bar style: white back button and title text, back button at 18 dp and
 * title at 16 dp. The back icon glyph and the background drawable are read from app resources
 * through the given Context.
 */
package com.taobao.alijk.config;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.briretec.bbclient.android.R;

public class ActionBarAdapter implements IActionBarStyle {

    @Override
    public int getBackBtnSizeDp(Context mContext) {
        // 单位为dp
        return 18;
    }

    @Override
    public int getBackBtnColor(Context mContext) {
        // ARGB opaque white; the top byte 0xFF is full alpha. getTitleColor returns the same
        // value.
        return 0xFFFFFFFF;
    }

    @Override
    public String getBackBtnIconFont(Context mContext) {
        return mContext.getString(R.string.aljk_profile_back);
    }

    @Override
    public int getTitleColor(Context mContext) {
        return 0xFFFFFFFF;
    }

    @Override
    public int getTitleSizeDp(Context mContext) {
        // 单位为dp
        return 16;
    }

    @Override
    public Drawable getBackground(Context mContext) {
        return mContext.getResources().getDrawable(R.drawable.bbclient_actionbar_bg);
    }

}
