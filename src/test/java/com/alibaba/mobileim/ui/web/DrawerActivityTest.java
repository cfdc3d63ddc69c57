/*
 * Checks that the drawer activity lays out a grid template from its JSON content and wires up the
 * template's action. open signs in and launches the activity with the content extra, the user
 * context and any extras the test supplies. findTagged walks the view tree to the first view
 * carrying the action tag. One test clicks that view and expects a hybrid page started with the
 * decoded URL. The other omits the header object and passes the title as an intent extra instead,
 * and expects the grid to be drawn all the same.
 */
package com.alibaba.mobileim.ui.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.mobileim.utility.UserContext;
import com.briretec.bbclient.android.R;
import com.taobao.selvodor.im.helper.ImHelperTest;
import com.taobao.selvodor.im.helper.ImLoginHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The template drawer: a grid template is laid out natively; tapping a box runs its action (here: opens the page). */
@RunWith(RobolectricTestRunner.class)
public class DrawerActivityTest {

    /**
     * Depth-first and pre-order: a tagged view wins before any of its children, and null comes
     * back when nothing in the subtree is tagged. For a view that is not a ViewGroup the
     * instanceof check fails at once, so the loop never runs.
     */
    private static View findTagged(View v) {
        if (v.getTag(R.id.template_item_action) != null) {
            return v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = findTagged(((ViewGroup) v).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** A grid template (id 20014) whose one text opens an order page; the rest of the content's JSON object. */
    private static final String GRID_TEMPLATE = "\"template\":{\"id\":20014,\"data\":{\"body\":"
            + "{\"cs\":\"box\",\"f\":[0,0,12,4],\"bc\":\"#FFFFFF\",\"sv\":[{\"cs\":\"txt\",\"f\":[0,0,12,1],\"tx\":\"查看物流\","
            + "\"ac\":[\"wangx://h5/autologinopen?url=http%3A%2F%2Forder.example%2Fdetail%3Fid%3D7\"]}]}}}}";

    /** Signs in and opens the drawer with the content and the intent's other extras. */
    private static DrawerActivity open(String content, Intent extras) throws Exception {
        ImHelperTest.signIn("药店辛");
        UserContext user = ImLoginHelper.getInstance().getIMKitWw().getUserContext();
        // putExtras runs first, so the content and user context put afterwards overwrite any
        // same-named keys the caller passed in extras.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DrawerActivity.class).putExtras(extras)
                .putExtra(DrawerActivity.EXTRA_CONTENT, content).putExtra("user_context", user);
        return Robolectric.buildActivity(DrawerActivity.class, intent).setup().get();
    }

    @Test
    public void gridTemplateIsDrawnAndItsActionOpensThePage() throws Exception {
        // The header member and the constant together form one JSON object: this string opens it
        // with "{", and the constant closes it with its trailing braces.
        DrawerActivity drawer = open("{\"header\":{\"title\":\"订单已发货\"}," + GRID_TEMPLATE, new Intent());

        View action = findTagged(drawer.findViewById(R.id.container));
        assertNotNull(action);
        action.performClick();
        Intent page = shadowOf(drawer).getNextStartedActivity();
        assertEquals(CustomHybridActivity.class.getName(), page.getComponent().getClassName());
        // The expected URL is the percent-decoded url parameter of the action's link.
        assertEquals("http://order.example/detail?id=7", page.getStringExtra(CustomHybridActivity.EXTRA_URL));
    }

    @Test
    public void gridTemplateWithoutHeaderIsDrawn() throws Exception {
        // Here the content is just "{" plus the constant, so there is no header, and the title
        // reaches the activity only through EXTRA_TITLE.
        DrawerActivity drawer = open("{" + GRID_TEMPLATE, new Intent().putExtra(DrawerActivity.EXTRA_TITLE, "订单已发货"));

        assertNotNull(findTagged(drawer.findViewById(R.id.container)));
    }
}
