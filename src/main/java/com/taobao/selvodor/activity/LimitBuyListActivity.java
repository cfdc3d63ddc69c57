/*
 * Shows a limit-buy search result page. The launch extras become the bundle given to a
 * LimitBuySearchFragment in the fragment container, and a custom action bar shows the current
 * keyword. Tapping that bar opens SearchActivity with the shop id, the shown keyword and a
 * limit_buy search type. A later search arriving through onNewIntent reloads the same fragment
 * rather than creating a new one. The back key first closes the drawer if it is visible, and the
 * page name and spm value depend on whether a keyword has come in through onNewIntent.
 */
package com.taobao.selvodor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.DrawerLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.briretec.bbclient.android.R;
import com.taobao.selvodor.base.DdtBaseActivity;
import com.taobao.alijk.fragment.LimitBuySearchFragment;
import com.taobao.mobile.dipei.util.ActivityJumpUtil;

public class LimitBuyListActivity extends DdtBaseActivity {
	private FrameLayout mDrawerContent;
	private DrawerLayout mDrawerLayout;
	private TextView mSearchTextView;
	private Bundle mBundle;
	private LimitBuySearchFragment limitBuySearchFragment;
	private String mSearchKeyWord;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.selvodor_goods_search_result);
        initView();
    }

    /**
     * initActionBar must run after mBundle is set, because it reads the keyword from it. A missing
     * intent or missing extras gives an empty bundle, so later getString calls return null instead
     * of failing on a null bundle.
     */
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

		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		limitBuySearchFragment = new LimitBuySearchFragment();
		// The shop-search flag is put into mBundle just before it becomes the fragment's
		// arguments.
		mBundle.putBoolean("BUNDLE_KEY_SHOP_SEARCH", true);
		limitBuySearchFragment.setArguments(mBundle);
		ft.replace(R.id.fragment_container, limitBuySearchFragment);
		ft.commit();
	}

	private void initActionBar() {
		showActionBar("店铺搜索页");
		View view = LayoutInflater.from(this).inflate(R.layout.selvodor_b2b_store_search_view, null);
		view.findViewById(R.id.selvodor_b2b_search_frame_icon).setVisibility(View.GONE);
		mSearchTextView = (TextView) view.findViewById(R.id.selvodor_b2b_search_frame_text);
		mSearchTextView.setHint("药品、拼音缩写、生产企业");
		// The hint text is opaque white.
		mSearchTextView.setHintTextColor(0xFFFFFFFF);
		mSearchTextView.setText(mBundle.getString("BUNDLE_KEY_SHOP_KEYWORD"));
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Bundle bundle = new Bundle();
				bundle.putString("searchType", "goods");
				bundle.putString("BUNDLE_KEY_SHOP_ID", mBundle.getString("BUNDLE_KEY_SHOP_ID"));
				bundle.putString("BUNDLE_KEY_SHOP_KEYWORD", mSearchTextView.getText().toString());
				bundle.putString("b2b_search_type", "limit_buy");
				ActivityJumpUtil.getInstance().switchPanel(LimitBuyListActivity.this, "com.taobao.selvodor.activity.SearchActivity", bundle);
			}
		});
		getCustomActionBar().setCustomView(view);
	}
	
    @Override
    protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);

		// With no extras, the old bundle is dropped and an empty one takes its place, so the shop
		// id read by the action bar click is then null.
		if (intent != null) {
			mBundle = intent.getExtras();
		}

		if (mBundle != null) {
			mSearchKeyWord = mBundle.getString("BUNDLE_KEY_SHOP_KEYWORD");
			mSearchTextView.setText(mSearchKeyWord);
		}else{
			mBundle = new Bundle();
		}
		// This flag is set on every new intent, including one without extras, before the fragment
		// is asked to reload with this bundle.
		mBundle.putBoolean("can_search_no_keyword", true);
		limitBuySearchFragment.requestWithNewBundle(mBundle);

	}
    
	public void openConditionFilter() {
        mDrawerLayout.openDrawer(mDrawerContent);
        if (!TextUtils.isEmpty(mBundle.getString("BUNDLE_KEY_SHOP_ID"))) {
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
		// mSearchKeyWord is assigned only in onNewIntent, so a freshly opened page reports the
		// second name until a new intent with a keyword arrives; getPageSpmB follows the same
		// rule.
		return !TextUtils.isEmpty(mSearchKeyWord) ? "Page_SelvodorB2b_ShopTJItemSearchList" : "Page_SelvodorB2b_XstjList";
	}

	@Override
	public String getPageSpmB() {
		return !TextUtils.isEmpty(mSearchKeyWord) ? "10698233" : "10698218"; 
	}
	
}
