/*
 * Builds the portal from its layout once in onCreate and wires three buttons to one click handler,
 * which maps each view id to a screen class name passed to ActivityJumpUtil. The greeting is set
 * in onResume instead of onCreate, so a name change made on another screen shows when the user
 * returns.
 */
package com.taobao.selvodor.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.briretec.bbclient.android.R;
import com.taobao.selvodor.base.DdtBaseActivity;
import com.taobao.selvodor.model.UserInfo;
import com.taobao.mobile.dipei.util.ActivityJumpUtil;

/**
 * 首页：greets the signed-in buyer and opens the top pages, the store, the cart and the orders.
 */
public class PortalActivity extends DdtBaseActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.selvodor_activity_portal);
        findViewById(R.id.selvodor_portal_store).setOnClickListener(this);
        findViewById(R.id.selvodor_portal_cart).setOnClickListener(this);
        findViewById(R.id.selvodor_portal_orders).setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        String nick = UserInfo.getInstance().getUserName();
        TextView welcome = (TextView) findViewById(R.id.selvodor_portal_welcome);
        // An empty or null name falls back to the guest text; otherwise the name fills the welcome
        // string's format argument.
        welcome.setText(TextUtils.isEmpty(nick) ? getString(R.string.selvodor_portal_welcome_guest)
                : getString(R.string.selvodor_portal_welcome, nick));
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.selvodor_portal_store) {
            // Targets are named by class-name strings, so the compiler does not check that these
            // classes exist.
            ActivityJumpUtil.getInstance().switchPanel(this, "com.taobao.selvodor.activity.MedicineStoreActivity");
        } else if (id == R.id.selvodor_portal_cart) {
            ActivityJumpUtil.getInstance().switchPanel(this, "com.taobao.alijk.activity.ShopCartActivity");
        } else if (id == R.id.selvodor_portal_orders) {
            ActivityJumpUtil.getInstance().switchPanel(this, "com.taobao.selvodor.activity.OrderListActivity");
        }
    }

    @Override
    public String getPageName() {
        return "Page_SelvodorB2b_Home";
    }
}
