/*
 * Checks the chat page opened for a contact. The title first shows the contact nick, then the
 * profile name once the profile answer arrives, and a message typed and sent appears in the list.
 * The test signs in, opens the conversation from a plain activity and builds the chat activity
 * from the intent it started. find and texts walk the view tree depth first: find reaches a view
 * by its exact text, and texts dumps every TextView text followed by a bar for contains checks and
 * failure messages.
 */
package com.taobao.alijk.im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.mobileim.kit.chat.ChattingFragment;
import com.alibaba.mobileim.ui.WxChattingActvity;
import com.briretec.bbclient.android.R;
import com.taobao.selvodor.im.helper.ImHelperTest;
import com.taobao.selvodor.im.helper.OpenConversationHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The chat page's title: the nick at first, the profile's name once the profile server answered; a sent message is listed. */
@RunWith(RobolectricTestRunner.class)
public class IMChattingUITest {

    @Test
    public void titleTurnsToProfileNameAndSentTextIsListed() throws Exception {
        ImHelperTest.signIn("药店丁");
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        OpenConversationHelper.getInstance().openConversation(from, "康源医药");
        Intent intent = shadowOf(from).getNextStartedActivity();
        WxChattingActvity chat = Robolectric.buildActivity(WxChattingActvity.class, intent).setup().get();
        ViewGroup title = (ViewGroup) chat.findViewById(R.id.im_chatting_title);
        // This is checked before any idling, so the nick is there before the profile answer is
        // handled.
        assertTrue(texts(title).contains("康源医药"));
        // The profile answer arrives later, so this polls at most 200 rounds of idle plus a 50 ms
        // sleep, about 10 s. It waits for the longer name because that name contains the nick.
        for (int i = 0; i < 200 && !texts(title).contains("康源医药批发"); i++) {
            ImHelperTest.idle();
            Thread.sleep(50);
        }
        assertTrue(texts(title), texts(title).contains("康源医药批发"));

        ChattingFragment fragment = (ChattingFragment) chat.getSupportFragmentManager().findFragmentById(R.id.im_conversation_container);
        fragment.getInputEditTextView().setText("有货吗");
        // The send button is found by its text in the reply bar, not by id.
        find(fragment.getChattingReplyBar(), "发送").performClick();
        ImHelperTest.idle();
        assertTrue(texts((ViewGroup) chat.findViewById(R.id.im_chatting_list)).contains("有货吗"));
    }

    static View find(View v, String text) {
        // contentEquals compares the CharSequence text, so styled text matches too; the match must
        // be exact, not a substring.
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            return v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = find(((ViewGroup) v).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        // Returns null when no TextView in the subtree has exactly this text; the caller's
        // performClick would then throw.
        return null;
    }

    static String texts(View v) {
        if (v instanceof TextView) {
            // A TextView ends the walk; a view that is neither a TextView nor a ViewGroup adds
            // nothing.
            return ((TextView) v).getText() + "|";
        }
        StringBuilder sb = new StringBuilder();
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                sb.append(texts(((ViewGroup) v).getChildAt(i)));
            }
        }
        return sb.toString();
    }
}
