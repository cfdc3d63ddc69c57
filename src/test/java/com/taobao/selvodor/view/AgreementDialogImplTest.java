/*
 * Two Robolectric tests. The first builds the settle page for a logged-in buyer, checks that the
 * pay bar is hidden and the agreement dialog is shown, then ticks the box and submits. It then
 * checks that the reloaded page shows the pay bar with a price. The second places an
 * ArrowPromptView alone in a plain layout, taps it, and checks the listener call and the removal.
 */
package com.taobao.selvodor.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.app.Activity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.briretec.bbclient.android.R;
import com.taobao.selvodor.activity.OrderSettleActivity;
import com.taobao.selvodor.activity.OrderTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Agreement: an unsigned buyer is asked to sign before settling; signing reloads the settle page. */
@RunWith(RobolectricTestRunner.class)
public class AgreementDialogImplTest {

    @Test
    public void signingTheAgreementLetsTheSettlePageLoad() throws Exception {
        // The buyer is logged in before the page is built, because the settle page starts loading
        // during setup.
        OrderTestSupport.login();
        // The settle query is built by the support helper from two ids and a count of 10, and is
        // passed under CONFIRM_QUERY_DATA.
        Intent intent = new Intent().putExtra("CONFIRM_QUERY_DATA", OrderTestSupport.query("300001", "400001", 10));
        OrderSettleActivity settle = Robolectric.buildActivity(OrderSettleActivity.class, intent).setup().get();
        // Idling runs the queued load. For a buyer who has not signed, this leaves the pay bar
        // GONE and shows the agreement dialog.
        OrderTestSupport.idle();
        assertEquals(View.GONE, settle.findViewById(R.id.settle_pay_bottom_view).getVisibility());

        // The newest dialog is the one shown during the load. The title check proves this before
        // its controls are used.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("采购服务协议更新", ((TextView) dialog.findViewById(R.id.selvodor_b2b_common_agreement_dialog_title)).getText().toString());
        ((CheckBox) dialog.findViewById(R.id.selvodor_b2b_common_agreement_dialog_checkbox)).setChecked(true);
        // The box is ticked before submit is clicked. The idle that follows lets the resulting
        // reload of the settle page finish.
        dialog.findViewById(R.id.selvodor_b2b_common_agreement_dialog_submit).performClick();
        OrderTestSupport.idle();

        // After the reload the pay bar is visible and the price text contains 125.
        assertEquals(View.VISIBLE, settle.findViewById(R.id.settle_pay_bottom_view).getVisibility());
        assertTrue(((TextView) settle.findViewById(R.id.settle_pay_price_tv)).getText().toString().contains("125"));
    }

    /** A prompt bubble tapped goes away and tells its listener. */
    @Test
    public void tappedArrowPromptIsRemovedAndReported() throws Exception {
        // A bare Activity hosts the prompt, so no other screen of the app is involved.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RelativeLayout parent = new RelativeLayout(activity);
        activity.setContentView(parent);
        ArrowPromptView prompt = new ArrowPromptView(activity);
        parent.addView(prompt, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
        // With AnimationType.NONE, the removal can be checked right after the click without
        // advancing any clock.
        prompt.setArrowPrompt(new ArrowPromptInfo().withText("协议已更新").withAnimationType(ArrowPromptInfo.AnimationType.NONE), parent);
        // A one-element array lets the anonymous listener record the view it receives.
        final ArrowPromptView[] clicked = new ArrowPromptView[1];
        prompt.setOnArrowPromptViewClickedListener(new ArrowPromptView.OnArrowPromptViewClickedListener() {
            @Override
            public void onArrowPromptViewClicked(ArrowPromptView arrowPromptView) {
                clicked[0] = arrowPromptView;
            }
        });
        prompt.performClick();
        assertEquals(prompt, clicked[0]);
        // The parent held only the prompt, so zero children means the tap removed it.
        assertEquals(0, parent.getChildCount());
    }
}
