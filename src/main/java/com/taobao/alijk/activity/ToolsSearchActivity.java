/*
 * Shows a list of tool entries that arrives over EventBus and filters it by a typed keyword. The
 * full list comes in as a sticky event while the activity is started, and it replaces the
 * adapter's data. searchClick runs from the search button or the Enter key; it copies each entry
 * whose allInfoData contains the keyword into mSearchData and shows that list instead. The text
 * watcher keeps mSearchKey in step with the box and toggles the close icon, which clears the
 * keyword and restores the full list. Touch dispatch and hideIMM close the soft keyboard after a
 * search and on taps outside the box.
 */
package com.taobao.alijk.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import com.briretec.bbclient.android.R;
import com.taobao.alijk.adapter.ToolsSimpleListAdapter;
import com.taobao.selvodor.base.DdtBaseActivity;
import com.taobao.selvodor.util.ToolsBusinessOutData;
import com.taobao.statistic.TBS;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

/**
 *
 * Tools 搜索页面
 */
public class ToolsSearchActivity extends DdtBaseActivity implements TextWatcher, View.OnClickListener{
    public static final String TAG = "ToolsSearchActivity";
    private EditText mSearchText;
    private ListView mInfoLv;
    private ImageView mIvClose;

    /**
     * Last non-empty text typed; afterTextChanged never clears it, so only the close icon resets
     * it to null.
     */
    private String mSearchKey;
    private ToolsSimpleListAdapter adapter;
    /**
     * Holds the event's list itself, as received by onEventMainThread, and is the source every
     * search filters.
     */
    private ArrayList<ToolsBusinessOutData> mData;
    /**
     * Reused result list: each search clears and refills it, then hands it to the adapter.
     */
    private ArrayList<ToolsBusinessOutData> mSearchData;

    private Runnable mSearchSuggestRunnable = new Runnable() {
        @Override
        public void run() {

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tools_search_activity);
        Intent intent = getIntent();
        if (intent == null) {
            finish();
        } else {
            // initActionBar must run before initListener, because initListener uses mSearchText
            // and mIvClose, which initActionBar looks up.
            initData(intent);
            initActionBar();
            initView();
            initListener();
        }

    }

    private void initData(Intent intent) {

        mSearchData = new ArrayList<>();

    }

