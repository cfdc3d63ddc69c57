/*
 * Pages a fixed list of fragments in a pager, taking each page's tab title from string resources
 * by position.
 */
package com.taobao.selvodor.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.briretec.bbclient.android.R;

import java.util.ArrayList;

public class MyFragmentPagerAdapter extends FragmentPagerAdapter {

    ArrayList<Fragment> list;
    Context mContext;

    /**
     * The fragment list is held by reference, so the page count follows its current size.
     */
    public MyFragmentPagerAdapter(FragmentManager fm, ArrayList<Fragment> list, Context context) {
        super(fm);
        this.list = list;
        this.mContext = context;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Fragment getItem(int arg0) {
        return list.get(arg0);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Position 0 uses the menu title, 1 the comment title and 2 the detail title; any other
        // position falls back to the menu title set here.
        String pageTitle = mContext.getResources().getString(R.string.ddt_takeout_store_title_menu);
        switch (position) {
            case 0:
                pageTitle = mContext.getResources().getString(R.string.ddt_takeout_store_title_menu);
                break;
            case 1:
                pageTitle = mContext.getResources().getString(R.string.ddt_takeout_store_title_comment);
                break;
            case 2:
                pageTitle = mContext.getResources().getString(R.string.ddt_takeout_store_title_detail);
                break;
        }
        return pageTitle;
    }
}
