/*
 * Tests search within a shop on a 400x2400 dp screen. The search box must start the results screen
 * for its keyword, a brand tapped in the filter drawer must narrow the results, and a new intent
 * without extras must leave the page open. Each screen is built through start(), which settles
 * loading before returning. Results are checked as the joined shown text of the window, the
 * drawer's filter page or the fragment container.
 */
package com.taobao.selvodor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.briretec.bbclient.android.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/** Search in a shop: the search box opens the results for its keyword; a brand picked in the filter drawer narrows them. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2400dp")
public class MedicineSearchResultActivityTest {

    /**
     * Builds any activity type from the intent and lets its loading finish before the caller reads
     * views.
     */
    private static Activity start(Class<? extends Activity> type, Intent intent) {
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        Screens.settle();
        return activity;
    }

    @Test
    public void keywordSearchShowsTheShopsMatchingItems() {
        Activity search = start(SearchActivity.class, new Intent().putExtra("BUNDLE_KEY_SHOP_ID", "100390443"));
        ((EditText) search.findViewById(R.id.search_keyword)).setText("颗粒");
        // The search is expected to start a results activity instead of showing results in place;
        // that intent is then built below.
        search.findViewById(R.id.search_btn).performClick();
        Intent next = shadowOf(search).getNextStartedActivity();
        assertEquals(MedicineSearchResultActivity.class.getName(), next.getComponent().getClassName());
        // The results screen is built from the started intent, so the shop and keyword must travel
        // in its extras.
        String shown = Screens.texts(start(MedicineSearchResultActivity.class, next).getWindow().getDecorView());
        assertTrue(shown, shown.contains("感冒灵颗粒|") && shown.contains("板蓝根颗粒|"));
        assertFalse(shown, shown.contains("维生素C片"));
    }

    @Test
    public void brandPickedInFilterDrawerNarrowsResults() {
        Activity results = start(MedicineSearchResultActivity.class, new Intent()
                .putExtra("BUNDLE_KEY_SHOP_ID", "100390443").putExtra("BUNDLE_KEY_SHOP_KEYWORD", "颗粒"));
        // the drawer's filter page (the closed drawer itself is not shown)
        View filter = ((ViewGroup) results.findViewById(R.id.goods_result_drawer_content)).getChildAt(0);
        String drawer = Screens.texts(filter);
        // The filter page offers brands and a spec value taken from the keyword's results.
        assertTrue(drawer, drawer.contains("康源|") && drawer.contains("同仁|") && drawer.contains("10g*20袋|"));
        // Tapping the brand is expected to re-query and update the results fragment.
        Screens.tap(filter, "同仁");
        // Only the results fragment is read, so brand names inside the drawer cannot satisfy the
        // checks.
        String shown = Screens.texts(results.findViewById(R.id.fragment_container));
        assertTrue(shown, shown.contains("板蓝根颗粒|"));
        assertFalse(shown, shown.contains("感冒灵颗粒"));
    }

    @Test
    public void newIntentWithoutExtrasKeepsThePage() {
        ActivityController<MedicineSearchResultActivity> controller = Robolectric.buildActivity(MedicineSearchResultActivity.class,
                new Intent().putExtra("BUNDLE_KEY_SHOP_ID", "100390443").putExtra("BUNDLE_KEY_SHOP_KEYWORD", "颗粒")).setup();
        Screens.settle();
        // An empty intent delivered to the open page must not finish it.
        controller.newIntent(new Intent());
        Screens.settle();
        assertFalse(controller.get().isFinishing());
    }
}
