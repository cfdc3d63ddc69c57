/*
 * Shows the shopping cart by placing a ShopCartFragment, told to show its back button, into the
 * fragment container with the action bar hidden.
 */
package com.taobao.alijk.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.briretec.bbclient.android.R;
import com.taobao.selvodor.base.DdtBaseActivity;
import com.taobao.selvodor.fragment.ShopCartFragment;
import com.taobao.selvodor.uihelper.StatusBarHelper;
import com.ut.mini.UTAnalytics;

/**
 * 购物车页面
 */
public class ShopCartActivity extends DdtBaseActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The translucent status bar is requested before super.onCreate runs.
		StatusBarHelper.setTranslucentStatus(this);
		super.onCreate(savedInstanceState);
		
		FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();
		setContentView(R.layout.selvodor_shop_cart_activity_layout);
        if(getActionBar() != null) {
            getActionBar().hide();
        }
		
		Fragment fragmentSplash = new ShopCartFragment();
		Bundle bundle = new Bundle();
		bundle.putBoolean("BUNDLE_KEY_SHOW_BACK", true);
		fragmentSplash.setArguments(bundle);
		ft.replace(R.id.fragment_container, fragmentSplash);
		
		ft.commit();
		// Tells the UT analytics tracker to skip this activity as a page.
		UTAnalytics.getInstance().getDefaultTracker().skipPage(this);
	}
}
