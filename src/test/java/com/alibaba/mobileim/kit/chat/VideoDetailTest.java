/*
 * Sends a video message through the seller chat from ChattingFragmentTest, then clicks the last
 * row to open the detail fragment over the chat and checks it. The first test registers the file
 * with ShadowMediaPlayer so the player prepares and plays, then leaves with the back button. The
 * second saves a file whose name has a space and polls for the media-scanner broadcast the save
 * sends.
 */
package com.alibaba.mobileim.kit.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ListView;

import com.alibaba.mobileim.conversation.YWMessage;
import com.alibaba.mobileim.conversation.YWMessageChannel;
import com.alibaba.mobileim.ui.WxChattingActvity;
import com.briretec.bbclient.android.R;
import com.taobao.selvodor.im.helper.ImHelperTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

/** A short video sent in the chat opens on its detail page over the chat; it plays from the play button; back returns. */
@RunWith(RobolectricTestRunner.class)
public class VideoDetailTest {

    @Test
    public void sentVideoPlaysOnItsDetailPage() throws Exception {
        // Granted before the chat opens, so the detail page can read the local file.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        ChattingFragment fragment = ChattingFragmentTest.openSellerChat();
        WxChattingActvity chat = (WxChattingActvity) fragment.getActivity();

        File video = new File(RuntimeEnvironment.getApplication().getFilesDir(), "unboxing.mp4");
        try (FileOutputStream out = new FileOutputStream(video)) {
            // The file is 2048 zero bytes; only the length matters, and it matches the size passed
            // to the message.
            out.write(new byte[2048]);
        }
        // ShadowMediaPlayer only plays sources it knows; this one lasts 8000 ms and prepares with
        // no delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(RuntimeEnvironment.getApplication(), Uri.fromFile(video)),
                new ShadowMediaPlayer.MediaInfo(8000, 0));
        fragment.sendMessage(YWMessageChannel.createVideoMessage(video.getAbsolutePath(), null, 320, 240, 2048, "mp4", 8));
        ImHelperTest.idle();
        List<YWMessage> sent = fragment.getPresenter().getConversation().getMessageList();
        // The sent video message has subtype 3.
        assertEquals(3, sent.get(sent.size() - 1).getSubType());

        ListView list = (ListView) chat.findViewById(R.id.im_chatting_list);
        shadowOf(list).performItemClick(list.getAdapter().getCount() - 1);
        ImHelperTest.idle();
        // The detail page is a fragment added to the chat under its tag, not a new activity.
        ImageDetailFragment detail = (ImageDetailFragment) chat.getSupportFragmentManager().findFragmentByTag(ImageDetailFragment.TAG);
        View page = detail.getView();
        View play = page.findViewById(R.id.video_play_btn);
        assertEquals(View.VISIBLE, play.getVisibility()); // prepared
        // No download failure is shown for a local file.
        assertEquals(View.GONE, page.findViewById(R.id.video_download_fail).getVisibility());

        play.performClick();
        ImHelperTest.idle();
        assertTrue(detail.getVideoView().isPlaying());
        // The cover hides once playback starts.
        assertEquals(View.GONE, page.findViewById(R.id.video_cover).getVisibility());

        page.findViewById(R.id.video_back).performClick();
        ImHelperTest.idle();
        // Back removes the fragment, and the chat shows again.
        assertEquals(null, chat.getSupportFragmentManager().findFragmentByTag(ImageDetailFragment.TAG));
        assertTrue(fragment.isVisible());
    }

    @Test
    public void localVideoWithASpaceInItsNameIsSaved() throws Exception {
        ChattingFragment fragment = ChattingFragmentTest.openSellerChat();
        WxChattingActvity chat = (WxChattingActvity) fragment.getActivity();

        // The space checks that the path survives both the save and the scan URI.
        File video = new File(RuntimeEnvironment.getApplication().getFilesDir(), "unboxing day.mp4");
        try (FileOutputStream out = new FileOutputStream(video)) {
            out.write(new byte[2048]);
        }
        fragment.sendMessage(YWMessageChannel.createVideoMessage(video.getAbsolutePath(), null, 320, 240, 2048, "mp4", 8));
        ImHelperTest.idle();
        ListView list = (ListView) chat.findViewById(R.id.im_chatting_list);
        shadowOf(list).performItemClick(list.getAdapter().getCount() - 1);
        ImHelperTest.idle();
        ImageDetailFragment detail = (ImageDetailFragment) chat.getSupportFragmentManager().findFragmentByTag(ImageDetailFragment.TAG);

        detail.getView().findViewById(R.id.video_save).performClick();
        Intent scan = null;
        // Polls up to 50 rounds of 50 ms, about 2.5 s, because the save finishes asynchronously.
        // If several scan broadcasts are seen, the last one wins.
        for (int i = 0; i < 50 && scan == null; i++) {
            Thread.sleep(50);
            ImHelperTest.idle();
            for (Intent sent : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
                if ("android.intent.action.MEDIA_SCANNER_SCAN_FILE".equals(sent.getAction())) {
                    scan = sent;
                }
            }
        }
        assertNotNull(scan);
        // getPath decodes the URI, so the saved file is found by its real name; its length shows
        // all 2048 bytes were copied.
        assertEquals(2048, new File(scan.getData().getPath()).length());
    }
}
