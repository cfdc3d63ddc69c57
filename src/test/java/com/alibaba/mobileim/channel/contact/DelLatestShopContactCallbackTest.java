/*
 * Checks the recent-contact delete request against the in-process IM server. A shop conversation
 * is first created by a message from the shop, then deleted for the signed-in account. A second
 * request is then made from an unknown account. Both results go into one shared buffer, so the
 * last assertion also checks their order.
 */
package com.alibaba.mobileim.channel.contact;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.alibaba.mobileim.YWIMKit;
import com.alibaba.mobileim.channel.EgoAccount;
import com.alibaba.mobileim.channel.event.IWxCallback;
import com.alibaba.mobileim.server.ImServer;
import com.taobao.selvodor.im.helper.ImHelperTest;
import com.taobao.selvodor.im.helper.ImLoginHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Cloud request 4103: deleting a shop from the recent contacts removes that conversation on the IM server; a stranger's account is refused. */
@RunWith(RobolectricTestRunner.class)
public class DelLatestShopContactCallbackTest {
    /**
     * Shared by every callback this test makes: success appends ok, and an error appends its code.
     */
    private final StringBuilder outcome = new StringBuilder();

    private IWxCallback record() {
        return new IWxCallback() {
            @Override
            public void onSuccess(Object... result) {
                outcome.append("ok ");
            }

            @Override
            public void onError(int code, String info) {
                outcome.append(code).append(' ');
            }

            @Override
            public void onProgress(int progress) {
            }
        };
    }

    @Test
    public void shopConversationIsDeletedAndStrangerIsRefused() throws Exception {
        ImHelperTest.signIn("药店壬");
        ImServer.sendFrom("康源医药", "cnhhupan", "药店壬", "cntaobao", "在吗");
        ImHelperTest.idle();
        YWIMKit kit = ImLoginHelper.getInstance().getIMKitWw();
        // The conversation id is the account prefix joined to the shop name.
        String shop = "cnhhupan康源医药";
        EgoAccount me = kit.getIMCore().getWxAccount().getWXContext();

        new DelLatestShopContactCallback(me, shop, 1, record()).request();
        ImHelperTest.idle();
        assertEquals("ok ", outcome.toString());
        // The conversation is gone locally too: the service no longer finds it.
        assertNull(kit.getConversationService().getConversationByConversationId(shop));

        new DelLatestShopContactCallback(new EgoAccount("cntaobao无名"), shop, 2, record()).request();
        ImHelperTest.idle();
        // The first result stays, and the stranger's request fails with code 254.
        assertEquals("ok 254 ", outcome.toString());
    }
}
