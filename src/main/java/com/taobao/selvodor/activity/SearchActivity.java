/*
 * Reads its options from the launch extras and prefills the box with any keyword given. The
 * keyboard's search action and the search button both go through search(), which trims and checks
 * the text, starts the result list with the shop id and keyword, and then closes this screen so
 * Back does not return to the search box.
 */
package com.taobao.selvodor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.briretec.bbclient.android.R;
import com.taobao.selvodor.base.DdtBaseActivity;
import com.taobao.alijk.utils.MessageUtils;

/**
 * 搜索页：输入关键字后打开搜索结果（店铺内搜索带BUNDLE_KEY_SHOP_ID；b2b_search_type为limit_buy时打开限时特价列表）
 */
public class SearchActivity extends DdtBaseActivity {
    private EditText mKeywordView;
    private Bundle mBundle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.selvodor_search_layout);
        showActionBar("搜索");
        // An empty Bundle stands in for missing extras, so the later getString calls return null
        // instead of failing on a null bundle.
        mBundle = getIntent().getExtras() != null ? getIntent().getExtras() : new Bundle();
        mKeywordView = (EditText) findViewById(R.id.search_keyword);
        mKeywordView.setText(mBundle.getString("BUNDLE_KEY_SHOP_KEYWORD"));
        mKeywordView.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    search();
                    return true;
                }
                // Other editor actions return false, so the default handling of that key still
                // applies.
                return false;
            }
        });
        findViewById(R.id.search_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                search();
            }
        });
    }

    private void search() {
        String keyword = mKeywordView.getText().toString().trim();
        // Only the exact string limit_buy switches the target; a missing or different type gives
        // the normal search.
        boolean limitBuy = "limit_buy".equals(mBundle.getString("b2b_search_type"));
        // 限时特价列表允许空关键字（列出全部），普通搜索需要关键字
        if (TextUtils.isEmpty(keyword) && !limitBuy) {
            MessageUtils.showToast("请输入搜索关键字");
            return;
        }
        Intent intent = new Intent(this, limitBuy ? LimitBuyListActivity.class : MedicineSearchResultActivity.class);
        // The shop id is passed through as given; when this page received none, null is sent.
        intent.putExtra("BUNDLE_KEY_SHOP_ID", mBundle.getString("BUNDLE_KEY_SHOP_ID"));
        intent.putExtra("BUNDLE_KEY_SHOP_KEYWORD", keyword);
        // 结果页已打开时回到它并在onNewIntent里重新搜索
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
        finish();
    }

    @Override
    public String getPageName() {
        return "Page_SelvodorB2b_Search";
    }
}
