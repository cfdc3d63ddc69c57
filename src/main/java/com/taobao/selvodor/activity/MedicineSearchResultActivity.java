/*
 * Shows medicine search results with a filter drawer. The launch extras go as arguments to both a
 * GoodsFilterFragment in the drawer and a MedicineSearchFragment in the main container. Confirming
 * the filter passes the chosen brand norms and manufacture places to the search fragment. A new
 * search arriving through onNewIntent refreshes both fragments and the action-bar keyword, and
 * tapping the action bar opens SearchActivity with the shop id and the current keyword. Whether a
 * shop id is present decides the click event, page name and spm value.
 */
package com.taobao.selvodor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.DrawerLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.briretec.bbclient.android.R;
import com.taobao.selvodor.base.DdtBaseActivity;
import com.taobao.alijk.fragment.GoodsFilterFragment;
import com.taobao.selvodor.fragment.MedicineSearchFragment;
import com.taobao.selvodor.utHelper.UTHelper;
import com.taobao.mobile.dipei.util.ActivityJumpUtil;

public class MedicineSearchResultActivity extends DdtBaseActivity {

	private FrameLayout mDrawerContent;
	private DrawerLayout mDrawerLayout;
	private MedicineSearchFragment searchFragment;
	private GoodsFilterFragment goodsFilterFragment;
	private Bundle mBundle;
	private TextView mFilterTv;
	private TextView mSearchTextView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.selvodor_goods_search_result);

		initView();
	}

	private void initView(){
		Intent intent = getIntent();
		if (intent != null) {
			mBundle = intent.getExtras();
		}

		if (mBundle == null) {
			mBundle = new Bundle();
		}

		initActionBar();

		mDrawerLayout = (DrawerLayout) findViewById(R.id.goods_result_drawer_layout);
		mDrawerContent = (FrameLayout) findViewById(R.id.goods_result_drawer_content);

		goodsFilterFragment = new GoodsFilterFragment();
		goodsFilterFragment.setArguments(mBundle);
		// The listener is set before searchFragment is created, so its null check covers a confirm
		// arriving while the field is still unassigned.
		goodsFilterFragment.setFilterConfirmListener(new GoodsFilterFragment.FilterConfirmListener() {
			@Override
			public void onConfirm(String brandNorms, String manuPlaces) {
				if (searchFragment != null) {
					searchFragment.requestWithConditions(brandNorms, manuPlaces);
				}
			}
		});
		FragmentManager fm = getSupportFragmentManager();
		// The filter fragment is committed into the drawer in its own transaction, separate from
		// the results transaction below.
		fm.beginTransaction().replace(R.id.goods_result_drawer_content, goodsFilterFragment).commit();

		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		searchFragment = new MedicineSearchFragment();
		// The shop-search flag goes into mBundle just before it becomes the search fragment's
		// arguments.
		mBundle.putBoolean("BUNDLE_KEY_SHOP_SEARCH", true);
		searchFragment.setArguments(mBundle);
		ft.replace(R.id.fragment_container, searchFragment);
		ft.commit();
	}

	private void initActionBar() {
		showActionBar("店铺搜索页");
		View view = LayoutInflater.from(this).inflate(R.layout.selvodor_b2b_store_search_view, null);
		view.findViewById(R.id.selvodor_b2b_search_frame_icon).setVisibility(View.GONE);
		mSearchTextView = (TextView) view.findViewById(R.id.selvodor_b2b_search_frame_text);
		mSearchTextView.setText(mBundle.getString("BUNDLE_KEY_SHOP_KEYWORD"));
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Bundle bundle = new Bundle();
				bundle.putString("searchType", "goods");
				bundle.putString("BUNDLE_KEY_SHOP_ID", mBundle.getString("BUNDLE_KEY_SHOP_ID"));
				bundle.putString("BUNDLE_KEY_SHOP_KEYWORD", mSearchTextView.getText().toString());
				ActivityJumpUtil.getInstance().switchPanel(MedicineSearchResultActivity.this, "com.taobao.selvodor.activity.SearchActivity", bundle);
			}
		});
		getCustomActionBar().setCustomView(view);
	}
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);

		if (intent != null) {
			mBundle = intent.getExtras();
		}

		// A new intent without extras resets mBundle to an empty bundle, so the shown keyword
		// becomes empty and both fragments receive no shop id.
		if (mBundle == null) {
			mBundle = new Bundle();
		}

		mSearchTextView.setText(mBundle.getString("BUNDLE_KEY_SHOP_KEYWORD"));
		// The filter is refreshed before the search fragment re-requests with the same bundle.
		goodsFilterFragment.refreshInfo(mBundle);

		searchFragment.requestWithNewBundle(mBundle);
	}
	
	public void openConditionFilter() {
        mDrawerLayout.openDrawer(mDrawerContent);
        // A shop id means a search within a shop, logged as the shop-list filter click; otherwise
        // the home-search filter click is logged.
        if (!TextUtils.isEmpty(mBundle.getString("BUNDLE_KEY_SHOP_ID"))) {
			UTHelper.ctrlClicked("ShopSearchList_Filter_Button");
        }else{
			UTHelper.ctrlClicked("HomeSearch_Filter_Button");
		}
    }

	@Override
	public void onBackPressed() {
		if (mDrawerLayout.isDrawerVisible(mDrawerContent)){
			mDrawerLayout.closeDrawer(mDrawerContent);
		}else {
			super.onBackPressed();
		}
	}

	@Override
	public String getPageName() {
			// The page name and the spm value both read the current mBundle, so they switch once
			// onNewIntent replaces it.
			return !TextUtils.isEmpty(mBundle.getString("BUNDLE_KEY_SHOP_ID")) ? "Page_SelvodorB2b_ShopSearchList" : "Page_SelvodorB2b_HomeSearchItemList";
    }

	@Override
	public String getPageSpmB() {
		return !TextUtils.isEmpty(mBundle.getString("BUNDLE_KEY_SHOP_ID")) ? "10678010" : "10678026";
	}
}