    @Override
    protected void onResume() {
        super.onResume();
        //恢复光标到输入字符的后面
        Editable etext = mSearchText.getText();
        Selection.setSelection(etext, etext.length());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void initActionBar() {
        findViewById(R.id.tools_search_back).setOnClickListener(this);
        findViewById(R.id.tools_search_btn).setOnClickListener(this);
        findViewById(R.id.up_top_icon).setOnClickListener(this);
        findViewById(R.id.down_bottom_icon).setOnClickListener(this);
        findViewById(R.id.info_up_tv).setOnClickListener(this);
        findViewById(R.id.info_down_tv).setOnClickListener(this);

        mIvClose = (ImageView) findViewById(R.id.tools_close);
        mSearchText = (EditText) findViewById(R.id.tools_core_head_show_search_text);
        mSearchText.setFocusableInTouchMode(true);
        // mSearchKey is not yet assigned here, so the box starts empty and the close icon starts
        // hidden.
        mSearchText.setText(mSearchKey);
        if (TextUtils.isEmpty(mSearchKey)) {
            mIvClose.setVisibility(View.GONE);
        } else {
            mIvClose.setVisibility(View.VISIBLE);
        }

        mSearchText.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only ACTION_DOWN is handled, so one Enter press runs one search; returning false
                // lets the key continue to its default handling.
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
                    hideIMM();
                    searchClick();
                }
                return false;
            }
        });

    }

    private void initView() {
        mInfoLv = (ListView) findViewById(R.id.tools_info_list_view);
        adapter = new ToolsSimpleListAdapter(this);
        mInfoLv.setAdapter(adapter);

    }

    private void initListener() {
        //搜索输入框监听输入完成
        mSearchText.addTextChangedListener(this);
        //清空输入框
        mIvClose.setOnClickListener(this);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The close icon shows only while the box has text; clearing it with setText("") hides the
        // icon again.
        if (s.length() == 0) {
            mIvClose.setVisibility(View.GONE);
        } else {
            mIvClose.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Empty text leaves mSearchKey unchanged, which is why the close handler sets it to null
        // itself.
        if (s.length() != 0) {
            mSearchKey = s.toString();
            //优化过 搜索词太快的问题
            mLoginUtil.getSafeHandler().removeCallbacks(mSearchSuggestRunnable);
            // Removing the pending post before re-posting means keystrokes less than 200 ms apart
            // leave only the last post waiting.
            mLoginUtil.getSafeHandler().postDelayed(mSearchSuggestRunnable, 200);
        }

    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            // On a press, the keyboard hides when focus is not in an EditText or the press lands
            // outside it, unless the press is on the close icon; isClickIvClose returns false
            // inside the icon.
            if (isShouldHideInput(v, ev) && isClickIvClose(ev)) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null && v != null) {
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
            return super.dispatchTouchEvent(ev);
        }
        // 必不可少，否则所有的组件都不会有TouchEvent了
        if (getWindow().superDispatchTouchEvent(ev)) {
            return true;
        }
        // Non-press events skip Activity.dispatchTouchEvent: they go to the window's views first
        // and fall back to onTouchEvent when none consumes them.
        return onTouchEvent(ev);
    }

    public boolean isClickIvClose(MotionEvent event) {
        int[] leftTop = {0, 0};
        //获取关闭按钮当前的location位置
        mIvClose.getLocationInWindow(leftTop);
        int left = leftTop[0];
        int top = leftTop[1];
        int bottom = top + mIvClose.getHeight();
        int right = left + mIvClose.getWidth();
        // Bounds are strict, so a touch exactly on an edge counts as outside: with left 100 and
        // width 40, x = 100 and x = 140 both return true.
        if (event.getX() > left && event.getX() < right && event.getY() > top && event.getY() < bottom) {
            return false;
        }
        return true;
    }

    public boolean isShouldHideInput(View v, MotionEvent event) {
        if (v != null && (v instanceof EditText)) {
            int[] leftTop = {0, 0};
            //获取输入框当前的location位置
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            // The view's window position and size are compared with the event's x and y; as with
            // the close icon, edges count as outside.
            if (event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom) {
                // 点击位置如果是EditText的区域，忽略它，不收起键盘。
                return false;
            } else {
                return true;
            }
        }
        // 如果焦点不是EditText则返回true
        return true;
    }

    @Override
    public void onClick(View view) {
        int i = view.getId();
        if (i == R.id.tools_search_back) {
            finish();
        } else if (i == R.id.tools_search_btn) {
            //button 点击事件 - Submit_Button(搜索按钮)
            TBS.Page.buttonClicked("Submit_Button");
            searchClick();
        } else if (i == R.id.tools_close) {
            // setText fires the watcher, which hides the icon, but afterTextChanged skips empty
            // text, so mSearchKey is cleared here by hand.
            mSearchText.setText("");
            mSearchKey = null;
            adapter.setData(mData);
            hideIMM();
        } else if (i == R.id.up_top_icon || i == R.id.info_up_tv) {
            adapter.notifyDataSetChanged();
            mInfoLv.setSelection(0);
        } else if (i == R.id.down_bottom_icon || i == R.id.info_down_tv) {
            adapter.notifyDataSetChanged();
            mInfoLv.setSelection(mInfoLv.getCount() - 1);
        }
    }

    private void searchClick() {

        // Nothing happens until some non-empty text has been typed, since mSearchKey stays null
        // before that.
        if (!TextUtils.isEmpty(mSearchKey)) {

            mSearchData.clear();

            String searchText = mSearchText.getText().toString().trim();
            // setText re-enters afterTextChanged, which, when the trimmed text is not empty,
            // replaces mSearchKey before the loop: " abc " becomes "abc".
            mSearchText.setText(searchText);

            for (int i = 0; i < mData.size(); i++) {
                String data = mData.get(i).allInfoData;
                // Matching is a case-sensitive substring test against the entry's trimmed
                // allInfoData.
                if (data.trim().contains(mSearchKey)) {
                    mSearchData.add(mData.get(i));
                }
            }

            adapter.setData(mSearchData);
            hideIMM();
        }
    }

    @Override
    public void hideIMM() {
        if (getCurrentFocus() != null) {
            InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        }
    }



    @Override
    public void onStart() {
        super.onStart();
        // registerSticky delivers the last posted sticky list right away, so data posted before
        // this screen started still reaches onEventMainThread; unregistering in onStop stops
        // updates while the screen is stopped.
        EventBus.getDefault().registerSticky(this);
    }


    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    /**
     * EventBus calls this on the main thread for each posted ArrayList; the adapter check covers
     * delivery before initView has built it.
     */
    public void onEventMainThread(ArrayList<ToolsBusinessOutData> info) {
        mData = info;
        if (adapter != null) {
            adapter.setData(mData);
        }
    }

}
