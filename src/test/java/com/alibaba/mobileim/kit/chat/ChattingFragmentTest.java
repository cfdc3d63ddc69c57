package com.alibaba.mobileim.kit.chat;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.widget.ListView;

import com.alibaba.mobileim.conversation.YWMessage;
import com.alibaba.mobileim.kit.imageviewer.ChattingPicBrowserActivity;
import com.alibaba.mobileim.ui.WxChattingActvity;
import com.alibaba.wxlib.util.IMPrefsTools;
import com.briretec.bbclient.android.R;
import com.taobao.selvodor.im.helper.ImHelperTest;
import com.taobao.selvodor.im.helper.OpenConversationHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

/** The chat's pictures: a photo taken is sent; tapping it lists the chat's pictures, and picking one answers its position. */
@RunWith(RobolectricTestRunner.class)
public class ChattingFragmentTest {

    @Test
    public void photoIsSentAndChatPicturesOpenFromIt() throws Exception {
        ImHelperTest.signIn("药店己");
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        OpenConversationHelper.getInstance().openWwConversation(from, "康源医药");
        WxChattingActvity chat = Robolectric.buildActivity(WxChattingActvity.class, shadowOf(from).getNextStartedActivity()).setup().get();
        ChattingFragment fragment = (ChattingFragment) chat.getSupportFragmentManager().findFragmentById(R.id.im_conversation_container);

        File photo = new File(RuntimeEnvironment.getApplication().getFilesDir(), "photo.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        IMPrefsTools.setStringPrefs(chat, "imageTempFile", photo.getAbsolutePath());
        fragment.onActivityResult(1, Activity.RESULT_OK, null);
        ImHelperTest.idle();
        List<YWMessage> sent = fragment.getPresenter().getConversation().getMessageList();
        assertEquals(1, sent.get(sent.size() - 1).getSubType());
        assertEquals(photo.getAbsolutePath(), sent.get(sent.size() - 1).getContent());

        ListView list = (ListView) chat.findViewById(R.id.im_chatting_list);
        shadowOf(list).performItemClick(list.getAdapter().getCount() - 1);
        Intent browse = shadowOf(chat).getNextStartedActivity();
        assertEquals(ChattingPicBrowserActivity.class.getName(), browse.getComponent().getClassName());
        ChattingPicBrowserActivity browser = Robolectric.buildActivity(ChattingPicBrowserActivity.class, browse).setup().get();
        RecyclerView grid = (RecyclerView) browser.findViewById(R.id.chatting_pic_list);
        grid.measure(0, 0);
        grid.layout(0, 0, 720, 720);
        assertEquals(1, grid.getAdapter().getItemCount());
        grid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.image).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(browser).getResultCode());
        assertEquals(0, shadowOf(browser).getResultIntent().getIntExtra(ChattingPicBrowserActivity.POSITION, -1));
    }
}
