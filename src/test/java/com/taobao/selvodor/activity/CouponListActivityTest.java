/*
 * Logs in through OrderTestSupport, opens the coupon list served by the local MTOP server, and
 * reads items from the list's adapter. On the valid tab the first packet is expected to have
 * status 1. A use record is then put straight into the server's redPacketUses table, and on the
 * invalid tab the first packet must have status 3.
 */
package com.taobao.selvodor.activity;

import static org.junit.Assert.assertEquals;

import android.widget.ListAdapter;

import com.briretec.bbclient.android.R;
import com.handmark.pulltorefresh.library.TMPullToRefreshListView;
import com.taobao.selvodor.business.out.itembean.CouponItemBean;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import mtopsdk.server.LocalMtopServer;

/** Coupons: the usable red packets, and on the other tab the used ones. */
@RunWith(RobolectricTestRunner.class)
public class CouponListActivityTest {

    @Test
    public void validTabListsUsablePacketsAndInvalidTabTheUsedOnes() throws Exception {
        // The returned user id is the owner of the use record added below.
        String userId = OrderTestSupport.login();
        CouponListActivity activity = Robolectric.buildActivity(CouponListActivity.class).setup().get();
        OrderTestSupport.idle();
        ListAdapter list = OrderTestSupport.adapter(((TMPullToRefreshListView) activity.findViewById(R.id.pull_list_view)).getRefreshableView());
        CouponItemBean packet = (CouponItemBean) list.getItem(0);
        assertEquals("新客红包", packet.name);
        assertEquals(1, packet.status);

        // Marks packet 500001 as used by this user in the server data, before the invalid tab
        // makes its request.
        LocalMtopServer.getInstance().data().table("redPacketUses").put(new JSONObject().put("userId", userId).put("packetId", "500001"));
        activity.findViewById(R.id.coupon_tab_invalid).performClick();
        OrderTestSupport.idle();
        // The same adapter reference is read again, so the tab switch is expected to reload data
        // into it.
        assertEquals(3, ((CouponItemBean) list.getItem(0)).status);
    }
}
