/*
 * Shows the browser inside a floating panel with margins. It closes on the close button, a tap on
 * the backdrop or the back key, with no exit animation. It reuses BrowserActivity's fragment setup
 * and overrides its layout hook.
 */
package com.taobao.selvodor.webview;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.briretec.bbclient.android.R;
import com.taobao.mobile.dipei.util.Constants;

/**
 * 对话框式的webview
 */

public class BrowserDialogActivity extends BrowserActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate, because the fragment's arguments are copied from the intent
        // extras there.
        getIntent().putExtra("useDianFilter", true);
        super.onCreate(savedInstanceState);

        String tempTitle = getIntent().getStringExtra("myBrowserTitle");
        // The title view exists only after super.onCreate has run setContentView.
        if (!TextUtils.isEmpty(tempTitle)) {
            TextView title = (TextView) findViewById(R.id.title);
            if (title != null) {
                title.setText(tempTitle);
            }
        }
    }

    protected void setContentView() {
        this.setContentView(R.layout.ddt_browser_dialog_activity);
        View v = findViewById(R.id.content);
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) v.getLayoutParams();
        // The vertical margin is a sixth of the stored screen height; for example, 1920 px gives
        // 320 px above and below.
        int vMargin = Constants.screen_height * 1 / 6;
        int hMargin = (int) getResources().getDimensionPixelSize(R.dimen.ddt_mg_18);
        lp.setMargins(hMargin, vMargin, hMargin, vMargin);
        v.setLayoutParams(lp);
        findViewById(R.id.content_blcok).setOnClickListener(this);
        // Registering the panel makes taps inside it end there without closing; only the close
        // button and the backdrop finish.
        findViewById(R.id.content).setOnClickListener(this);
        findViewById(R.id.close).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.close) {
            finish();
        } else if (id == R.id.content_blcok) {
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes directly from onKeyDown, so onBackPressed and the fragment's own back
        // handling are not reached.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void finish() {
        super.finish();
        // Passing 0, 0 right after finish turns off the exit animation.
        overridePendingTransition(0, 0);
    }
}
