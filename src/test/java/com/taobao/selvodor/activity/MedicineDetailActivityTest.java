/*
 * Opens the item detail screen for an item id and checks the joined text of the shown views.
 * detail() builds a fresh activity, waits for Screens.settle and returns the text of the whole
 * window. Item 300001 must show its supplier, full-reduce rule and parameters. 300005 must show
 * the off-sale notice and 300004 the out-of-area notice.
 */
package com.taobao.selvodor.activity;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Item detail: the item with its supplier, full-reduce and parameters; items off sale or not sold in the buyer's city say so. */
@RunWith(RobolectricTestRunner.class)
public class MedicineDetailActivityTest {

    private static String detail(String itemId) {
        Activity activity = Robolectric.buildActivity(MedicineDetailActivity.class,
                new Intent().putExtra("itemId", itemId)).setup().get();
        // Lets the detail request finish so the texts reflect the loaded item.
        Screens.settle();
        return Screens.texts(activity.getWindow().getDecorView());
    }

    @Test
    public void showsItemSupplierFullReduceAndParams() {
        String shown = detail("300001");
        assertTrue(shown, shown.contains("感冒灵颗粒|") && shown.contains("供应商：康源医药批发|"));
        assertTrue(shown, shown.contains("满500元减20元|") && shown.contains("康源制药有限公司|") && shown.contains("10g*9袋|"));
    }

    @Test
    public void offSaleAndOutOfAreaItemsSaySo() {
        // Each call builds its own activity, so the two items are checked on separate screens.
        assertTrue(detail("300005").contains("该商品已下架|"));
        assertTrue(detail("300004").contains("该商品不在您所在的销售区域|"));
    }
}
