/*
 * Checks the shop's store page against seeded shop 100390443. The first test checks what the page
 * shows, and that a cart-count event updates the badge. The second test checks which detail page a
 * product row opens. Each test builds a fresh activity through store(), and reads the page only
 * after Screens.settle has let the loaded data reach the views.
 */
package com.taobao.selvodor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.briretec.bbclient.android.R;
import com.taobao.selvodor.b2b.event.ShopCartCountEvent;

import de.greenrobot.event.EventBus;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The store page: shop header, limited-time item, the shop's item list, cart badge, and a row opening its detail. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2400dp")
public class MedicineStoreActivityTest {

    /**
     * Builds the activity with only the shop id extra. The id selects the seeded shop whose
     * header, items and detail ids the tests below expect.
     */
    private static Activity store() {
        Activity activity = Robolectric.buildActivity(MedicineStoreActivity.class,
                new Intent().putExtra("BUNDLE_KEY_SHOP_ID", "100390443")).setup().get();
        // setup() returns before the shop data arrives. settle idles the main looper five times
        // for 100 ms each, so the answers and the layout frames run before any text is read.
        Screens.settle();
        return activity;
    }

    @Test
    public void showsShopLimitedItemListAndCartBadge() {
        Activity activity = store();
        String shown = Screens.texts(activity.getWindow().getDecorView());
        // Screens.texts puts a "|" after every visible text, so "X|" only matches a shown text
        // that ends in X. Passing the whole dump as the message shows every shown text when a
        // check fails.
        assertTrue(shown, shown.contains("康源医药批发|") && shown.contains("满500元包邮|"));
        assertTrue(shown, shown.contains("板蓝根颗粒|") && shown.contains("感冒灵颗粒|") && shown.contains("维生素C片|"));
        // off sale, not sold in the buyer's city, another shop's
        assertFalse(shown, shown.contains("复方甘草片") || shown.contains("蒙脱石散") || shown.contains("藿香正气水"));
        // The badge is read right after the post with no looper idling in between. So the count
        // must reach the view during the post itself.
        EventBus.getDefault().postSticky(new ShopCartCountEvent(3));
        TextView badge = (TextView) activity.findViewById(R.id.store_bottom_shop_cart_count);
        // A visible badge that reads "3" proves the event's count was shown, not just received.
        assertEquals(View.VISIBLE, badge.getVisibility());
        assertEquals("3", badge.getText().toString());
    }

    @Test
    public void itemRowOpensItsDetailPage() {
        Activity activity = store();
        // tap needs an exactly matching visible TextView, or it fails with a null view. It clicks
        // the nearest ancestor that has a click listener, so the click lands on the row, not on
        // the label.
        Screens.tap(activity.getWindow().getDecorView(), "感冒灵颗粒");
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MedicineDetailActivity.class.getName(), next.getComponent().getClassName());
        // 300001 is the seeded item behind the "感冒灵颗粒" row. The detail page gets it as the
        // "itemId" extra.
        assertEquals("300001", next.getStringExtra("itemId"));
    }
}
