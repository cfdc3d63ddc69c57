/*
 * Drives the search fragment end to end under Robolectric. It signs a user in and delivers two
 * incoming messages from different senders. It attaches the fragment with a contact search task to
 * a bare host activity and types a keyword that matches only one sender. It then checks that the
 * result list holds exactly one contact row for that sender, and that clicking the row starts the
 * chatting activity for that user id.
 */
package com.alibaba.mobileim.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.widget.EditText;
import android.widget.ListView;

import com.alibaba.mobileim.YWIMKit;
import com.alibaba.mobileim.search.task.ContactSearchTask;
import com.alibaba.mobileim.server.ImServer;
import com.alibaba.mobileim.ui.WxChattingActvity;
import com.briretec.bbclient.android.R;
import com.taobao.selvodor.im.helper.ImHelperTest;
import com.taobao.selvodor.im.helper.ImLoginHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Search: typing part of a chat partner's id lists that contact; tapping it opens the chat. */
@RunWith(RobolectricTestRunner.class)
public class FTSSearchFragmentTest {

    @Test
    public void contactIsFoundAndOpensItsChat() throws Exception {
        ImHelperTest.signIn("药店庚");
        ImServer.sendFrom("康源医药", "cnhhupan", "药店庚", "cntaobao", "在吗");
        ImServer.sendFrom("仁和药业", "cnhhupan", "药店庚", "cntaobao", "您好");
        // Lets the queued deliveries run before the kit is read and the search starts.
        ImHelperTest.idle();
        YWIMKit kit = ImLoginHelper.getInstance().getIMKitWw();

        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        FTSSearchFragment search = new FTSSearchFragment();
        search.init(null, kit.getUserContext());
        search.addSearchTask(new ContactSearchTask());
        // commitNow attaches the fragment at once, so the findViewById calls below can already see
        // its views.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, search).commitNow();
        ((EditText) host.findViewById(R.id.search_key)).setText("康源");
        // There is no completion signal to wait on. Ten rounds of idling, each followed by a 50 ms
        // sleep, give the search about half a second to post its results.
        for (int i = 0; i < 10; i++) {
            ImHelperTest.idle();
            Thread.sleep(50);
        }
        ListView results = (ListView) host.findViewById(R.id.search_contacts_listview);
        // -1 means no contact row has been seen yet. Rows whose searchable is null are not
        // contacts and are skipped.
        int contactRow = -1;
        for (int i = 0; i < results.getAdapter().getCount(); i++) {
            SearchResultData row = (SearchResultData) results.getAdapter().getItem(i);
            if (row.getSearchable() != null) {
                // Fails as soon as a second contact row turns up, so the keyword must match one
                // contact only.
                assertEquals(-1, contactRow);
                contactRow = i;
                assertEquals("康源医药", ((com.alibaba.mobileim.contact.IYWContact) row.getSearchable()).getUserId());
            }
        }
        assertTrue(contactRow >= 0);
        // Clicks the row at its adapter position, which is the index found in the loop above.
        shadowOf(results).performItemClick(contactRow);
        Intent chat = shadowOf(host).getNextStartedActivity();
        assertEquals(WxChattingActvity.class.getName(), chat.getComponent().getClassName());
        assertEquals("康源医药", chat.getStringExtra(YWIMKit.EXTRA_TARGET_USER_ID));
    }
}
