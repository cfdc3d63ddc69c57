/*
 * Tests the chat screen's picture, voice, sensor and menu features, mostly through openSellerChat.
 * That method signs a buyer in, lets the conversation helper start the chat from a plain activity,
 * builds the started intent, and returns the fragment in the conversation container. Results that
 * normally come from other screens are fed in directly: the camera result through onActivityResult
 * with a path in prefs, recorded audio through a ShadowAudioRecord source, and the sensor through
 * the shadow SensorManager. The consult-menu test uses the menu builder alone, without a chat.
 */
package com.alibaba.mobileim.kit.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;

import com.alibaba.mobileim.conversation.YWMessage;
import com.alibaba.mobileim.kit.imageviewer.ChattingPicBrowserActivity;
import com.alibaba.mobileim.lib.model.smarttip.orderconsult.OrderConsultTipBean;
import com.alibaba.mobileim.ui.selfhelpmenu.AssociatingMenu;
import com.alibaba.mobileim.ui.WxChattingActvity;
import com.alibaba.mobileim.utility.ServiceMenuBuilder;
import com.alibaba.wxlib.util.IMPrefsTools;
import com.briretec.bbclient.android.R;
import com.taobao.selvodor.im.helper.ImHelperTest;
import com.taobao.selvodor.im.helper.OpenConversationHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowSensor;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The chat's pictures: a photo taken is sent; tapping it lists the chat's pictures, and picking one answers its position. Voice to text fills the input. */
@RunWith(RobolectricTestRunner.class)
public class ChattingFragmentTest {

    /** The chat with the seller, opened as the store page opens it, for a signed-in buyer. */
    static ChattingFragment openSellerChat() throws Exception {
        ImHelperTest.signIn("药店己");
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        OpenConversationHelper.getInstance().openWwConversation(from, "康源医药");
        // The helper only starts an intent; the chat exists once that intent is built into an
        // activity here.
        WxChattingActvity chat = Robolectric.buildActivity(WxChattingActvity.class, shadowOf(from).getNextStartedActivity()).setup().get();
        return (ChattingFragment) chat.getSupportFragmentManager().findFragmentById(R.id.im_conversation_container);
    }

    @Test
    public void photoIsSentAndChatPicturesOpenFromIt() throws Exception {
        ChattingFragment fragment = openSellerChat();
        WxChattingActvity chat = (WxChattingActvity) fragment.getActivity();

        // A real 8 by 8 JPEG is written, so the sent message points at a decodable file.
        File photo = new File(RuntimeEnvironment.getApplication().getFilesDir(), "photo.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // The camera result arrives with a null intent, so the chat must read the photo path from
        // this pref.
        IMPrefsTools.setStringPrefs(chat, "imageTempFile", photo.getAbsolutePath());
        fragment.onActivityResult(1, Activity.RESULT_OK, null);
        ImHelperTest.idle();
        List<YWMessage> sent = fragment.getPresenter().getConversation().getMessageList();
        // The new message is the last in the list, with subtype 1 and the photo's path as its
        // content.
        assertEquals(1, sent.get(sent.size() - 1).getSubType());
        assertEquals(photo.getAbsolutePath(), sent.get(sent.size() - 1).getContent());

        ListView list = (ListView) chat.findViewById(R.id.im_chatting_list);
        // Clicking the last row opens the message just sent.
        shadowOf(list).performItemClick(list.getAdapter().getCount() - 1);
        Intent browse = shadowOf(chat).getNextStartedActivity();
        assertEquals(ChattingPicBrowserActivity.class.getName(), browse.getComponent().getClassName());
        ChattingPicBrowserActivity browser = Robolectric.buildActivity(ChattingPicBrowserActivity.class, browse).setup().get();
        RecyclerView grid = (RecyclerView) browser.findViewById(R.id.chatting_pic_list);
        // Measure and layout create the view holders; without them the lookup for position 0
        // returns null.
        grid.measure(0, 0);
        grid.layout(0, 0, 720, 720);
        assertEquals(1, grid.getAdapter().getItemCount());
        grid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.image).performClick();
        // Picking a picture finishes the browser with RESULT_OK and the picked position; -1 is the
        // default for a missing extra.
        assertEquals(Activity.RESULT_OK, shadowOf(browser).getResultCode());
        assertEquals(0, shadowOf(browser).getResultIntent().getIntExtra(ChattingPicBrowserActivity.POSITION, -1));
    }

