/*
 * Holds the id, title and color given to the constructor, which the action bar reads through the
 * getters. The icon and iconfont fields keep their defaults of 0 and null because no constructor
 * sets them.
 */
package com.taobao.selvodor.view;

/**
 * ActionBar右侧菜单项：按 iconfont、图标、标题的顺序取第一个有值的显示，点击时回传 id
 */
public class MenuItem {
    private int mId;
    private String mTitle;
    private int mIcon;
    private String mIconFont;
    private int mColor;

    public MenuItem(int id, String title, int color) {
        mId = id;
        mTitle = title;
        mColor = color;
    }

    public int getId() {
        return mId;
    }

    public String getTitle() {
        return mTitle;
    }

    public int getIcon() {
        return mIcon;
    }

    public String getIconFont() {
        return mIconFont;
    }

    public int getColor() {
        return mColor;
    }
}
