/*
 * Opens a shop's limited-time list on a 400x2400 dp screen, so that more rows fit on screen. The
 * test waits with Screens.settle and checks the joined text of the shown views. The first test
 * expects a limited-time item and its buy button, but not an item without a limited-time price.
 * The second test opens the list with a keyword that matches nothing and refreshes it, then
 * expects the store header to stay shown.
 */
package com.taobao.selvodor.activity;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.Fragment;

import com.briretec.bbclient.android.R;
import com.taobao.alijk.fragment.LimitBuySearchFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The limited-time list of a shop shows only its items on a limited-time price. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2400dp")
public class LimitBuyListActivityTest {

    @Test
    public void listsOnlyLimitedTimeItems() {
        Activity activity = Robolectric.buildActivity(LimitBuyListActivity.class,
                new Intent().putExtra("BUNDLE_KEY_SHOP_ID", "100390443")).setup().get();
        // Lets the list request and its rendering finish before the texts are read.
        Screens.settle();
        String shown = Screens.texts(activity.getWindow().getDecorView());
        // The shown text is the assertion message, so a failure prints what was on screen.
        assertTrue(shown, shown.contains("板蓝根颗粒|") && shown.contains("马上抢|"));
        assertFalse(shown, shown.contains("感冒灵颗粒"));
    }

    @Test
    public void emptyListRefreshedStaysOnScreen() {
        FragmentActivity activity = Robolectric.buildActivity(LimitBuyListActivity.class, new Intent()
                .putExtra("BUNDLE_KEY_SHOP_ID", "100390443").putExtra("BUNDLE_KEY_SHOP_KEYWORD", "没有这种药")).setup().get();
        Screens.settle();
        // Finds the search fragment among the activity's fragments; if there are several, the last
        // one wins.
        LimitBuySearchFragment fragment = null;
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof LimitBuySearchFragment) {
                fragment = (LimitBuySearchFragment) f;
            }
        }
        // a pull on the empty list asks again and gets an empty list again
        fragment.onRefresh(null);
        Screens.settle();
        // After an empty answer to the refresh, the store header must still be shown.
        assertTrue(activity.findViewById(R.id.selvodor_b2b_store_header_title).isShown());
    }
}
