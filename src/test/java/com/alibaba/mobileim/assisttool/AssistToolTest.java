/*
 * Runs both ends of the diagnose exchange in one process. The signed-in user's kit registers the
 * user-side handler. A second account connects through the IM server as developer and registers
 * the developer-side handler on its own manager. The developer's screen lists the operations;
 * clicking the single row sends the command to the conversation with the user. The answer returns
 * to the developer's listener and leaves a message in that conversation.
 */
package com.alibaba.mobileim.assisttool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.alibaba.mobileim.YWAPI;
import com.alibaba.mobileim.YWIMKit;
import com.alibaba.mobileim.assisttool.handlers.developer.DPhoneConfigCollection;
import com.alibaba.mobileim.assisttool.handlers.user.UPhoneConfigCollection;
import com.alibaba.mobileim.assisttool.model.DiagnoseAssistBean;
import com.alibaba.mobileim.assisttool.ui.AssistActionActivity;
import com.alibaba.mobileim.conversation.YWConversation;
import com.alibaba.mobileim.conversation.YWMessage;
import com.alibaba.mobileim.server.ImServer;
import com.briretec.bbclient.android.R;
import com.taobao.selvodor.im.helper.ImHelperTest;
import com.taobao.selvodor.im.helper.ImLoginHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** The diagnose tool: a whitelisted developer taps an operation; the user's app answers with its device config over IM. */
@RunWith(RobolectricTestRunner.class)
public class AssistToolTest {

    @Test
    public void developerCommandIsAnsweredByTheUsersApp() throws Exception {
        ImHelperTest.signIn("药店戊");
        YWIMKit user = ImLoginHelper.getInstance().getIMKitWw();
        // Managers are looked up by login user id, so the user's side and the developer's side get
        // separate instances.
        AssistToolManager.getInstance(user.getIMCore().getLongLoginUserId()).registerUserOperationHandler(new UPhoneConfigCollection(user));

        ImServer.connect("张三", "cnhhupan");
        YWIMKit dev = YWAPI.getIMKitInstance("张三", "cnhhupan");
        AssistToolManager tool = AssistToolManager.getInstance(dev.getIMCore().getLongLoginUserId());
        tool.registerDevOperationHandler(new DPhoneConfigCollection());
        tool.openBackDoor();
        YWConversation toUser = dev.getConversationService().createConversationIfNotExist("药店戊", "cntaobao");
        // reInit binds the developer's manager to the conversation with the user, which is where
        // commands go.
        tool.reInit(toUser);
        final List<DiagnoseAssistBean> answers = new ArrayList<>();
        // Each answer that reaches the developer side is appended here.
        tool.addAssistResponseListener(answers::add);

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AssistActionActivity.class)
                .putExtra("user_context", dev.getUserContext());
        AssistActionActivity screen = Robolectric.buildActivity(AssistActionActivity.class, intent).setup().get();
        ListView list = (ListView) screen.findViewById(R.id.operation_list);
        // Only one developer handler is registered, so there is one operation row.
        assertEquals(1, list.getAdapter().getCount());
        shadowOf(list).performItemClick(0);
        // Idled twice: the command goes out first, and the answer comes back in a later round.
        ImHelperTest.idle();
        ImHelperTest.idle();

        assertEquals(1, answers.size());
        assertEquals("device.config", answers.get(0).opcode);
        assertTrue(answers.get(0).result.has("brand"));
        List<YWMessage> kept = toUser.getMessageList();
        // The conversation also keeps the exchange as its last message, which must have subtype
        // -3.
        assertEquals(-3, kept.get(kept.size() - 1).getSubType());
    }
}
