/*
 * Shows a shop page. onCreate builds an argument bundle from the intent extras, or a fresh one
 * with a fixed default shop id when there are none. It marks the bundle as a non-search view and
 * hosts a MedicineSearchFragment with it in fragment_container. The action bar's custom view is a
 * search box that opens SearchActivity for goods in the same shop.
 */
package com.taobao.selvodor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;

import com.briretec.bbclient.android.R;
import com.taobao.selvodor.base.DdtBaseActivity;
import com.taobao.selvodor.fragment.MedicineSearchFragment;
import com.taobao.selvodor.utHelper.UTHelper;
import com.taobao.mobile.dipei.util.ActivityJumpUtil;

public class MedicineStoreActivity extends DdtBaseActivity {

    private Bundle mBundle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Called before setContentView and before mBundle is filled. That order works because the
        // click handler reads mBundle only when tapped, after onCreate has finished.
        initActionBar();
        setContentView(R.layout.selvodor_b2b_store_detail_layout);
        Intent intent = getIntent();
        if (intent != null) {
            mBundle = intent.getExtras();
        }
        // Only when the intent has no extras does the shop id fall back to the fixed value below,
        // so the fragment still gets a BUNDLE_KEY_SHOP_ID.
        if (mBundle == null) {
            mBundle =  new Bundle();
            if (getIntent() != null && getIntent().getExtras() != null) {
                mBundle.putAll(getIntent().getExtras());
            }
            mBundle.putString("BUNDLE_KEY_SHOP_ID", String.valueOf(100390443));
        }
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        Fragment fragment = new MedicineSearchFragment();
        // Set after the fallback branch, so it overrides any BUNDLE_KEY_SHOP_SEARCH that came in
        // with the intent.
        mBundle.putBoolean("BUNDLE_KEY_SHOP_SEARCH", false);
        fragment.setArguments(mBundle);
        ft.replace(R.id.fragment_container, fragment);
        ft.commit();
    }
    private void initActionBar() {
        showActionBar("店铺页");
        View searchFrame = LayoutInflater.from(this).inflate(R.layout.selvodor_b2b_store_search_view, null);
        searchFrame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                Bundle bundle = new Bundle();
                bundle.putString("searchType", "goods");
                // Forwards whatever shop id onCreate settled on, which is null if the extras
                // lacked that key.
                bundle.putString("BUNDLE_KEY_SHOP_ID", mBundle.getString("BUNDLE_KEY_SHOP_ID"));
                ActivityJumpUtil.getInstance().switchPanel(MedicineStoreActivity.this, "com.taobao.selvodor.activity.SearchActivity", bundle);
                UTHelper.ctrlClicked("Shop_SearchBox_Button");
            }
        });
        getCustomActionBar().setCustomView(searchFrame);
    }

    @Override
    public String getPageName() {
        return "Page_SelvodorB2b_Shop";
    }
}
