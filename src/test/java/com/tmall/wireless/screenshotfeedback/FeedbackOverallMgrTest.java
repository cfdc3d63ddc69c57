/*
 * Runs the feedback flow end to end on a plain activity. One finger goes down, then a second, then
 * 700 ms of main-looper time pass and both fingers make a small move, after which the feedback
 * prompt is expected. The prompt's button starts ScreenShotActivity. There, send is pressed once
 * with empty fields and again with an employee id and a detail. The test then polls the local mtop
 * server's bugs table for the filed record and waits for the success toast.
 */
package com.tmall.wireless.screenshotfeedback;

import static com.tmall.wireless.address.core.TestAddressView.runUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.TextView;

import com.briretec.bbclient.android.R;

import java.time.Duration;

import mtopsdk.server.LocalMtopServer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** Job 6: a two-finger press on any page prompts for feedback; the annotated screenshot is uploaded and filed as a bug. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FeedbackOverallMgrTest {
    /**
     * Builds a two-pointer event with pointer ids 0 and 1 at x 100 and 180, both at y 200 plus dy.
     * Every event is given the same down time, so all of them belong to one gesture.
     */
    private static MotionEvent twoFingers(long down, int action, float dy) {
        MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[2];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[2];
        for (int i = 0; i < 2; i++) {
            props[i] = new MotionEvent.PointerProperties();
            props[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = 100 + 80 * i;
            coords[i].y = 200 + dy;
        }
        return MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, 2, props, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    @Test
    public void pressPromptsAndScreenshotIsFiledAsBug() throws Exception {
        // the report names the network type: a device's networks have one, Robolectric's don't
        for (NetworkInfo info : RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class).getAllNetworkInfo()) {
            // mTypeName is the private field behind NetworkInfo.getTypeName(), and it has no
            // public setter, so reflection is used.
            ReflectionHelpers.setField(info, "mTypeName", "WIFI");
        }
        // a build with logs on starts the gesture trigger at startup (the init itself always runs)
        FeedbackOverallMgr.getInstance().start("gesture_to_feedback");
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).create();
        Activity page = controller.get();
        TextView content = new TextView(page);
        // A clickable view accepts the ACTION_DOWN, so the later pointer and move events of the
        // same gesture keep being delivered to it.
        content.setClickable(true);
        page.setContentView(content);
        controller.start().resume().visible();
        long down = SystemClock.uptimeMillis();
        page.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 100, 200, 0));
        // ACTION_POINTER_DOWN with pointer index 1 shifted into the action: the second finger
        // joins the gesture the first one started.
        page.dispatchTouchEvent(twoFingers(down, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 0));
        // Both fingers stay down while 700 ms of main-looper time pass, so any delayed message
        // posted on the second press runs before the move.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700));
        // A 2-pixel move of both pointers; the prompt is expected to be showing right after it.
        page.dispatchTouchEvent(twoFingers(down, MotionEvent.ACTION_MOVE, 2));

        Dialog prompt = ShadowDialog.getLatestDialog();
        assertTrue(prompt.isShowing());
        // The prompt's feedback button is found by its view tag, not by an id.
        prompt.getWindow().getDecorView().findViewWithTag("doFeedbackView").performClick();
        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals(ScreenShotActivity.class.getName(), next.getComponent().getClassName());

        Activity screen = Robolectric.buildActivity(ScreenShotActivity.class, next).setup().get();
        assertTrue(!screen.isFinishing());
        TextView send = screen.findViewById(R.id.screenshot_activity_title_sendiconview);
        // This first send has an empty employee id and detail. Only the send after both fields are
        // filled is expected to file the bug.
        send.performClick();
        ((EditText) screen.findViewById(R.id.screenshot_activity_employeeId_edit)).setText("10086");
        ((EditText) screen.findViewById(R.id.screenshot_activity_bugDetail_edit)).setText("订单列表空白");
        send.performClick();

        final JSONArray bugs = LocalMtopServer.getInstance().data().table("bugs");
        // Polls until the newest row carries this employee id, so an older row already in the
        // table cannot satisfy the wait.
        runUntil(() -> bugs.length() > 0 && "10086".equals(bugs.getJSONObject(bugs.length() - 1).optString("employeeId")));
        JSONObject bug = bugs.getJSONObject(bugs.length() - 1);
        // The expected title is the entered detail with a fixed prefix in front.
        assertEquals("【手猫安卓截屏】订单列表空白", bug.getString("bugTitle"));
        // picUrl must start with the percent-encoded form of ["file.
        assertTrue(bug.getString("picUrl").startsWith("%5B%22file"));
        runUntil(() -> "反馈成功，谢谢！".equals(ShadowToast.getTextOfLatestToast()));
    }
}