    @Test
    public void voiceToTextPutsWhatIsHeardIntoTheInput() throws Exception {
        ChattingFragment fragment = openSellerChat();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO);
        // Every read fills the buffer with the byte 40 and reports it full, so the recorder always
        // gets nonzero input.
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInByteArray(byte[] data, int offset, int size, boolean blocking) {
                Arrays.fill(data, offset, offset + size, (byte) 40);
                return size;
            }
        });
        // The recognised text comes from this system property; the finally block clears it so
        // other tests don't see it.
        System.setProperty("speech.text", "要十盒阿莫西林");
        try {
            GridView plugins = fragment.getChattingReplyBar().getPluginGridView();
            int voice = 0;
            // The voice plugin's position is found by its item id rather than assumed.
            while (plugins.getItemIdAtPosition(voice) != ChattingFragment.ITEM_VOICE_TO_TEXT) {
                voice++;
            }
            plugins.performItemClick(null, voice, ChattingFragment.ITEM_VOICE_TO_TEXT);
            for (int t = 0; t < 1300; t += 100) { // over a second of speech, real time for the recorder
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                Thread.sleep(150);
            }
            // Confirming the dialog hands the recognised text to the input.
            ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            // Polls up to 200 rounds until the input has text. Each round advances the looper 100
            // ms and sleeps 50 ms for other threads, so at most about 10 s of real time.
            for (int i = 0; i < 200 && fragment.getInputEditTextView().length() == 0; i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                Thread.sleep(50);
            }
            assertEquals("要十盒阿莫西林", fragment.getInputEditTextView().getText().toString());
        } finally {
            System.clearProperty("speech.text");
        }
    }

    /** Back in the chat after another screen covered it, the proximity sensor is heard again (voice to the earpiece). */
    @Test
    public void proximitySensorIsHeardAgainAfterTheChatResumes() throws Exception {
        SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
        // A proximity sensor must exist for the chat to register a listener on it.
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_PROXIMITY));
        ImHelperTest.signIn("药店己");
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        OpenConversationHelper.getInstance().openWwConversation(from, "康源医药");
        ActivityController<WxChattingActvity> chat = Robolectric.buildActivity(WxChattingActvity.class, shadowOf(from).getNextStartedActivity()).setup();
        assertEquals(1, shadowOf(sensors).getListeners().size());

        chat.pause();
        // Pausing unregisters the listener, and resuming registers it once more, not twice.
        assertTrue(shadowOf(sensors).getListeners().isEmpty());
        chat.resume();
        assertEquals(1, shadowOf(sensors).getListeners().size());
    }

    /** The consult menu over the input: built again it holds only the new questions, takes a new close icon, and reads a highlight style given in XML. */
    @Test
    public void consultMenuRebuiltShowsOnlyTheNewQuestions() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<OrderConsultTipBean.OrderConsultTipItem> two = new ArrayList<>(), three = new ArrayList<>();
        for (String q : Arrays.asList("能开发票吗？", "几天发货？")) {
            two.add(new OrderConsultTipBean.OrderConsultTipItem(q, 0));
        }
        for (String q : Arrays.asList("有货吗？", "能退货吗？", "包邮吗？")) {
            three.add(new OrderConsultTipBean.OrderConsultTipItem(q, 0));
        }
        // Built with two questions, then re-initialised with three.
        AssociatingMenu menu = ServiceMenuBuilder.buildAssociatingMenu(activity, new OrderConsultTipBean("康源医药", two), true);
        // initMenus must replace the earlier questions; keeping them would raise the child count
        // checked below.
        menu.initMenus(new OrderConsultTipBean("康源医药", three));
        assertEquals(1 + 3 + 2, menu.getChildCount()); // title row, three questions, two lines

        ColorDrawable icon = new ColorDrawable(0xffff0000);
        menu.setCloseViewDrawable(icon);
        // The close icon sits in the title row as its second child.
        assertEquals(icon, ((ImageView) ((android.view.ViewGroup) menu.getChildAt(0)).getChildAt(1)).getDrawable());

        // There is no assertion: the constructor must read the highlight style attribute from XML
        // without throwing.
        new AssociatingMenu(activity, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.menuItemTextHighlightStyle, "@style/blue_text_style").build());
    }
}
