/*
 * Drives the photo editor with real touch events in native graphics mode, so strokes are drawn
 * into actual pixels. The first test opens the editor from a chat for a result, then draws,
 * undoes, adds a text, crops and undoes the crop. It then sends, checks the output file's size and
 * a pixel on the stroke, and feeds the result back to the chat. The second test opens the editor
 * alone and leaves through its dialog. The editor posts work from threads back to the main looper,
 * so waitFor mixes real sleeps with looper time; stroke, tap and drag turn fractions and points
 * into touch sequences.
 */
package com.alibaba.mobileim.kit.photodeal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.RectF;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.mobileim.conversation.YWMessage;
import com.alibaba.mobileim.kit.chat.ChattingFragment;
import com.alibaba.mobileim.kit.photodeal.widget.CropImageView;
import com.alibaba.mobileim.kit.photodeal.widget.StickerView;
import com.alibaba.mobileim.ui.WxChattingActvity;
import com.briretec.bbclient.android.R;
import com.taobao.selvodor.im.helper.ImHelperTest;
import com.taobao.selvodor.im.helper.OpenConversationHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Photo edit from the chat: a stroke (undone and drawn again), a text, a crop that is undone; "发送" hands the
 * edited picture back to the chat, which sends it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotoDealActivityTest {

    @Test
    public void editedPhotoIsSentToTheChat() throws Exception {
        ImHelperTest.signIn("药店己");
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        OpenConversationHelper.getInstance().openWwConversation(from, "康源医药");
        WxChattingActvity chat = Robolectric.buildActivity(WxChattingActvity.class, shadowOf(from).getNextStartedActivity()).setup().get();

        File photo = new File(RuntimeEnvironment.getApplication().getFilesDir(), "shelf.jpg");
        // A plain white 400 by 300 picture, so any drawn pixel stands out and the output size can
        // be checked.
        Bitmap white = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        white.eraseColor(Color.WHITE);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            white.compress(Bitmap.CompressFormat.JPEG, 95, out);
        }
        // what the quick pick's edit button does
        Intent edit = new Intent(chat, PhotoDealActivity.class).putExtra("path", photo.getAbsolutePath()).putExtra("fromapp", 2);
        // Started for a result, so the chat can later receive the editor's answer for the same
        // intent.
        chat.startActivityForResult(edit, 26);

        // The editor is built from the intent the chat started.
        ActivityController<PhotoDealActivity> controller = Robolectric.buildActivity(PhotoDealActivity.class, shadowOf(chat).getNextStartedActivity()).setup();
        final PhotoDealActivity deal = controller.get();
        // Window focus is delivered on its own, after setup.
        controller.windowFocusChanged(true);
        final ActionImageView canvas = (ActionImageView) deal.findViewById(R.id.main_image);
        final TextView title = (TextView) deal.findViewById(R.id.title_text);
        // The editor is ready once the canvas has loaded the picture and the title shows the
        // expected tool label.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return canvas.isComplete() && "画笔".contentEquals(title.getText());
            }
        });

        stroke(canvas, 0.3f, 0.7f);
        assertEquals(1, canvas.getActionsCount());
        // The back button undoes the last action, which is the stroke.
        deal.findViewById(R.id.back_btn).performClick();
        assertEquals(0, canvas.getActionsCount());
        stroke(canvas, 0.3f, 0.7f);
        assertEquals(1, canvas.getActionsCount());

        deal.findViewById(R.id.deal_text).performClick();
        StickerView stickers = (StickerView) deal.findViewById(R.id.stick);
        assertEquals(View.VISIBLE, stickers.getVisibility());
        // Tapping the sticker layer opens the text editor.
        tap(stickers, 0.5f, 0.4f);
        View editor = deal.findViewById(R.id.edit);
        assertEquals(View.VISIBLE, editor.getVisibility());
        ((EditText) editor.findViewById(R.id.photo_deal_edit_text)).setText("已收到");
        editor.findViewById(R.id.photo_deal_edit_done).performClick();
        assertEquals(1, stickers.getTextActions().size());
        // The text counts as an action on the canvas as well as on the sticker layer.
        assertEquals(2, canvas.getActionsCount());

        deal.findViewById(R.id.deal_crop).performClick();
        CropImageView crop = (CropImageView) deal.findViewById(R.id.crop);
        RectF frame = crop.getCropRect();
        // Drags the crop frame's left edge to its centre, roughly halving its width.
        drag(crop, frame.left + 1, frame.centerY(), frame.centerX(), frame.centerY());
        TextView send = (TextView) deal.findViewById(R.id.send_button);
        // While cropping, the send button confirms the crop instead, as its label shows.
        assertEquals("裁剪", send.getText().toString());
        send.performClick();
        assertEquals(1, canvas.getActionsCount()); // the crop, all before it baked in
        assertEquals(0, stickers.getTextActions().size());
        // Undoing the crop restores both the stroke and the text.
        deal.findViewById(R.id.back_btn).performClick();
        assertEquals(2, canvas.getActionsCount());
        assertEquals(1, stickers.getTextActions().size());

        // Out of crop mode, the button sends again.
        assertEquals("发送", send.getText().toString());
        send.performClick();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return deal.isFinishing();
            }
        });
        assertEquals(Activity.RESULT_OK, shadowOf(deal).getResultCode());
        Intent result = shadowOf(deal).getResultIntent();
        String edited = result.getStringExtra(PhotoDealActivity.RESULTPATHTAG);
        Bitmap out = BitmapFactory.decodeFile(edited);
        // The output is full size because the crop was undone.
        assertEquals(400, out.getWidth());
        assertEquals(300, out.getHeight());
        int marked = out.getPixel(120, 210); // on the stroke, 30% across and 70% down
        // The stroke is reddish over the white: red above 180, green below 120.
        assertTrue(Color.red(marked) > 180 && Color.green(marked) < 120);

        // Delivers the editor's result to the chat as if the editor had returned for request 26.
        shadowOf(chat).receiveResult(edit, Activity.RESULT_OK, result);
        ImHelperTest.idle();
        ChattingFragment fragment = (ChattingFragment) chat.getSupportFragmentManager().findFragmentById(R.id.im_conversation_container);
        List<YWMessage> sent = fragment.getPresenter().getConversation().getMessageList();
        assertEquals(1, sent.get(sent.size() - 1).getSubType());
        // The chat sends the edited file as a picture message with subtype 1.
        assertEquals(edited, sent.get(sent.size() - 1).getContent());
    }

    /** Leaving the editor: the dialog's "保存到手机" box comes checked, and confirming saves the edited picture. */
    @Test
    public void confirmingTheLeaveDialogSavesThePicture() throws Exception {
        File photo = new File(RuntimeEnvironment.getApplication().getFilesDir(), "shelf.jpg");
        Bitmap white = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        white.eraseColor(Color.WHITE);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            white.compress(Bitmap.CompressFormat.JPEG, 95, out);
        }
        // No chat here: the editor is started alone with the same extras.
        Intent edit = new Intent(RuntimeEnvironment.getApplication(), PhotoDealActivity.class).putExtra("path", photo.getAbsolutePath()).putExtra("fromapp", 2);
        ActivityController<PhotoDealActivity> controller = Robolectric.buildActivity(PhotoDealActivity.class, edit).setup();
        final PhotoDealActivity deal = controller.get();
        controller.windowFocusChanged(true);
        final ActionImageView canvas = (ActionImageView) deal.findViewById(R.id.main_image);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return canvas.isComplete();
            }
        });
        stroke(canvas, 0.3f, 0.7f);

        deal.findViewById(R.id.cancel_button).performClick();
        // The dialog goes through the platform fragment manager; executing pending transactions
        // and idling makes it findable by tag.
        deal.getFragmentManager().executePendingTransactions();
        shadowOf(Looper.getMainLooper()).idle();
        View dialog = deal.getFragmentManager().findFragmentByTag("dialogFragment").getView();
        // The save box starts checked, so confirming alone saves the picture.
        dialog.findViewById(R.id.yes_btn).performClick();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return deal.isFinishing();
            }
        });
        String toast = ShadowToast.getTextOfLatestToast();
        assertTrue(toast != null && toast.startsWith("图片保存在\n"));
        // The toast holds a prefix, a newline and the saved path, and that path must be a file.
        assertTrue(new File(toast.substring("图片保存在\n".length())).isFile());
    }

    /** A horizontal stroke across the picture at fraction y of its height, from fraction x0 to x1 of its width. */
    private static void stroke(ActionImageView canvas, float x0, float y) {
        // Uses the picture's current rectangle on the view, so fractions map onto the picture
        // rather than the whole view.
        RectF pic = canvas.getRealCurrentRotateRectF();
        float py = pic.top + pic.height() * y;
        // A 40 px stroke centred on x0. For example, 0.3 on a rectangle with left 0 and width 400
        // runs from 100 to 140.
        drag(canvas, pic.left + pic.width() * x0 - 20, py, pic.left + pic.width() * x0 + 20, py);
    }

    private static void tap(View view, float fx, float fy) {
        // Fractions of the view's size: 0.5 and 0.4 on a 720 by 1000 view give 360 and 400.
        float x = view.getWidth() * fx;
        float y = view.getHeight() * fy;
        long t = SystemClock.uptimeMillis();
        // Down and up at the same point 50 ms apart, so the view sees a tap, not a drag.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    private static void drag(View view, float x0, float y0, float x1, float y1) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x0, y0, 0));
        // Ten moves 10 ms apart, each a tenth further along; at i = 5 the point is halfway.
        for (int i = 1; i <= 10; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE,
                    x0 + (x1 - x0) * i / 10, y0 + (y1 - y0) * i / 10, 0));
        }
        // Up comes 120 ms after down, at the end point.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, x1, y1, 0));
    }

    /** The editor works on threads that post back to the main looper. */
    private static void waitFor(Callable<Boolean> done) throws Exception {
        // Up to 500 rounds of a 10 ms sleep plus 50 ms of looper time, about 5 s of real time. The
        // final assert fails the test if done never turns true.
        for (int i = 0; i < 500 && !done.call(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
        }
        assertTrue(done.call());
    }
}
